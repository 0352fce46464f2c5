/*
 * Wraps the fragment_manage_data_config layout in an object whose final fields give typed access
 * to its views, so callers avoid repeated lookups and casts. Either inflate method builds the view
 * tree and hands its root to bind, which finds each required view by id and fails fast if one is
 * absent. bind can also be called alone on a view tree that was already inflated. The resulting
 * object keeps no state beyond the references it was built with.
 */
package com.dorletec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.dorletec.business.R;

public final class FragmentManageDataConfigBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as the layout's outermost
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Button btnComplete;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final RecyclerView otherList;

  @NonNull
  public final View separator;

  @NonNull
  public final RecyclerView showList;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final TextView tvOtherData;

  @NonNull
  public final TextView tvShowData;

  @NonNull
  public final TextView tvShowDataHint;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only once every lookup has returned a view, so each field is
   * non-null as its annotation states.
   */
  private FragmentManageDataConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull Guideline bottomGuideline,
      @NonNull Button btnComplete, @NonNull Guideline endGuideline,
      @NonNull RecyclerView otherList, @NonNull View separator, @NonNull RecyclerView showList,
      @NonNull Guideline startGuideline, @NonNull Toolbar toolbar, @NonNull Guideline topGuideline,
      @NonNull TextView tvOtherData, @NonNull TextView tvShowData,
      @NonNull TextView tvShowDataHint, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomGuideline = bottomGuideline;
    this.btnComplete = btnComplete;
    this.endGuideline = endGuideline;
    this.otherList = otherList;
    this.separator = separator;
    this.showList = showList;
    this.startGuideline = startGuideline;
    this.toolbar = toolbar;
    this.topGuideline = topGuideline;
    this.tvOtherData = tvOtherData;
    this.tvShowData = tvShowData;
    this.tvShowDataHint = tvShowDataHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageDataConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build layout params for the root
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageDataConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params that suit the parent's
    // type without attaching the view. Any attaching is done below, so bind receives the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_manage_data_config, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageDataConfigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, and a null result breaks out of this block, so
    // afterwards id holds the first missing view in lookup order. For example, if app_bar is found
    // but bottom_guideline is not, the exception names bottom_guideline and the later views are
    // never searched.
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

      id = R.id.btn_complete;
      Button btnComplete = rootView.findViewById(id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = rootView.findViewById(id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.other_list;
      RecyclerView otherList = rootView.findViewById(id);
      if (otherList == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.show_list;
      RecyclerView showList = rootView.findViewById(id);
      if (showList == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = rootView.findViewById(id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = rootView.findViewById(id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.tv_other_data;
      TextView tvOtherData = rootView.findViewById(id);
      if (tvOtherData == null) {
        break missingId;
      }

      id = R.id.tv_show_data;
      TextView tvShowData = rootView.findViewById(id);
      if (tvShowData == null) {
        break missingId;
      }

      id = R.id.tv_show_data_hint;
      TextView tvShowDataHint = rootView.findViewById(id);
      if (tvShowDataHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the view passed in is the layout's ConstraintLayout root; any other root
      // type throws ClassCastException here even when every child was found.
      return new FragmentManageDataConfigBinding((ConstraintLayout) rootView, appBar, bottomGuideline,
          btnComplete, endGuideline, otherList, separator, showList, startGuideline, toolbar,
          topGuideline, tvOtherData, tvShowData, tvShowDataHint, tvTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
