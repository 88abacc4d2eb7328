/*
 * View binding for a venue row: the root LinearLayout, four text views and four action buttons.
 * Both inflate overloads inflate the layout detached, optionally add it to the parent, then hand
 * the root to bind. bind looks up each child in a fixed order and builds an instance only if all
 * eight are present.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvetor.arsenal.R;

/**
 * Binds the views of item_venue. Instances come only from bind, which throws unless every
 * child is found, so each public field is non-null.
 */
public final class ItemVenueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView venueName;

  @NonNull
  public final TextView venueRating;

  @NonNull
  public final TextView venueCategories;

  @NonNull
  public final TextView venueAddress;

  @NonNull
  public final Button venueDetails;

  @NonNull
  public final Button venueCall;

  @NonNull
  public final Button venueWebsite;

  @NonNull
  public final Button venueDirections;

  private ItemVenueBinding(@NonNull LinearLayout rootView, @NonNull TextView venueName, @NonNull TextView venueRating, @NonNull TextView venueCategories, @NonNull TextView venueAddress, @NonNull Button venueDetails, @NonNull Button venueCall, @NonNull Button venueWebsite, @NonNull Button venueDirections) {
    this.rootView = rootView;
    this.venueName = venueName;
    this.venueRating = venueRating;
    this.venueCategories = venueCategories;
    this.venueAddress = venueAddress;
    this.venueDetails = venueDetails;
    this.venueCall = venueCall;
    this.venueWebsite = venueWebsite;
    this.venueDirections = venueDirections;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVenueBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params; those come only from
    // the container it is later added to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVenueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from parent while the
    // add stays explicit; attachToParent true with a null parent fails with a NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.item_venue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVenueBinding bind(@NonNull View rootView) {
    // Always holds the id being looked up, so after a break it names the first view that was not
    // found.
    int id;
    // Labeled block: any failed lookup breaks out to the throw below; only a full pass of all
    // eight lookups reaches the return inside.
    missingId: {
      id = R.id.venueName;
      TextView venueName = rootView.findViewById(id);
      if (venueName == null) {
        break missingId;
      }

      id = R.id.venueRating;
      TextView venueRating = rootView.findViewById(id);
      if (venueRating == null) {
        break missingId;
      }

      id = R.id.venueCategories;
      TextView venueCategories = rootView.findViewById(id);
      if (venueCategories == null) {
        break missingId;
      }

      id = R.id.venueAddress;
      TextView venueAddress = rootView.findViewById(id);
      if (venueAddress == null) {
        break missingId;
      }

      id = R.id.venueDetails;
      Button venueDetails = rootView.findViewById(id);
      if (venueDetails == null) {
        break missingId;
      }

      id = R.id.venueCall;
      Button venueCall = rootView.findViewById(id);
      if (venueCall == null) {
        break missingId;
      }

      id = R.id.venueWebsite;
      Button venueWebsite = rootView.findViewById(id);
      if (venueWebsite == null) {
        break missingId;
      }

      id = R.id.venueDirections;
      Button venueDirections = rootView.findViewById(id);
      if (venueDirections == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemVenueBinding((LinearLayout) rootView, venueName, venueRating, venueCategories, venueAddress, venueDetails, venueCall, venueWebsite, venueDirections);
    }
    // getResourceName returns the package:type/entry form, so a layout lacking venueCall produces
    // a message ending in id/venueCall.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
