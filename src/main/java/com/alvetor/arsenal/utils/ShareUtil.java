/*
 * Sends news items, podcasts and videos out through five channels: a Facebook link dialog, the
 * in-app chat list, the in-app mail composer, a Twitter web intent, or the clipboard. Each public
 * method returns silently for a null item and passes the item's URL to one private helper per
 * channel, along with title, description and image for Facebook. The helpers check their own
 * input, so a null context or empty URL also does nothing.
 */
package com.alvetor.arsenal.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.alvetor.arsenal.models.News;
import com.alvetor.arsenal.models.Video;
import com.alvetor.arsenal.models.podcasts.Podcast;
import com.alvetor.chat.view.DialogsListActivity;
import com.alvetor.mail.MailComposeNewActivity;

public class ShareUtil {

    /**
     * Label given to the ClipData, not the copied text.
     */
    private static final String CLIPBOARD_COPIED_LABEL = "GunnersClipboardCopy";
    private static final String TWITTER_SHARE = "https://twitter.com/intent/tweet?text=";


    /**
     * Facebook sharing takes an Activity because ShareDialog is shown from one, and that activity
     * is checked here rather than in the helper.
     */
    public static void shareNewsToFacebook(Activity activity, News news) {
        if (activity != null && news != null)
            shareFacebook(activity, news.getTitle(), news.getContent(), news.getUrl(), news.getImage());
    }

    public static void shareNewsToChat(Context context, News news) {
        if (news != null)
            shareToChat(context, news.getUrl());
    }

    public static void shareNewsToMail(Context context, News news) {
        if (news != null)
            shareToMail(context, news.getUrl());
    }

    public static void shareNewsToTwitter(Context context, News news) {
        if (news != null)
            shareToTwitter(context, news.getUrl());
    }

    public static void copyToClipboardNews(Context context, News news) {
        if (news != null)
            copyToClipboard(context, news.getUrl());
    }

    /**
     * Podcasts have no description here, so an empty one is sent.
     */
    public static void sharePodcastToFacebook(Activity activity, Podcast podcast) {
        if (activity != null && podcast != null)
            shareFacebook(activity, podcast.getTitle(), "", podcast.getUrl(), podcast.getImageUrl());
    }

    public static void sharePodcastToChat(Context context, Podcast podcast) {
        if (podcast != null)
            shareToChat(context, podcast.getUrl());
    }

    public static void sharePodcastToMail(Context context, Podcast podcast) {
        if (podcast != null)
            shareToMail(context, podcast.getUrl());
    }

    public static void sharePodcastToTwitter(Context context, Podcast podcast) {
        if (podcast != null)
            shareToTwitter(context, podcast.getUrl());
    }

    public static void copyToClipboardPodcast(Context context, Podcast podcast) {
        if (podcast != null)
            copyToClipboard(context, podcast.getUrl());
    }

    /**
     * Videos use the channel title as the description.
     */
    public static void shareVideoToFacebook(Activity activity, Video video) {
        if (activity != null && video != null)
            shareFacebook(activity, video.getTitle(), video.getChannelTitle(), video.getUrl(), video.getPreviewImage());
    }

    public static void shareVideoToChat(Context context, Video video) {
        if (video != null)
            shareToChat(context, video.getUrl());
    }

    public static void shareVideoToMail(Context context, Video video) {
        if (video != null)
            shareToMail(context, video.getUrl());
    }

    public static void shareVideoToTwitter(Context context, Video video) {
        if (video != null)
            shareToTwitter(context, video.getUrl());
    }

    public static void copyToClipboardVideo(Context context, Video video) {
        if (video != null)
            copyToClipboard(context, video.getUrl());
    }


    /**
     * Opens the mail composer with the URL as its only input.
     */
    private static void shareToMail(Context context, String url) {
        if (context != null)
            MailComposeNewActivity.launch(context, url);
    }

    /**
     * Opens the chat dialogs list with the URL as its only input.
     */
    private static void shareToChat(Context context, String url) {
        if (context != null)
            DialogsListActivity.launch(context, url);
    }

    private static void shareFacebook(Activity activity, String title, String contentDescription, String url, String imageUrl) {
        // Only the URL is checked, and nothing is shown when it is null or empty; without an
        // image address the link goes without a picture.
        if (!TextUtils.isEmpty(url)) {
            ShareDialog.show(activity, new ShareLinkContent.Builder()
                    .setContentTitle(title)
                    .setContentDescription(contentDescription)
                    .setContentUrl(Uri.parse(url))
                    .setImageUrl(imageUrl == null ? null : Uri.parse(imageUrl)).build());
        }
    }

    /**
     * The URL is appended as it is to the tweet intent address and opened with ACTION_VIEW, so
     * whichever app or browser handles that link shows a tweet prefilled with it.
     */
    private static void shareToTwitter(Context context, String url) {
        if (context != null) {
            Uri uri = Uri.parse(TWITTER_SHARE + url);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    /**
     * Shows a short confirmation toast once the clip has been handed to the clipboard service.
     */
    private static void copyToClipboard(Context context, String url) {
        if (context != null) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(CLIPBOARD_COPIED_LABEL, url);
            if (clipboard != null) {
                clipboard.setPrimaryClip(clipData);
            }
            Toast.makeText(context, "Copied to clipboard!", Toast.LENGTH_SHORT).show();
        }
    }

}
