/*
 * View binding for a venue category row: a root LinearLayout, a name text and a categoryData view.
 * bind checks both children in order and throws NullPointerException naming the first missing one,
 * so a returned instance has both fields set. Both inflate overloads route through bind.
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
 * Binds the views of vanue_category_item. Instances come only from bind, which throws unless every
 * child is found, so each public field is non-null.
 */
public final class VanueCategoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vanueCategoryName;

  /**
   * Typed as a plain View, so any widget with the categoryData id passes the check in bind.
   */
  @NonNull
  public final View categoryData;

  private VanueCategoryItemBinding(@NonNull LinearLayout rootView, @NonNull TextView vanueCategoryName, @NonNull View categoryData) {
    this.rootView = rootView;
    this.vanueCategoryName = vanueCategoryName;
    this.categoryData = categoryData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VanueCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes yield no layout params until it is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VanueCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vanue_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VanueCategoryItemBinding bind(@NonNull View rootView) {
    // Tracks the id being checked; after a break it identifies the missing view for the message.
    int id;
    missingId: {
      id = R.id.vanueCategoryName;
      TextView vanueCategoryName = rootView.findViewById(id);
      if (vanueCategoryName == null) {
        break missingId;
      }

      id = R.id.categoryData;
      View categoryData = rootView.findViewById(id);
      if (categoryData == null) {
        break missingId;
      }

      return new VanueCategoryItemBinding((LinearLayout) rootView, vanueCategoryName, categoryData);
    }
    // For example, a layout lacking categoryData yields a message ending in id/categoryData.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
