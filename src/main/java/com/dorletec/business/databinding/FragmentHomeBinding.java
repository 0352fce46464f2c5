/*
 * Binds the fragment_home layout, whose root is a SmartRefreshLayout wrapping a status bar
 * placeholder and an included area that has its own binding class, FragmentHomeNewBinding. bind
 * finds the included view and binds it first, then the placeholder, so a failure inside the
 * included layout surfaces from the nested bind with that layout's missing ID.
 */
package com.dorletec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorletec.business.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  /**
   * Nested binding for the included view with ID motion_layout, not a view itself; its getRoot
   * gives the MotionLayout.
   */
  @NonNull
  public final FragmentHomeNewBinding motionLayout;

  /**
   * Same object as the root; bind takes it from rootView without a lookup.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

    /**
     * 状态栏占位
     */
  @NonNull
  public final View vStatusBarBackground;

  private FragmentHomeBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull FragmentHomeNewBinding motionLayout, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull View vStatusBarBackground) {
    this.rootView = rootView;
    this.motionLayout = motionLayout;
    this.refreshLayout = refreshLayout;
    this.vStatusBarBackground = vStatusBarBackground;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.motion_layout;
      View motionLayout = rootView.findViewById(id);
      if (motionLayout == null) {
        break missingId;
      }
      // Throws its own NullPointerException if any view inside the included layout is missing,
      // before the placeholder is checked.
      FragmentHomeNewBinding binding_motionLayout = FragmentHomeNewBinding.bind(motionLayout);

      // A root of any other type fails this cast with ClassCastException, before the placeholder
      // lookup runs.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.v_status_bar_background;
      View vStatusBarBackground = rootView.findViewById(id);
      if (vStatusBarBackground == null) {
        break missingId;
      }

      return new FragmentHomeBinding((SmartRefreshLayout) rootView, binding_motionLayout,
          refreshLayout, vStatusBarBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
