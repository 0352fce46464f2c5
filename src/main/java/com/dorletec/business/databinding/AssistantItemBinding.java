/*
 * Binds one assistant_item view, a LinearLayout row with an operation button and an item name
 * text. inflate creates the row and passes its root to bind, which looks up both children in order
 * and builds the binding only if both exist.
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
import androidx.viewbinding.ViewBinding;

import com.dorletec.business.R;

public final class AssistantItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOperation;

  @NonNull
  public final TextView tvItemName;

  private AssistantItemBinding(@NonNull LinearLayout rootView, @NonNull Button btnOperation,
      @NonNull TextView tvItemName) {
    this.rootView = rootView;
    this.btnOperation = btnOperation;
    this.tvItemName = tvItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssistantItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssistantItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.assistant_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssistantItemBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; btn_operation is checked before tv_item_name, so if both are
    // missing the exception names btn_operation.
    int id;
    missingId: {
      id = R.id.btn_operation;
      Button btnOperation = rootView.findViewById(id);
      if (btnOperation == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextView tvItemName = rootView.findViewById(id);
      if (tvItemName == null) {
        break missingId;
      }

      return new AssistantItemBinding((LinearLayout) rootView, btnOperation, tvItemName);
    }
    // Reached only by a break; the ID is turned into its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
