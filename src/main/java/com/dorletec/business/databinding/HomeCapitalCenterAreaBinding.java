/*
 * Holds typed references to the four views of the home_capital_center_area layout: a RecyclerView,
 * an ErrorView, a title and an indicator. Callers inflate it through one of the inflate overloads
 * or bind an existing tree. bind fails with a NullPointerException naming the first id it cannot
 * find, so a holder that is returned has all four references set.
 */
package com.dorletec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorletec.business.R;
import com.dorletec.business.widgets.ErrorView;

public final class HomeCapitalCenterAreaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView dataList;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so the v_indicator lookup accepts any widget class.
   */
  @NonNull
  public final View vIndicator;

  private HomeCapitalCenterAreaBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView dataList, @NonNull ErrorView errorView, @NonNull TextView tvTitle,
      @NonNull View vIndicator) {
    this.rootView = rootView;
    this.dataList = dataList;
    this.errorView = errorView;
    this.tvTitle = tvTitle;
    this.vIndicator = vIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is neither attached nor given layout params from a
   * container.
   */
  @NonNull
  public static HomeCapitalCenterAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeCapitalCenterAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_capital_center_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up data_list, error_view, tv_title and v_indicator in that order within rootView's
   * subtree; the root must be a ConstraintLayout for the final cast.
   */
  @NonNull
  public static HomeCapitalCenterAreaBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing view.
    int id;
    missingId: {
      id = R.id.data_list;
      RecyclerView dataList = rootView.findViewById(id);
      if (dataList == null) {
        break missingId;
      }

      id = R.id.error_view;
      ErrorView errorView = rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_indicator;
      View vIndicator = rootView.findViewById(id);
      if (vIndicator == null) {
        break missingId;
      }

      return new HomeCapitalCenterAreaBinding((ConstraintLayout) rootView, dataList, errorView,
          tvTitle, vIndicator);
    }
    // If data_list is absent, id still holds its value from the first step, so the message names
    // data_list even when later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
