/*
 * Stand-in for the mini-app runtime's splash view contract
 * (io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView): not the DCloud SDK, which is a host
 * program not served here; the interface UniSplashView implements.
 */
package io.dcloud.feature.sdk.Interface;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface IDCUniMPAppSplashView {
    View getSplashView(Context context, String appid);

    void onCloseSplash(ViewGroup rootView);
}
