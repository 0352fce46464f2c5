/*
 * Holds typed references to the views of the fragment_mine layout, whose root is a LinearLayout.
 * inflate creates the view tree from the layout and forwards its root to bind. bind finds fourteen
 * views by id in a fixed order and builds the binding only when each one is present; otherwise it
 * throws an exception naming the first id it could not find. The binding has no behaviour beyond
 * returning its root and exposing these fields.
 */
package com.dorletec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.dorletec.business.R;
import com.dorletec.business.widgets.CircleImageView;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Returned by getRoot; unlike the other fields it is private, so callers reach the root only
   * through that method.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionSettings;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Button btnChooseMerchant;

  @NonNull
  public final NestedScrollView container;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final View headerBackground;

  /**
   * CircleImageView is the application's own widget class, so the view under iv_head must be that
   * class or a subclass of it.
   */
  @NonNull
  public final CircleImageView ivHead;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final LinearLayout subTitleArea;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvSubTitleLabel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vStatusBarBackground;

  /**
   * Private constructor reached only from bind, with every argument already checked for null.
   */
  private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull TextView actionSettings,
      @NonNull Guideline bottomGuideline, @NonNull Button btnChooseMerchant,
      @NonNull NestedScrollView container, @NonNull Guideline endGuideline,
      @NonNull View headerBackground, @NonNull CircleImageView ivHead,
      @NonNull Guideline startGuideline, @NonNull LinearLayout subTitleArea,
      @NonNull Guideline topGuideline, @NonNull TextView tvSubTitle,
      @NonNull TextView tvSubTitleLabel, @NonNull TextView tvTitle,
      @NonNull View vStatusBarBackground) {
    this.rootView = rootView;
    this.actionSettings = actionSettings;
    this.bottomGuideline = bottomGuideline;
    this.btnChooseMerchant = btnChooseMerchant;
    this.container = container;
    this.endGuideline = endGuideline;
    this.headerBackground = headerBackground;
    this.ivHead = ivHead;
    this.startGuideline = startGuideline;
    this.subTitleArea = subTitleArea;
    this.topGuideline = topGuideline;
    this.tvSubTitle = tvSubTitle;
    this.tvSubTitleLabel = tvSubTitleLabel;
    this.tvTitle = tvTitle;
    this.vStatusBarBackground = vStatusBarBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and does not attach, so the returned root has no parent yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching afterwards means bind always receives the LinearLayout
    // root, not the parent it may be added to.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // Attaching requires a non-null parent; a null one makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id and then breaks on a null lookup, so the message always names the first
    // absent view in this order. For instance, if action_settings and bottom_guideline exist but
    // btn_choose_merchant is missing, the message names btn_choose_merchant and the remaining
    // eleven lookups are skipped.
    missingId: {
      id = R.id.action_settings;
      TextView actionSettings = rootView.findViewById(id);
      if (actionSettings == null) {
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

      id = R.id.container;
      NestedScrollView container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = rootView.findViewById(id);
      if (endGuideline == null) {
        break missingId;
      }

      // headerBackground and vStatusBarBackground are plain Views, so any view type under these
      // ids passes the lookup.
      id = R.id.header_background;
      View headerBackground = rootView.findViewById(id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.iv_head;
      CircleImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = rootView.findViewById(id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.sub_title_area;
      LinearLayout subTitleArea = rootView.findViewById(id);
      if (subTitleArea == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = rootView.findViewById(id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_sub_title_label;
      TextView tvSubTitleLabel = rootView.findViewById(id);
      if (tvSubTitleLabel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_status_bar_background;
      View vStatusBarBackground = rootView.findViewById(id);
      if (vStatusBarBackground == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; otherwise ClassCastException is
      // thrown after all the lookups succeed.
      return new FragmentMineBinding((LinearLayout) rootView, actionSettings, bottomGuideline,
          btnChooseMerchant, container, endGuideline, headerBackground, ivHead, startGuideline,
          subTitleArea, topGuideline, tvSubTitle, tvSubTitleLabel, tvTitle, vStatusBarBackground);
    }
    // Reached only after a break. The numeric id is turned into its resource name so the failing
    // view can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
