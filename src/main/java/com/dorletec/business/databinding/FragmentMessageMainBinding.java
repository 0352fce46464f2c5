/*
 * Binds the fragment_message_main layout, with a ConstraintLayout root, to typed fields for its
 * app bar, guidelines, two buttons, container, notification area and refresh layout. Callers
 * either inflate the layout through one of the two inflate methods or pass an existing root to
 * bind. bind checks the ten views in a fixed order and stops at the first one missing, so a layout
 * that is only partly matched never produces a binding. Once built, the binding holds only these
 * final references.
 */
package com.dorletec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorletec.business.R;

public final class FragmentMessageMainBinding implements ViewBinding {
  /**
   * The layout root, kept private and returned by getRoot for use as the fragment's content view
   * or for attaching elsewhere.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Button btnChooseMerchant;

  @NonNull
  public final Button btnTurnOnNotification;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final FrameLayout notificationArea;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline topGuideline;

  /**
   * Called only from bind after each view has been found, so none of these non-null fields can be
   * null.
   */
  private FragmentMessageMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull Guideline bottomGuideline,
      @NonNull Button btnChooseMerchant, @NonNull Button btnTurnOnNotification,
      @NonNull LinearLayout container, @NonNull Guideline endGuideline,
      @NonNull FrameLayout notificationArea, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull Guideline startGuideline, @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomGuideline = bottomGuideline;
    this.btnChooseMerchant = btnChooseMerchant;
    this.btnTurnOnNotification = btnTurnOnNotification;
    this.container = container;
    this.endGuideline = endGuideline;
    this.notificationArea = notificationArea;
    this.refreshLayout = refreshLayout;
    this.startGuideline = startGuideline;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching, leaving the caller to place the root
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params; false keeps the
    // returned view as the layout's own root.
    View root = inflater.inflate(R.layout.fragment_message_main, parent, false);
    // When attaching, parent must not be null; addView on a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in this order and each records its id first. Breaking on null leaves id pointing
    // at the failed view: if app_bar, bottom_guideline and btn_choose_merchant exist but
    // btn_turn_on_notification does not, the exception names btn_turn_on_notification.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottom_guideline;
      Guideline bottomGuideline = rootView.findViewById(id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.btn_choose_merchant;
      Button btnChooseMerchant = rootView.findViewById(id);
      if (btnChooseMerchant == null) {
        break missingId;
      }

      id = R.id.btn_turn_on_notification;
      Button btnTurnOnNotification = rootView.findViewById(id);
      if (btnTurnOnNotification == null) {
        break missingId;
      }

      // A LinearLayout is expected under this id; a view of another type here would make the
      // assignment fail with ClassCastException rather than a null result.
      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = rootView.findViewById(id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.notification_area;
      FrameLayout notificationArea = rootView.findViewById(id);
      if (notificationArea == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = rootView.findViewById(id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = rootView.findViewById(id);
      if (topGuideline == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so passing a view of another type throws
      // ClassCastException even after every child lookup succeeded.
      return new FragmentMessageMainBinding((ConstraintLayout) rootView, appBar, bottomGuideline,
          btnChooseMerchant, btnTurnOnNotification, container, endGuideline, notificationArea,
          refreshLayout, startGuideline, topGuideline);
    }
    // Only reachable by breaking out of the block above; the resource name gives a readable id in
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
