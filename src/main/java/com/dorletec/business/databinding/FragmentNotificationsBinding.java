/*
 * Binds the fragment_notifications layout, a ConstraintLayout root with one TextView, to typed
 * fields. The inflate methods create the view tree and call bind, which looks up the text view and
 * either builds the binding or throws with its resource name.
 */
package com.dorletec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorletec.business.R;

public final class FragmentNotificationsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView textNotifications;

    /**
     * Called only from bind once textNotifications has been found.
     */
    private FragmentNotificationsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textNotifications) {
        this.rootView = rootView;
        this.textNotifications = textNotifications;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; attaching happens on the next lines so bind
        // gets the layout root.
        View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
        // A true flag with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNotificationsBinding bind(@NonNull View rootView) {
        // With a single view there is no labeled block; a missing text_notifications throws at
        // once with its resource name.
        int id = R.id.text_notifications;
        TextView textNotifications = rootView.findViewById(id);
        if (textNotifications == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Throws ClassCastException if the view passed in is not a ConstraintLayout.
        return new FragmentNotificationsBinding((ConstraintLayout) rootView, textNotifications);
    }
}
