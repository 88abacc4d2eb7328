/*
 * Shows one member of a group and lets an admin remove other members. Each holder owns a presenter
 * that is bound to it once, in the constructor. bind hands the presenter the channel and user
 * again on every reuse and stores the callback that onPartcipantDeleted later invokes. The remove
 * button asks for confirmation first, and only the accept button reaches the presenter.
 */
package com.alvetor.chat.view.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.sprefs.SharedPrefs;
import com.alvetor.chat.model.pojo.Channel;
import com.alvetor.chat.model.pojo.ChatUser;
import com.alvetor.chat.presenter.group.info.GroupInfoUserPresenter;
import com.alvetor.chat.presenter.group.info.GroupInfoUserPresenterI;
import com.alvetor.chat.view.custom.AcceptRejectDialog;

import rx.functions.Action1;

/**
 * A member's row of the group's info: the name, and for the admin a button that removes the member
 * once confirmed.
 */
public class GroupInfoUserHolder extends RecyclerView.ViewHolder implements GroupInfoUserI {

    /**
     * One presenter per holder, kept across rebinds. bind sets which channel and user it acts on.
     */
    private final GroupInfoUserPresenterI presenter = new GroupInfoUserPresenter();
    private final TextView tvName;
    private final View btRemove;
    private Action1<ChatUser> onDeleted;

    public GroupInfoUserHolder(View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tvName);
        btRemove = itemView.findViewById(R.id.btRemove);
        btRemove.setOnClickListener(v -> showDeleteUserAlertDialog(v.getContext()));
        presenter.bindView(this);
    }

    public void bind(Channel channel, ChatUser user, boolean admin, Action1<ChatUser> onDeleted) {
        // Replaced on each bind, so a recycled row reports deletions to the callback of its
        // current binding.
        this.onDeleted = onDeleted;
        presenter.bindDialog(channel);
        presenter.bindDialogUser(user);
        // The admin removes the others; leaving is how the admin goes.
        btRemove.setVisibility(admin && !user.getId().equals(SharedPrefs.getUserToken().getUserId()) ? View.VISIBLE : View.GONE);
    }

    /** The chat server keeps no photos of its users. */
    @Override
    public void setImage(String image) {
    }

    @Override
    public void setName(String name) {
        tvName.setText(name);
    }

    @Override
    public void showDeleteUserAlertDialog(Context context) {
        // The prompt uses the name shown at tap time, which is the currently bound user's name.
        new AcceptRejectDialog(context, context.getString(R.string.chat_remove_confirm, tvName.getText()),
                (dialog, which) -> presenter.onButtonRemoveUserClick()).show();
    }

    @Override
    public void onPartcipantDeleted(ChatUser user) {
        onDeleted.call(user);
    }
}
