/*
 * Gives typed access to the ViewFlipper and the ViewPager of the home_module_area layout, which
 * sit under a ConstraintLayout root. inflate builds the tree and hands it to bind, which requires
 * both views before it returns a holder.
 */
package com.dorletec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.dorletec.business.R;

public final class HomeModuleAreaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewFlipper flipSystemMessage;

  @NonNull
  public final ViewPager vpModules;

  private HomeModuleAreaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewFlipper flipSystemMessage, @NonNull ViewPager vpModules) {
    this.rootView = rootView;
    this.flipSystemMessage = flipSystemMessage;
    this.vpModules = vpModules;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeModuleAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation. Attaching happens afterwards through
   * addView when attachToParent is true, and then parent must not be null.
   */
  @NonNull
  public static HomeModuleAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_module_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up flip_system_message, then vp_modules. If both are missing, only flip_system_message
   * is named in the error, since the block exits at the first failure.
   */
  @NonNull
  public static HomeModuleAreaBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing view.
    int id;
    missingId: {
      id = R.id.flip_system_message;
      ViewFlipper flipSystemMessage = rootView.findViewById(id);
      if (flipSystemMessage == null) {
        break missingId;
      }

      id = R.id.vp_modules;
      ViewPager vpModules = rootView.findViewById(id);
      if (vpModules == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; a root of another class throws
      // ClassCastException.
      return new HomeModuleAreaBinding((ConstraintLayout) rootView, flipSystemMessage, vpModules);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
