/*
 * Binds the seventeen child views of R.layout.version_update_dialog to public final fields on one
 * object, among them three buttons, a ProgressBar, progress and version TextViews, placeholder
 * Views and a RecyclerView. inflate inflates the layout and passes the root to bind. bind looks up
 * every ID in declaration order and, if all are found, casts the root to ConstraintLayout and
 * hands everything to the private constructor. A missing view aborts construction with a
 * NullPointerException naming it.
 */
package com.vallevel.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vallevel.common.R;

public final class VersionUpdateDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; its type follows from the ConstraintLayout cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnExit;

  @NonNull
  public final Button btnIgnore;

  @NonNull
  public final Button btnUpdateNow;

  @NonNull
  public final View coverView;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final LinearLayout llInstall;

  @NonNull
  public final LinearLayout progressArea;

  @NonNull
  public final View progressPlaceholder;

  @NonNull
  public final View progressPlaceholderEnd;

  @NonNull
  public final FrameLayout topArea;

  @NonNull
  public final TextView tvDownloadProgress;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvVersionName;

  @NonNull
  public final FrameLayout updateInfoArea;

  @NonNull
  public final ProgressBar updateProgress;

  @NonNull
  public final View vSeparator;

  @NonNull
  public final RecyclerView versionUpdateInfoList;

  /**
   * Private so that every instance passes through bind's checks; each parameter arrives non-null
   * and is stored unchanged.
   */
  private VersionUpdateDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnExit,
      @NonNull Button btnIgnore, @NonNull Button btnUpdateNow, @NonNull View coverView,
      @NonNull ImageView ivTopBg, @NonNull LinearLayout llInstall,
      @NonNull LinearLayout progressArea, @NonNull View progressPlaceholder,
      @NonNull View progressPlaceholderEnd, @NonNull FrameLayout topArea,
      @NonNull TextView tvDownloadProgress, @NonNull TextView tvProgress,
      @NonNull TextView tvVersionName, @NonNull FrameLayout updateInfoArea,
      @NonNull ProgressBar updateProgress, @NonNull View vSeparator,
      @NonNull RecyclerView versionUpdateInfoList) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.btnIgnore = btnIgnore;
    this.btnUpdateNow = btnUpdateNow;
    this.coverView = coverView;
    this.ivTopBg = ivTopBg;
    this.llInstall = llInstall;
    this.progressArea = progressArea;
    this.progressPlaceholder = progressPlaceholder;
    this.progressPlaceholderEnd = progressPlaceholderEnd;
    this.topArea = topArea;
    this.tvDownloadProgress = tvDownloadProgress;
    this.tvProgress = tvProgress;
    this.tvVersionName = tvVersionName;
    this.updateInfoArea = updateInfoArea;
    this.updateProgress = updateProgress;
    this.vSeparator = vSeparator;
    this.versionUpdateInfoList = versionUpdateInfoList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersionUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent params, and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersionUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the inflater returns the layout root itself. The parent
    // argument only lets the inflater create matching layout params, and attachment, if wanted,
    // happens in the next statement.
    View root = inflater.inflate(R.layout.version_update_dialog, parent, false);
    // Callers passing true must supply a parent; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersionUpdateDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each block sets id before its lookup and breaks on null, so leaving the block early means id
    // names the first absent view. With seventeen lookups, a later one is checked only if all
    // before it succeeded.
    missingId: {
      id = R.id.btn_exit;
      // The view found under btn_exit is cast to Button on assignment, so a different view class
      // yields ClassCastException, not the missing-ID message.
      Button btnExit = rootView.findViewById(id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_ignore;
      Button btnIgnore = rootView.findViewById(id);
      if (btnIgnore == null) {
        break missingId;
      }

      id = R.id.btn_update_now;
      Button btnUpdateNow = rootView.findViewById(id);
      if (btnUpdateNow == null) {
        break missingId;
      }

      id = R.id.cover_view;
      View coverView = rootView.findViewById(id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      ImageView ivTopBg = rootView.findViewById(id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.ll_install;
      LinearLayout llInstall = rootView.findViewById(id);
      if (llInstall == null) {
        break missingId;
      }

      id = R.id.progress_area;
      LinearLayout progressArea = rootView.findViewById(id);
      if (progressArea == null) {
        break missingId;
      }

      id = R.id.progress_placeholder;
      View progressPlaceholder = rootView.findViewById(id);
      if (progressPlaceholder == null) {
        break missingId;
      }

      id = R.id.progress_placeholder_end;
      View progressPlaceholderEnd = rootView.findViewById(id);
      if (progressPlaceholderEnd == null) {
        break missingId;
      }

      id = R.id.top_area;
      FrameLayout topArea = rootView.findViewById(id);
      if (topArea == null) {
        break missingId;
      }

      id = R.id.tv_download_progress;
      TextView tvDownloadProgress = rootView.findViewById(id);
      if (tvDownloadProgress == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_version_name;
      TextView tvVersionName = rootView.findViewById(id);
      if (tvVersionName == null) {
        break missingId;
      }

      id = R.id.update_info_area;
      FrameLayout updateInfoArea = rootView.findViewById(id);
      if (updateInfoArea == null) {
        break missingId;
      }

      id = R.id.update_progress;
      ProgressBar updateProgress = rootView.findViewById(id);
      if (updateProgress == null) {
        break missingId;
      }

      id = R.id.v_separator;
      View vSeparator = rootView.findViewById(id);
      if (vSeparator == null) {
        break missingId;
      }

      id = R.id.version_update_info_list;
      // This is the last lookup; its success is the final condition before the constructor call
      // below.
      RecyclerView versionUpdateInfoList = rootView.findViewById(id);
      if (versionUpdateInfoList == null) {
        break missingId;
      }

      // Runs only after all seventeen lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new VersionUpdateDialogBinding((ConstraintLayout) rootView, btnExit, btnIgnore,
          btnUpdateNow, coverView, ivTopBg, llInstall, progressArea, progressPlaceholder,
          progressPlaceholderEnd, topArea, tvDownloadProgress, tvProgress, tvVersionName,
          updateInfoArea, updateProgress, vSeparator, versionUpdateInfoList);
    }
    // Example: if btn_ignore and tv_progress are both absent, the btn_ignore block breaks first
    // and id equals R.id.btn_ignore. The message reports only that name in package:type/entry
    // form, and tv_progress is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
