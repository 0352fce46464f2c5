/*
 * Gives typed access to the views of the home_business_data_area layout: an edit button, a
 * RecyclerView, an ErrorView, a TabLayout, a title and an indicator view. inflate builds the tree,
 * bind verifies and collects the six children, and getRoot returns the ConstraintLayout they sit
 * in. The fields are final, so the same references stay in place for the life of the holder.
 */
package com.dorletec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.dorletec.business.R;
import com.dorletec.business.widgets.ErrorView;

public final class HomeBusinessDataAreaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnEdit;

  @NonNull
  public final RecyclerView dataList;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final TabLayout tabDate;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as plain View, so a widget of any class with the v_indicator id passes the lookup.
   */
  @NonNull
  public final View vIndicator;

  private HomeBusinessDataAreaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnEdit, @NonNull RecyclerView dataList, @NonNull ErrorView errorView,
      @NonNull TabLayout tabDate, @NonNull TextView tvTitle, @NonNull View vIndicator) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.dataList = dataList;
    this.errorView = errorView;
    this.tabDate = tabDate;
    this.tvTitle = tvTitle;
    this.vIndicator = vIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBusinessDataAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, so the returned root is the layout's own
   * ConstraintLayout and not the parent. When attachToParent is true the root is added with
   * addView, which needs a non-null parent.
   */
  @NonNull
  public static HomeBusinessDataAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_business_data_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks btn_edit, data_list, error_view, tab_date, tv_title and v_indicator in that order. The
   * first absent one decides the error message, and the rest are not looked up.
   */
  @NonNull
  public static HomeBusinessDataAreaBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing view.
    int id;
    missingId: {
      id = R.id.btn_edit;
      ImageButton btnEdit = rootView.findViewById(id);
      if (btnEdit == null) {
        break missingId;
      }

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

      id = R.id.tab_date;
      TabLayout tabDate = rootView.findViewById(id);
      if (tabDate == null) {
        break missingId;
      }

      // tv_title is also an id in other layouts; the lookup only searches this root's subtree, so
      // a title elsewhere in the screen is not picked up.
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

      return new HomeBusinessDataAreaBinding((ConstraintLayout) rootView, btnEdit, dataList,
          errorView, tabDate, tvTitle, vIndicator);
    }
    // Example: if tab_date is missing, the first three lookups pass, id holds R.id.tab_date, and
    // its resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
