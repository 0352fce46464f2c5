/*
 * Binds the single Next button of the fragment_recover_password_step_two layout. The one-argument
 * inflate passes a null parent to the three-argument inflate, which inflates without attaching,
 * adds the root to the parent only on request, and hands it to bind. bind finds the button by ID
 * and pairs it with the root. A missing button ends in a NullPointerException that carries the
 * ID's resource name.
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
 * Holds the views of fragment_recover_password_step_two: its Next button under a LinearLayout root.
 */
public final class FragmentRecoverPasswordStepTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  private FragmentRecoverPasswordStepTwoBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNext) {
    this.rootView = rootView;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecoverPasswordStepTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the XML root are not turned into layout params
    // until the view is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecoverPasswordStepTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below, so attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_recover_password_step_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecoverPasswordStepTwoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends a failed lookup to the shared error path below, with id still
    // holding the ID that was not found; only a found button reaches the return.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentRecoverPasswordStepTwoBinding((LinearLayout) rootView, btnNext);
    }
    // getResourceName turns the int ID into its full resource name, such as one ending in
    // id/btn_next, so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
