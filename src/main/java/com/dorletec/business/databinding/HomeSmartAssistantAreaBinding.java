/*
 * Holds typed references to the RecyclerView, the button and the title in the
 * home_smart_assistant_area layout. Callers get an instance from inflate or from bind on an
 * existing tree. bind either finds all three views and returns a holder with final fields, or
 * throws naming the first missing id. getRoot returns the ConstraintLayout that contains them.
 */
package com.dorletec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorletec.business.R;

public final class HomeSmartAssistantAreaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView assistantList;

  @NonNull
  public final Button btnScanAll;

  @NonNull
  public final TextView tvTitle;

  private HomeSmartAssistantAreaBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView assistantList, @NonNull Button btnScanAll,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.assistantList = assistantList;
    this.btnScanAll = btnScanAll;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached and without container layout params, since the parent passed on is
   * null.
   */
  @NonNull
  public static HomeSmartAssistantAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeSmartAssistantAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_smart_assistant_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up assistant_list, btn_scan_all and tv_title in that order. tv_title is searched only
   * under this root, so title views in other layouts do not match.
   */
  @NonNull
  public static HomeSmartAssistantAreaBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing view.
    int id;
    missingId: {
      id = R.id.assistant_list;
      RecyclerView assistantList = rootView.findViewById(id);
      if (assistantList == null) {
        break missingId;
      }

      id = R.id.btn_scan_all;
      Button btnScanAll = rootView.findViewById(id);
      if (btnScanAll == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new HomeSmartAssistantAreaBinding((ConstraintLayout) rootView, assistantList,
          btnScanAll, tvTitle);
    }
    // Example: with btn_scan_all absent, the first lookup passes, id holds R.id.btn_scan_all, and
    // the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
