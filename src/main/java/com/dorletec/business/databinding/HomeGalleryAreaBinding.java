/*
 * Gives typed access to the ViewPager in the home_gallery_area layout and to that layout's
 * ConstraintLayout root. inflate builds the tree, and bind checks for the vp_gallery id before
 * creating the holder.
 */
package com.dorletec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.dorletec.business.R;

public final class HomeGalleryAreaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager vpGallery;

  private HomeGalleryAreaBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager vpGallery) {
    this.rootView = rootView;
    this.vpGallery = vpGallery;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeGalleryAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the layout's own root is returned for bind. When
   * attachToParent is true the root is then added to the parent with addView, which needs a
   * non-null parent.
   */
  @NonNull
  public static HomeGalleryAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_gallery_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeGalleryAreaBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing view.
    int id;
    missingId: {
      id = R.id.vp_gallery;
      ViewPager vpGallery = rootView.findViewById(id);
      if (vpGallery == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new HomeGalleryAreaBinding((ConstraintLayout) rootView, vpGallery);
    }
    // Only vp_gallery is checked, so the message here always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
