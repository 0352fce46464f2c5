/*
 * Binds the icon and vendor-name views of one merchant_item row. inflate loads the row without
 * attaching it, optionally adds it to the given parent, and passes the root to bind. bind finds
 * both children by ID and keeps them with the LinearLayout root. When either view is missing, it
 * throws a NullPointerException naming the first ID not found.
 */
package com.dorletec.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorletec.login.R;

/**
 * Holds the views of merchant_item: the merchant icon and name under a LinearLayout root.
 */
public final class MerchantItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView tvVendorName;

  private MerchantItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView tvVendorName) {
    this.rootView = rootView;
    this.image = image;
    this.tvVendorName = tvVendorName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MerchantItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MerchantItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below, so attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.merchant_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MerchantItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block jumps to the error path on the first failed lookup, while id still holds
    // the ID being searched.
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // Checked after image, so a row missing both views is reported as missing image only.
      id = R.id.tv_vendor_name;
      TextView tvVendorName = rootView.findViewById(id);
      if (tvVendorName == null) {
        break missingId;
      }

      // Reached only when both views exist. The cast needs the row's root to be a LinearLayout, or
      // it throws ClassCastException.
      return new MerchantItemBinding((LinearLayout) rootView, image, tvVendorName);
    }
    // The numeric ID becomes its full resource name, such as one ending in id/tv_vendor_name, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
