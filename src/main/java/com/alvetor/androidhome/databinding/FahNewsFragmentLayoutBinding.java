/*
 * Holds typed references to the views of the news fragment layout, whose root is a
 * ConstraintLayout. inflate builds the view tree from the layout resource and passes it to bind,
 * which finds sixteen child views by ID and hands them, with the root, to the private constructor.
 * getRoot gives callers the root to display. All fields are final and set once, so a binding
 * always points into the single tree it was bound to.
 */
package com.alvetor.androidhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvetor.androidhome.R;

public final class FahNewsFragmentLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree; private, so callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView channelImage;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final TextView defaultLeagueName;

  @NonNull
  public final LinearLayoutCompat leagueSpecialNewsLayout;

  @NonNull
  public final CardView mainNewsLayout;

  @NonNull
  public final ImageView moreNewsArrow;

  @NonNull
  public final LinearLayoutCompat moreNewsLayout;

  @NonNull
  public final TextView moreNewsText;

  @NonNull
  public final TextView newsLable;

  @NonNull
  public final ImageView newsTitleIcon;

  @NonNull
  public final LinearLayoutCompat newsTitleLayout;

  @NonNull
  public final RecyclerView premierLeagueNewsList;

  @NonNull
  public final ImageView singleStoryImage;

  @NonNull
  public final TextView storiesTime;

  @NonNull
  public final TextView storiesTitle;

  @NonNull
  public final RecyclerView topStoriesListView;

  /**
   * Private, so instances come only from bind, which has already checked that every view argument
   * was found.
   */
  private FahNewsFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView channelImage, @NonNull TextView channelName,
      @NonNull TextView defaultLeagueName, @NonNull LinearLayoutCompat leagueSpecialNewsLayout,
      @NonNull CardView mainNewsLayout, @NonNull ImageView moreNewsArrow,
      @NonNull LinearLayoutCompat moreNewsLayout, @NonNull TextView moreNewsText,
      @NonNull TextView newsLable, @NonNull ImageView newsTitleIcon,
      @NonNull LinearLayoutCompat newsTitleLayout, @NonNull RecyclerView premierLeagueNewsList,
      @NonNull ImageView singleStoryImage, @NonNull TextView storiesTime,
      @NonNull TextView storiesTitle, @NonNull RecyclerView topStoriesListView) {
    this.rootView = rootView;
    this.channelImage = channelImage;
    this.channelName = channelName;
    this.defaultLeagueName = defaultLeagueName;
    this.leagueSpecialNewsLayout = leagueSpecialNewsLayout;
    this.mainNewsLayout = mainNewsLayout;
    this.moreNewsArrow = moreNewsArrow;
    this.moreNewsLayout = moreNewsLayout;
    this.moreNewsText = moreNewsText;
    this.newsLable = newsLable;
    this.newsTitleIcon = newsTitleIcon;
    this.newsTitleLayout = newsTitleLayout;
    this.premierLeagueNewsList = premierLeagueNewsList;
    this.singleStoryImage = singleStoryImage;
    this.storiesTime = storiesTime;
    this.storiesTitle = storiesTitle;
    this.topStoriesListView = topStoriesListView;
  }

  /**
   * Returns the ConstraintLayout itself, narrowing the ViewBinding return type, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FahNewsFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FahNewsFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because LayoutInflater.inflate returns the parent
    // when it attaches; inflating detached keeps root as the layout's own root view, which bind
    // needs.
    View root = inflater.inflate(R.layout.fah_news_fragment_layout, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FahNewsFragmentLayoutBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    // Every break leaves this labelled block, skipping the return, with id holding the ID of the
    // failed lookup. Lookups run in a fixed order, so if several views are missing, the one
    // earliest in this sequence (channelImage first) is the one reported.
    missingId: {
      id = R.id.channelImage;
      ImageView channelImage = rootView.findViewById(id);
      if (channelImage == null) {
        break missingId;
      }

      id = R.id.channelName;
      TextView channelName = rootView.findViewById(id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.defaultLeagueName;
      TextView defaultLeagueName = rootView.findViewById(id);
      if (defaultLeagueName == null) {
        break missingId;
      }

      id = R.id.leagueSpecialNewsLayout;
      LinearLayoutCompat leagueSpecialNewsLayout = rootView.findViewById(id);
      if (leagueSpecialNewsLayout == null) {
        break missingId;
      }

      id = R.id.mainNewsLayout;
      CardView mainNewsLayout = rootView.findViewById(id);
      if (mainNewsLayout == null) {
        break missingId;
      }

      id = R.id.moreNewsArrow;
      ImageView moreNewsArrow = rootView.findViewById(id);
      if (moreNewsArrow == null) {
        break missingId;
      }

      id = R.id.moreNewsLayout;
      LinearLayoutCompat moreNewsLayout = rootView.findViewById(id);
      if (moreNewsLayout == null) {
        break missingId;
      }

      id = R.id.moreNewsText;
      TextView moreNewsText = rootView.findViewById(id);
      if (moreNewsText == null) {
        break missingId;
      }

      id = R.id.newsLable;
      TextView newsLable = rootView.findViewById(id);
      if (newsLable == null) {
        break missingId;
      }

      id = R.id.newsTitleIcon;
      ImageView newsTitleIcon = rootView.findViewById(id);
      if (newsTitleIcon == null) {
        break missingId;
      }

      id = R.id.newsTitleLayout;
      LinearLayoutCompat newsTitleLayout = rootView.findViewById(id);
      if (newsTitleLayout == null) {
        break missingId;
      }

      id = R.id.premierLeagueNewsList;
      RecyclerView premierLeagueNewsList = rootView.findViewById(id);
      if (premierLeagueNewsList == null) {
        break missingId;
      }

      id = R.id.singleStoryImage;
      ImageView singleStoryImage = rootView.findViewById(id);
      if (singleStoryImage == null) {
        break missingId;
      }

      id = R.id.storiesTime;
      TextView storiesTime = rootView.findViewById(id);
      if (storiesTime == null) {
        break missingId;
      }

      id = R.id.storiesTitle;
      TextView storiesTitle = rootView.findViewById(id);
      if (storiesTitle == null) {
        break missingId;
      }

      id = R.id.topStoriesListView;
      RecyclerView topStoriesListView = rootView.findViewById(id);
      if (topStoriesListView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException.
      return new FahNewsFragmentLayoutBinding((ConstraintLayout) rootView, channelImage, channelName,
          defaultLeagueName, leagueSpecialNewsLayout, mainNewsLayout, moreNewsArrow,
          moreNewsLayout, moreNewsText, newsLable, newsTitleIcon, newsTitleLayout,
          premierLeagueNewsList, singleStoryImage, storiesTime, storiesTitle, topStoriesListView);
    }
    // getResourceName yields the full package:type/entry form of the ID, so the message names the
    // exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
