/*
 * Wraps a fragment_recover_password_step_three view in a typed reference to its Complete button.
 * Either inflate overload creates the view and sends the root through bind. bind returns a binding
 * when btn_complete exists under the root and otherwise throws a NullPointerException naming it.
 */
package com.dorletec.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorletec.login.R;

/**
 * Holds the views of fragment_recover_password_step_three: its Complete button under a LinearLayout
 * root.
 */
public final class FragmentRecoverPasswordStepThreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnComplete;

  /**
   * Reached only through bind, after btnComplete was found.
   */
  private FragmentRecoverPasswordStepThreeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnComplete) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecoverPasswordStepThreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so nothing is attached and the caller adds the root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecoverPasswordStepThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below, so attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_recover_password_step_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecoverPasswordStepThreeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only required view, so the labeled block has a single exit to the error below.
      id = R.id.btn_complete;
      Button btnComplete = rootView.findViewById(id);
      if (btnComplete == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless the layout's root is a LinearLayout.
      return new FragmentRecoverPasswordStepThreeBinding((LinearLayout) rootView, btnComplete);
    }
    // Resolves btn_complete to its full resource name, so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
