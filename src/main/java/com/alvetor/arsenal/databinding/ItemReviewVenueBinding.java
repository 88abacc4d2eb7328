/*
 * Holds the three text views of a venue review row under its LinearLayout root. Both inflate
 * methods end in bind, which looks up each child by id in turn. bind stops at the first id it
 * cannot find and throws an exception naming that id's resource.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvetor.arsenal.R;

/**
 * Binds the views of item_review_venue. Instances come only from bind, which throws unless every
 * child is found, so each public field is non-null.
 */
public final class ItemReviewVenueBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView reviewUser;

  @NonNull
  public final TextView reviewTime;

  @NonNull
  public final TextView reviewText;

  private ItemReviewVenueBinding(@NonNull LinearLayout rootView, @NonNull TextView reviewUser, @NonNull TextView reviewTime, @NonNull TextView reviewText) {
    this.rootView = rootView;
    this.reviewUser = reviewUser;
    this.reviewTime = reviewTime;
    this.reviewText = reviewText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewVenueBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewVenueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout parameters and never lets the inflater attach; the view is
    // added by hand afterwards, so bind always receives the row's own root and not the parent.
    View root = inflater.inflate(R.layout.item_review_venue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewVenueBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when the block is left early, id holds the
    // first view that was not found.
    missingId: {
      id = R.id.reviewUser;
      TextView reviewUser = rootView.findViewById(id);
      if (reviewUser == null) {
        break missingId;
      }

      id = R.id.reviewTime;
      TextView reviewTime = rootView.findViewById(id);
      if (reviewTime == null) {
        break missingId;
      }

      id = R.id.reviewText;
      TextView reviewText = rootView.findViewById(id);
      if (reviewText == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, so the root of item_review_venue must
      // stay one.
      return new ItemReviewVenueBinding((LinearLayout) rootView, reviewUser, reviewTime, reviewText);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
