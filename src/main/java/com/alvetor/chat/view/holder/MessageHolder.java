/*
 * Draws one chat message. bind decides from the stored user id whether the message is the user's
 * own, sets alignment and bubble color, and hides the optional parts. It then hands the message to
 * a presenter that calls back into the setters for text, time, sender name, image, location and
 * tail. A location row shows formatted coordinates and opens MapsActivity in view mode when
 * tapped.
 */
package com.alvetor.chat.view.holder;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.sprefs.SharedPrefs;
import com.alvetor.chat.model.pojo.Message;
import com.alvetor.chat.presenter.messages.MessageHolderPresenter;
import com.alvetor.chat.presenter.messages.MessageHolderPresenterI;
import com.alvetor.chat.view.activity.map.MapsActivity;
import com.bumptech.glide.Glide;

import java.util.Locale;

/**
 * A message row: the user's own messages on the right, others' on the left; a location opens the
 * map when tapped.
 */
public class MessageHolder extends RecyclerView.ViewHolder implements MessageHolderI {

    private final LinearLayout layBubble;
    private final TextView tvUserName;
    private final ImageView ivImage;
    private final TextView tvMap;
    private final TextView tvText;
    private final TextView tvTime;
    private final View vTail;
    /**
     * Created with the holder and bound to it once. bind only feeds it new messages.
     */
    private final MessageHolderPresenterI presenter = new MessageHolderPresenter();

    public MessageHolder(View itemView) {
        super(itemView);
        layBubble = itemView.findViewById(R.id.layBubble);
        tvUserName = itemView.findViewById(R.id.tvUserName);
        ivImage = itemView.findViewById(R.id.ivImage);
        tvMap = itemView.findViewById(R.id.tvMap);
        tvText = itemView.findViewById(R.id.tvText);
        tvTime = itemView.findViewById(R.id.tvTime);
        vTail = itemView.findViewById(R.id.vTail);
        presenter.bindView(this);
    }

    public void bind(Message message, Message nextMessage, int position) {
        // A message without a user id counts as someone else's. The row's root view must be a
        // LinearLayout for the gravity cast that follows.
        boolean own = message.getUserId() != null && message.getUserId().equals(SharedPrefs.getUserId());
        ((LinearLayout) itemView).setGravity(own ? Gravity.END : Gravity.START);
        layBubble.setBackgroundResource(own ? R.color.chat_own_bubble : R.color.chat_bubble);
        // Name, image and map are reset to hidden because the holder is recycled and the
        // presenter's setters only turn parts on. Without this reset, a text-only row could keep
        // an earlier message's image.
        tvUserName.setVisibility(View.GONE);
        ivImage.setVisibility(View.GONE);
        setMapGone();
        presenter.bindMessage(message, nextMessage, position);
    }

    @Override
    public void setText(String text) {
        tvText.setText(text);
        // Null or empty text hides the text view instead of leaving an empty gap.
        tvText.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTime(String time) {
        tvTime.setText(time);
    }

    @Override
    public void setTailVisibility(boolean isVisible) {
        vTail.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setUserName(String name) {
        tvUserName.setText(name);
        tvUserName.setVisibility(View.VISIBLE);
    }

    @Override
    public void setMsgImage(String image) {
        ivImage.setVisibility(View.VISIBLE);
        // Glide shows the grey color until the image loads, and into(ivImage) replaces any earlier
        // load into the same view.
        Glide.with(ivImage).load(image).placeholder(R.color.chat_grey).into(ivImage);
    }

    @Override
    public void setImageShare(Uri uri) {
        ivImage.setVisibility(View.VISIBLE);
        ivImage.setImageURI(uri);
    }

    @Override
    public void setMapLocation(Message message) {
        // The coordinates are formatted with Locale.US so the decimal mark is always a point and
        // cannot clash with the comma between the two numbers. For example, 55.7558 and 37.6173
        // become "55.75580, 37.61730".
        double latitude = message.getAttachment().getLatitude();
        double longitude = message.getAttachment().getLongitude();
        tvMap.setText(itemView.getContext().getString(R.string.chat_location_at,
                String.format(Locale.US, "%.5f, %.5f", latitude, longitude)));
        // The click listener captures these coordinates. Visibility is left to setMapVisible and
        // setMapGone.
        tvMap.setOnClickListener(v -> showMapView(latitude, longitude));
    }

    @Override
    public void setMapVisible() {
        tvMap.setVisibility(View.VISIBLE);
    }

    @Override
    public void setMapGone() {
        tvMap.setVisibility(View.GONE);
    }

    @Override
    public void showMapView(double lat, double lng) {
        // Starts MapsActivity from the row's context, passing the view-location mode and both
        // coordinates as extras.
        itemView.getContext().startActivity(new Intent(itemView.getContext(), MapsActivity.class)
                .putExtra(MapsActivity.MODE, MapsActivity.MODE_VIEW_LOCATION)
                .putExtra(MapsActivity.LATITUDE, lat)
                .putExtra(MapsActivity.LONGITUDE, lng));
    }
}
