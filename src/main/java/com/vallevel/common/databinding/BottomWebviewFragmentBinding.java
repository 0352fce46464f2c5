/*
 * Collects the views of R.layout.bottom_webview_fragment into public final fields, including a
 * WebView, an ImageButton close control, a progress bar and an error FrameLayout. Callers create
 * it through inflate, which inflates the layout and calls bind, or they call bind directly on a
 * view they already have. bind resolves all nine IDs before the private constructor runs.
 */
package com.vallevel.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.vallevel.common.R;

public final class BottomWebviewFragmentBinding implements ViewBinding {
  /**
   * Private; callers get it through getRoot as the ConstraintLayout that bind cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final ImageButton btnClose;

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

  @NonNull
  public final WebView webContent;

  /**
   * Only bind calls this, and only with arguments it has already null-checked.
   */
  private BottomWebviewFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuideline, @NonNull ImageButton btnClose,
      @NonNull Guideline endGuideline, @NonNull FrameLayout errorView,
      @NonNull ProgressBar loadProgress, @NonNull Guideline startGuideline,
      @NonNull Guideline topGuideline, @NonNull TextView tvTitle, @NonNull WebView webContent) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.btnClose = btnClose;
    this.endGuideline = endGuideline;
    this.errorView = errorView;
    this.loadProgress = loadProgress;
    this.startGuideline = startGuideline;
    this.topGuideline = topGuideline;
    this.tvTitle = tvTitle;
    this.webContent = webContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomWebviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomWebviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false whatever attachToParent says, so the result is the inflated root
    // rather than the parent. Attaching is left to the explicit addView that follows.
    View root = inflater.inflate(R.layout.bottom_webview_fragment, parent, false);
    // Passing true with a null parent makes parent.addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomWebviewFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Breaking out of this labeled block is the only way to reach the throw. Finishing every
    // lookup returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.bottom_guideline;
      Guideline bottomGuideline = rootView.findViewById(id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.btn_close;
      // findViewById is generic here, so a view with this ID that is not an ImageButton throws
      // ClassCastException on assignment.
      ImageButton btnClose = rootView.findViewById(id);
      if (btnClose == null) {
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

      id = R.id.web_content;
      WebView webContent = rootView.findViewById(id);
      if (webContent == null) {
        break missingId;
      }

      return new BottomWebviewFragmentBinding((ConstraintLayout) rootView, bottomGuideline,
          btnClose, endGuideline, errorView, loadProgress, startGuideline, topGuideline, tvTitle,
          webContent);
    }
    // getResourceName turns the failing id into its full resource name; if web_content is the one
    // missing, the message ends with its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
