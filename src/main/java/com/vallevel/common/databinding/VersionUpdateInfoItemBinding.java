/*
 * Wraps the two TextViews of R.layout.version_update_info_item, which has a LinearLayout root, in
 * one object. inflate inflates the layout and calls bind, which finds both views or throws
 * NullPointerException naming the first missing ID.
 */
package com.vallevel.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallevel.common.R;

public final class VersionUpdateInfoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvUpdateInfo;

  @NonNull
  public final TextView tvVersionName;

  private VersionUpdateInfoItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvUpdateInfo, @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.tvUpdateInfo = tvUpdateInfo;
    this.tvVersionName = tvVersionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersionUpdateInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns the binding for the detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersionUpdateInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflated root is returned. The optional addView attaches it
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.version_update_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersionUpdateInfoItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If tv_update_info is absent, tv_version_name is never searched and the message names only
    // tv_update_info.
    missingId: {
      id = R.id.tv_update_info;
      TextView tvUpdateInfo = rootView.findViewById(id);
      if (tvUpdateInfo == null) {
        break missingId;
      }

      id = R.id.tv_version_name;
      TextView tvVersionName = rootView.findViewById(id);
      if (tvVersionName == null) {
        break missingId;
      }

      // Throws ClassCastException here if the supplied root is not a LinearLayout.
      return new VersionUpdateInfoItemBinding((LinearLayout) rootView, tvUpdateInfo, tvVersionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
