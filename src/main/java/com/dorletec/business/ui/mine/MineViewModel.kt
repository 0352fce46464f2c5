/*
 * Exposes the signed-in user and the current merchant as LiveData for the profile screen. Each
 * getter fetches the stream from the login component's user manager on every access.
 */
package com.dorletec.business.ui.mine

import android.app.Application
import androidx.lifecycle.LiveData
import com.dorletec.business.ui.BusinessViewModel
import com.dorletec.login.data.model.LoggedInUser
import com.dorletec.login.data.model.MerchantInfo

class MineViewModel(application: Application) : BusinessViewModel(application) {

    val loggedInUserLiveData: LiveData<LoggedInUser?>
        get() = loginComponent.loggedUserManager().loggedInUserLiveData

    val merchantLiveData: LiveData<MerchantInfo?>
        get() = loginComponent.loggedUserManager().currentMerchantLiveData
}
