/*
 * Binds the five required views of fragment_validate_text_message: the phone number text, the code
 * field, the TextInputLayout around it, and the resend and validate buttons. The one-argument
 * inflate passes a null parent to the three-argument form, which inflates without attaching and
 * adds the root itself when asked. Both paths end in bind. bind looks each view up by ID in a
 * fixed order and builds the binding only when all of them are found. Otherwise it throws a
 * NullPointerException that names the first missing ID.
 */
package com.dorletec.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dorletec.login.R;

/**
 * Holds the views of fragment_validate_text_message: the phone number, the code field with the
 * TextInputLayout that shows its error, and the resend and validate buttons.
 */
public final class FragmentValidateTextMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnResend;

  @NonNull
  public final Button btnValidate;

  @NonNull
  public final TextInputEditText editVerifyCode;

  @NonNull
  public final TextInputLayout textLayoutTextMessage;

  @NonNull
  public final TextView tvPhoneNumber;

  private FragmentValidateTextMessageBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnResend, @NonNull Button btnValidate,
      @NonNull TextInputEditText editVerifyCode, @NonNull TextInputLayout textLayoutTextMessage,
      @NonNull TextView tvPhoneNumber) {
    this.rootView = rootView;
    this.btnResend = btnResend;
    this.btnValidate = btnValidate;
    this.editVerifyCode = editVerifyCode;
    this.textLayoutTextMessage = textLayoutTextMessage;
    this.tvPhoneNumber = tvPhoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentValidateTextMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the XML root's layout_ attributes get no params until the caller adds
    // the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentValidateTextMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below, so attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_validate_text_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentValidateTextMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so the break leaves id on the view that failed. The
    // error below therefore reports exactly one ID.
    missingId: {
      // The order of the lookups decides which ID is reported. If btn_validate and tv_phone_number
      // are both absent, the block breaks with id equal to R.id.btn_validate, and only that name
      // appears in the message.
      id = R.id.btn_resend;
      Button btnResend = rootView.findViewById(id);
      if (btnResend == null) {
        break missingId;
      }

      id = R.id.btn_validate;
      Button btnValidate = rootView.findViewById(id);
      if (btnValidate == null) {
        break missingId;
      }

      id = R.id.edit_verify_code;
      TextInputEditText editVerifyCode = rootView.findViewById(id);
      if (editVerifyCode == null) {
        break missingId;
      }

      id = R.id.text_layout_text_message;
      TextInputLayout textLayoutTextMessage = rootView.findViewById(id);
      if (textLayoutTextMessage == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = rootView.findViewById(id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      // Reached only after all five lookups return non-null. The cast needs the layout root to be
      // a LinearLayout, and any other root type throws ClassCastException.
      return new FragmentValidateTextMessageBinding((LinearLayout) rootView, btnResend, btnValidate,
          editVerifyCode, textLayoutTextMessage, tvPhoneNumber);
    }
    // The int ID becomes its full resource name, such as one ending in id/edit_verify_code, so a
    // missing view is named in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
