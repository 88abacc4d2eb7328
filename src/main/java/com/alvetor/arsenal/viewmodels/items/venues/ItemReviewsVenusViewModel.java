/*
 * Wraps a review for a venue reviews list row and derives the reviewer's image URL and a short
 * date from it.
 */
package com.alvetor.arsenal.viewmodels.items.venues;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.alvetor.arsenal.viewmodels.base.BaseViewModel;
import com.yelp.fusion.client.models.Review;

import java.text.SimpleDateFormat;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class ItemReviewsVenusViewModel extends BaseViewModel {

    public ObservableField<Review> review = new ObservableField<>();

    public ItemReviewsVenusViewModel(Context context, Review review) {
        super(context);
        this.review.set(review);
    }

    public String getUserImage(Review review) {
        return review.getUser().getImageUrl();
    }

    /**
     * Parses the creation time with the pattern year-month-day hours:minutes:seconds and reformats
     * it as day/month/year; text in any other shape makes the parse throw.
     */
    public String getTime(Review review) {
        DateTime dateTime = DateTime.parse(review.getTimeCreated(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
        SimpleDateFormat fmt = new SimpleDateFormat("dd/MM/yyyy");
        return fmt.format(dateTime.toDate());
    }

}
