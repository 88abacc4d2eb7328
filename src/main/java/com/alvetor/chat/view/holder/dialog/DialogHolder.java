/*
 * Binds one chat row of a RecyclerView. The constructor looks up the avatar, name, last-message,
 * time and checkbox views, then hands this holder to a presenter of its own as its view. bind
 * passes the channel to that presenter and sets the checkbox from the edit-mode and selected
 * flags. The four setters fill the avatar and the three texts.
 */
package com.alvetor.chat.view.holder.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.chat.model.pojo.Channel;
import com.alvetor.chat.presenter.dialog.DialogHolderPresenter;
import com.alvetor.chat.presenter.dialog.DialogHolderPresenterI;
import com.bumptech.glide.Glide;

/**
 * A chat row; in edit mode it shows whether the chat is chosen.
 */
public class DialogHolder extends RecyclerView.ViewHolder implements DialogHolderI {

    private final ImageView ivImage;
    private final TextView tvName;
    private final TextView tvLastMessage;
    private final TextView tvTime;
    public final CheckBox cbSelected;
    /**
     * Each holder has its own presenter, kept for as long as the holder is reused across rows.
     */
    private final DialogHolderPresenterI presenter = new DialogHolderPresenter();

    public DialogHolder(View itemView) {
        super(itemView);
        ivImage = itemView.findViewById(R.id.ivImage);
        tvName = itemView.findViewById(R.id.tvName);
        tvLastMessage = itemView.findViewById(R.id.tvLastMessage);
        tvTime = itemView.findViewById(R.id.tvTime);
        cbSelected = itemView.findViewById(R.id.cbSelected);
        presenter.bindView(this);
    }

    public void bind(Channel channel, boolean editMode, boolean selected) {
        presenter.bindChannel(channel);
        // Both visibility and check state are set on every bind, even outside edit mode, because a
        // recycled holder still carries the last row's state.
        cbSelected.setVisibility(editMode ? View.VISIBLE : View.GONE);
        cbSelected.setChecked(selected);
    }

    @Override
    public void setImage(String image) {
        // Glide shows the default avatar while the image loads.
        Glide.with(ivImage).load(image).placeholder(R.drawable.chat_default_avatar).into(ivImage);
    }

    @Override
    public void setChannelName(String name) {
        tvName.setText(name);
    }

    @Override
    public void setTimeAgo(String text) {
        tvTime.setText(text);
    }

    @Override
    public void setLastMessage(String messageText) {
        tvLastMessage.setText(messageText);
    }
}
