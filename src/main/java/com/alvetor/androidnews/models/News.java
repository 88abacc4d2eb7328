package com.alvetor.androidnews.models;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A news item of the module's feed: its article, when it was posted ("yyyy-MM-dd HH:mm:ss", UTC),
 * who published it, and its league with the league's colours. Equal by id.
 */
public class News {

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("url")
    private String url;
    @SerializedName("image")
    private String image;
    @SerializedName("datetime")
    private String datetime;
    @SerializedName("is_pinned")
    private boolean pinned;
    @SerializedName("publisher")
    private Publisher publisher;
    @SerializedName("league")
    private League league;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public boolean isPinned() {
        return pinned;
    }

    public Publisher getPublisher() {
        return publisher;
    }

    public League getLeague() {
        return league;
    }

    /** The posting time in the device's zone, as "12 May, 18:30"; the raw text if unreadable. */
    public String getDatetimeStringTime() {
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        in.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return new SimpleDateFormat("d MMM, HH:mm", Locale.getDefault()).format(in.parse(datetime));
        } catch (ParseException | NullPointerException e) {
            return datetime;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof News && ((News) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public static class Publisher {
        @SerializedName("name")
        private String name;
        @SerializedName("icon")
        private String icon;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }

    /** The league of the item, with the colours its news strip is shown in. */
    public static class League {
        @SerializedName("name")
        private String name;
        @SerializedName("colour")
        private String colour;
        @SerializedName("font_colour")
        private String fontColour;

        public String getName() {
            return name;
        }

        public String getColour() {
            return colour;
        }

        public String getFontColour() {
            return fontColour;
        }
    }
}
