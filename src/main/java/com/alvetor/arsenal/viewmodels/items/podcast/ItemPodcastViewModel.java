/*
 * Wraps a podcast for a data-bound list row and supplies the text and binding adapters its layout
 * uses. The constructor stores the podcast and a string copy of its likes count in observable
 * fields. The layout then passes the podcast back into the getters, which return its time string
 * and its title. The static adapters set caps, text colour and the like or share icon.
 */
package com.alvetor.arsenal.viewmodels.items.podcast;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableField;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.podcasts.Podcast;
import com.alvetor.arsenal.viewmodels.base.BaseViewModel;

public class ItemPodcastViewModel extends BaseViewModel {

    public ObservableField<Podcast> podcast = new ObservableField<>();
    public ObservableField<String> likesCount = new ObservableField<>();

    public ItemPodcastViewModel(Context context, Podcast podcast) {
        super(context);
        this.podcast.set(podcast);
        // Set once here, so a later change to the podcast's count shows only if this field is set
        // again.
        this.likesCount.set(String.valueOf(podcast.getLikesCount()));
    }

    public String getTitle(Podcast podcast) {
        return podcast.getDatetimeStringTime();
    }

    public String getContent(Podcast podcast) {
        return podcast.getTitle();
    }

    /**
     * Overload that takes HTML markup and returns styled text through Html.fromHtml.
     */
    public Spanned getContent(String html){
        return Html.fromHtml(html);
    }

    @BindingAdapter(value = "setSize")
    public static void textAllCaps(TextView view, Podcast podcast) {
        view.setAllCaps(false);
    }

    @BindingAdapter(value = "setRandomColor")
    public static void textColor(TextView view, Podcast podcast) {
        view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.itemTitleTextColor));
    }

    /**
     * Both attributes must be present, and type must be non-null; any value other than like or
     * share leaves the image as it was.
     */
    @BindingAdapter(value = {"setIcon", "type"})
    public static void setIcon(AppCompatImageView view, Podcast podcast, String type) {
        if (type.equals("like")) {
            if (podcast.isLiked) {
                view.setImageResource(R.drawable.news_like);
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                view.setImageResource(R.drawable.ic_icon_likewhite);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        } else if (type.equals("share")) {
            view.setImageResource(R.drawable.news_share);
        }
    }

}
