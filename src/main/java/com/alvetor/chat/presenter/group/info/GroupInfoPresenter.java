package com.alvetor.chat.presenter.group.info;

import com.alvetor.arsenal.App;
import com.alvetor.arsenal.R;
import com.alvetor.chat.model.dao.ChannelDao;
import com.alvetor.chat.model.pojo.Channel;
import com.alvetor.chat.utils.TimeDateUtilsChat;
import com.alvetor.chat.view.fragment.group.GroupInfoI;

import rx.subscriptions.CompositeSubscription;

/**
 * A group's info: its name, image, age and members; the admin's controls, and only reading for a
 * member who left. Leaving or clearing the history goes back to the chat.
 */
public class GroupInfoPresenter implements GroupInfoPresenterI {

    private final ChannelDao dao = new ChannelDao();
    private final CompositeSubscription requests = new CompositeSubscription();
    private GroupInfoI view;
    private Channel channel;

    @Override
    public void bindView(GroupInfoI groupInfoI) {
        view = groupInfoI;
    }

    /** Shows the group, then its members as the server has them now. */
    @Override
    public void bindChannel(Channel dialog) {
        channel = dialog;
        view.setChannelName(dialog.getName());
        view.setGroupImage(dialog.getImagePath());
        view.setCreatedTime(TimeDateUtilsChat.convertUtcToLocalTimeDialog(dialog.getCreated()));
        if (dialog.getLeft()) {
            view.setReadOnlyMode();
            view.setPersipientInfo(App.getContext().getString(R.string.chat_left));
        }
        if (dialog.isAdmin()) {
            view.turnOnAdminMode();
        } else {
            view.turnOffAdminMode();
        }
        view.showProgressBar();
        requests.add(dao.getChannelUser(dialog.getId()).subscribe(users -> {
            view.hideProgressBar();
            view.setCount(String.valueOf(users.size()));
            view.setParticipantsUserList(users);
            view.showParticipants(!users.isEmpty());
        }, this::onError));
    }

    @Override
    public void onButtonLeaveDialog() {
        view.showProgressBar();
        requests.add(dao.leaveChannel(channel.getId()).subscribe(body -> view.navigateBack(), this::onError));
    }

    @Override
    public void onButtonClearChatClick() {
        view.showProgressBar();
        requests.add(dao.clearMessages(channel.getId()).subscribe(body -> view.navigateBack(), this::onError));
    }

    /** The rename screen gave the group this name. */
    @Override
    public void onButtonRenameGroupClick(String name) {
        channel.setName(name);
        view.setChannelName(name);
    }

    @Override
    public void onButtonImageSendClick(String imagePath) {
        view.showProgressBar();
        requests.add(dao.postChannelImage(channel.getId(), imagePath).subscribe(path -> {
            view.hideProgressBar();
            channel.setImagePath(path);
            view.setGroupImage(path);
            view.dismissSelectImageDialog();
        }, this::onError));
    }

    /** Answers still to come are dropped. */
    @Override
    public void unbindView() {
        requests.clear();
    }

    private void onError(Throwable e) {
        e.printStackTrace();
        view.hideProgressBar();
    }
}
