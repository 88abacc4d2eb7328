/*
 * Inflates the venue screen's layout and checks that each of its nine required child views is
 * present, then returns a binding that holds them as typed fields. inflate creates the view tree
 * and passes it to bind. bind looks up each ID in turn and, at the first one missing, leaves the
 * labelled block and throws with that ID's resource name.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvetor.arsenal.widgets.MapInfoLayout;
import com.alvetor.arsenal.R;

/**
 * Binds the views of activity_venue. Instances come only from bind, which throws unless every
 * child is found, so each public field is non-null.
 */
public final class ActivityVenueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout venueHeader;

  @NonNull
  public final MapInfoLayout mapInfo;

  @NonNull
  public final TextView infoName;

  @NonNull
  public final TextView infoRating;

  @NonNull
  public final TextView infoAddress;

  @NonNull
  public final Button infoWebsite;

  @NonNull
  public final Button infoCall;

  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final FrameLayout container;

  /**
   * Private, so every instance passes through bind's checks.
   */
  private ActivityVenueBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout venueHeader, @NonNull MapInfoLayout mapInfo, @NonNull TextView infoName, @NonNull TextView infoRating, @NonNull TextView infoAddress, @NonNull Button infoWebsite, @NonNull Button infoCall, @NonNull RecyclerView rvCategories, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.venueHeader = venueHeader;
    this.mapInfo = mapInfo;
    this.infoName = infoName;
    this.infoRating = infoRating;
    this.infoAddress = infoAddress;
    this.infoWebsite = infoWebsite;
    this.infoCall = infoCall;
    this.rvCategories = rvCategories;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVenueBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVenueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so that the inflated root itself is returned, and
    // it is then added by hand. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_venue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVenueBinding bind(@NonNull View rootView) {
    // Holds the ID currently being checked, so after a break it still names the view that was
    // missing.
    int id;
    // Any break in this labelled block skips the return and falls through to the throw below.
    // Reaching the return therefore means all nine lookups succeeded, and the order of the checks
    // decides which missing view is reported first.
    missingId: {
      id = R.id.venueHeader;
      LinearLayout venueHeader = rootView.findViewById(id);
      if (venueHeader == null) {
        break missingId;
      }

      id = R.id.mapInfo;
      MapInfoLayout mapInfo = rootView.findViewById(id);
      if (mapInfo == null) {
        break missingId;
      }

      id = R.id.infoName;
      TextView infoName = rootView.findViewById(id);
      if (infoName == null) {
        break missingId;
      }

      id = R.id.infoRating;
      TextView infoRating = rootView.findViewById(id);
      if (infoRating == null) {
        break missingId;
      }

      id = R.id.infoAddress;
      TextView infoAddress = rootView.findViewById(id);
      if (infoAddress == null) {
        break missingId;
      }

      id = R.id.infoWebsite;
      Button infoWebsite = rootView.findViewById(id);
      if (infoWebsite == null) {
        break missingId;
      }

      id = R.id.infoCall;
      Button infoCall = rootView.findViewById(id);
      if (infoCall == null) {
        break missingId;
      }

      id = R.id.rvCategories;
      RecyclerView rvCategories = rootView.findViewById(id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityVenueBinding((LinearLayout) rootView, venueHeader, mapInfo, infoName, infoRating, infoAddress, infoWebsite, infoCall, rvCategories, container);
    }
    // getResourceName gives the package:type/entry form; for example, a missing call button is
    // reported as "com.alvetor.arsenal:id/infoCall".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
