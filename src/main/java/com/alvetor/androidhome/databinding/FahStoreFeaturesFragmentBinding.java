/*
 * inflate and bind both end in bind. bind looks up the two views under the root and builds the
 * binding only when both are found. The root is cast to LinearLayout without a check, so the
 * layout's root must have that type.
 */
package com.alvetor.androidhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.alvetor.androidhome.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/**
 * Binds the views of fah_store_features_fragment: the pager of featured products and its dots.
 */
public final class FahStoreFeaturesFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final ViewPager viewpager;

  private FahStoreFeaturesFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull DotsIndicator dotsIndicator, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.dotsIndicator = dotsIndicator;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FahStoreFeaturesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so attachment happens only through addView below
    // when asked. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fah_store_features_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FahStoreFeaturesFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets either failed lookup jump to one error path, and id still holds the
    // id that was not found.
    missingId: {
      id = R.id.dotsIndicator;
      DotsIndicator dotsIndicator = rootView.findViewById(id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FahStoreFeaturesFragmentBinding((LinearLayout) rootView, dotsIndicator, viewpager);
    }
    // The exception names the missing view by its full resource name, in the form
    // "<package>:id/viewpager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
