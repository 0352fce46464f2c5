/*
 * Binds the error_content layout: a LinearLayout root with a retry button, an error image and an
 * error message text. inflate builds the views and delegates to bind, which requires all three
 * children and throws on the first one missing.
 */
package com.dorletec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorletec.business.R;

public final class ErrorContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final ImageView ivErrorImage;

  @NonNull
  public final TextView tvErrorMessage;

  private ErrorContentBinding(@NonNull LinearLayout rootView, @NonNull Button btnRetry,
      @NonNull ImageView ivErrorImage, @NonNull TextView tvErrorMessage) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.ivErrorImage = ivErrorImage;
    this.tvErrorMessage = tvErrorMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind receives the layout's own LinearLayout; the parent,
    // if present, only supplies layout params unless attachToParent adds the view below.
    View root = inflater.inflate(R.layout.error_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorContentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btn_retry, iv_error_image, tv_error_message; id holds the current
    // one, so with the image and message both absent the exception reports iv_error_image.
    missingId: {
      id = R.id.btn_retry;
      Button btnRetry = rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.iv_error_image;
      ImageView ivErrorImage = rootView.findViewById(id);
      if (ivErrorImage == null) {
        break missingId;
      }

      id = R.id.tv_error_message;
      TextView tvErrorMessage = rootView.findViewById(id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      return new ErrorContentBinding((LinearLayout) rootView, btnRetry, ivErrorImage,
          tvErrorMessage);
    }
    // getResourceName yields the package:type/name form of the failing ID, which is appended to
    // the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
