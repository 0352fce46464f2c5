/*
 * Binds the four Guidelines of the home_item_guidelines layout after inflating it straight into a
 * parent the caller supplies. inflate adds the layout's views to that parent and then binds on the
 * parent itself, so getRoot returns the parent that was passed in rather than a view created by
 * inflation.
 */
package com.dorletec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.dorletec.business.R;

public final class HomeItemGuidelinesBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever parent the caller supplied, not a fixed layout
   * class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline topGuideline;

  private HomeItemGuidelinesBinding(@NonNull View rootView, @NonNull Guideline bottomGuideline,
      @NonNull Guideline endGuideline, @NonNull Guideline startGuideline,
      @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, because the views are always inflated into one.
   */
  @NonNull
  public static HomeItemGuidelinesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks for null explicitly despite the annotation, so a caller that ignores the annotation
    // fails here with the message parent before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, and bind then runs on
    // parent. The guideline lookups therefore search everything the parent contains, including
    // views it held before.
    inflater.inflate(R.layout.home_item_guidelines, parent);
    return bind(parent);
  }

  /**
   * No cast is done, so any View works as the root. The four ids are looked up in the order
   * bottom, end, start, top.
   */
  @NonNull
  public static HomeItemGuidelinesBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing view.
    int id;
    missingId: {
      id = R.id.bottom_guideline;
      Guideline bottomGuideline = rootView.findViewById(id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = rootView.findViewById(id);
      if (endGuideline == null) {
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

      return new HomeItemGuidelinesBinding(rootView, bottomGuideline, endGuideline, startGuideline,
          topGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
