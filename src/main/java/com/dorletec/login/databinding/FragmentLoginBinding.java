/*
 * Wraps a fragment_login view in typed references to its two text fields, their input layouts and
 * two buttons. The two inflate overloads differ only in whether a parent is supplied and whether
 * the view is attached to it; both end in bind. bind resolves each ID under the root in a fixed
 * order, stopping at the first absent view and throwing a NullPointerException that names it.
 * Callers get either a binding with all six references set or an exception, never a partly filled
 * binding.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dorletec.login.R;

/**
 * Holds the views of fragment_login: the username and password fields with their TextInputLayouts,
 * the login button and the forgot password link. All six must exist under a LinearLayout root.
 */
public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that was passed into bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnForgotPassword;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextInputEditText editPassword;

  @NonNull
  public final TextInputEditText editUsername;

  @NonNull
  public final TextInputLayout textLayoutPassword;

  @NonNull
  public final TextInputLayout textLayoutUsername;

  /**
   * Private, so a binding exists only after bind has found every field non-null.
   */
  private FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnForgotPassword,
      @NonNull Button btnLogin, @NonNull TextInputEditText editPassword,
      @NonNull TextInputEditText editUsername, @NonNull TextInputLayout textLayoutPassword,
      @NonNull TextInputLayout textLayoutUsername) {
    this.rootView = rootView;
    this.btnForgotPassword = btnForgotPassword;
    this.btnLogin = btnLogin;
    this.editPassword = editPassword;
    this.editUsername = editUsername;
    this.textLayoutPassword = textLayoutPassword;
    this.textLayoutUsername = textLayoutUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params in the root's XML are dropped, and the caller's container
    // supplies defaults when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below, so attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; it survives the break so the error can name it.
    int id;
    missingId: {
      // Order matters only for the report: if both btn_forgot_password and btn_login are absent,
      // only btn_forgot_password is named.
      id = R.id.btn_forgot_password;
      Button btnForgotPassword = rootView.findViewById(id);
      if (btnForgotPassword == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.edit_password;
      // findViewById is generic, so a view with this ID but of another class throws
      // ClassCastException at this assignment instead of reaching the missing-view error.
      TextInputEditText editPassword = rootView.findViewById(id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.edit_username;
      TextInputEditText editUsername = rootView.findViewById(id);
      if (editUsername == null) {
        break missingId;
      }

      id = R.id.text_layout_password;
      TextInputLayout textLayoutPassword = rootView.findViewById(id);
      if (textLayoutPassword == null) {
        break missingId;
      }

      id = R.id.text_layout_username;
      TextInputLayout textLayoutUsername = rootView.findViewById(id);
      if (textLayoutUsername == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentLoginBinding((LinearLayout) rootView, btnForgotPassword, btnLogin,
          editPassword, editUsername, textLayoutPassword, textLayoutUsername);
    }
    // getResourceName resolves the failing ID to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
