/*
 * Binds the views of R.layout.bottom_info_dialog_fragment to public final fields, so callers can
 * reach the close button, the two FrameLayout containers, the progress bar and the title without
 * their own lookups. Both inflate overloads inflate the layout and hand the root to bind, which
 * checks every required ID before the private constructor runs.
 */
package com.vallevel.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.vallevel.common.R;

public final class BottomInfoDialogFragmentBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that class; callers reach it only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final FrameLayout errorView;

  @NonNull
  public final ProgressBar loadProgress;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final TextView tvTitle;

  private BottomInfoDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuideline, @NonNull Button btnClose,
      @NonNull FrameLayout contentContainer, @NonNull Guideline endGuideline,
      @NonNull FrameLayout errorView, @NonNull ProgressBar loadProgress,
      @NonNull Guideline startGuideline, @NonNull Guideline topGuideline,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.btnClose = btnClose;
    this.contentContainer = contentContainer;
    this.endGuideline = endGuideline;
    this.errorView = errorView;
    this.loadProgress = loadProgress;
    this.startGuideline = startGuideline;
    this.topGuideline = topGuideline;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomInfoDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomInfoDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root. The parent,
    // when given, only supplies layout params until the addView below attaches the root.
    View root = inflater.inflate(R.layout.bottom_info_dialog_fragment, parent, false);
    // Requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomInfoDialogFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the fixed order of these blocks and stop at the first null. The labeled break
    // skips the constructor and leaves id set to the failing view's ID.
    missingId: {
      id = R.id.bottom_guideline;
      Guideline bottomGuideline = rootView.findViewById(id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.btn_close;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.content_container;
      FrameLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = rootView.findViewById(id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.error_view;
      FrameLayout errorView = rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.load_progress;
      ProgressBar loadProgress = rootView.findViewById(id);
      if (loadProgress == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only if all nine lookups found a view; casting rootView throws ClassCastException
      // when the root is not a ConstraintLayout.
      return new BottomInfoDialogFragmentBinding((ConstraintLayout) rootView, bottomGuideline,
          btnClose, contentContainer, endGuideline, errorView, loadProgress, startGuideline,
          topGuideline, tvTitle);
    }
    // With btn_close absent, for instance, id is R.id.btn_close, and the thrown message is the
    // fixed prefix followed by that ID's package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
