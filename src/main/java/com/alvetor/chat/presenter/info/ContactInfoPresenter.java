/*
 * Pushes a one-to-one chat's name and start date to the bound view, and runs the clear and leave
 * requests, each of which sends the view back once it succeeds. bindView must come before
 * bindChannel, because bindChannel writes to the view at once. Pending requests are held in one
 * subscription set.
 */
package com.alvetor.chat.presenter.info;

import com.alvetor.chat.model.dao.ChannelDao;
import com.alvetor.chat.model.pojo.Channel;
import com.alvetor.chat.utils.TimeDateUtilsChat;
import com.alvetor.chat.view.fragment.ContactInfoI;

import rx.subscriptions.CompositeSubscription;

/**
 * A one-to-one chat's info: the contact's name and when the chat began. Clearing the history or
 * leaving goes back to the chat.
 */
public class ContactInfoPresenter implements ContactInfoPresenterI {

    private final CompositeSubscription requests = new CompositeSubscription();
    private ContactInfoI view;
    private Channel channel;

    @Override
    public void bindView(ContactInfoI contactInfoI) {
        view = contactInfoI;
    }

    @Override
    public void bindChannel(Channel channel) {
        this.channel = channel;
        setChannelName(channel.getName());
        // The converter returns an empty string for a null or unparsable date. Otherwise a date
        // from today shows as HH:mm, one from this year as day and month, and an older one as
        // dd.MM.yy.
        setCreatedTime(TimeDateUtilsChat.convertUtcToLocalTimeDialog(channel.getCreated()));
    }

    @Override
    public void onButtonClearChatClick() {
        // On failure the stack trace is printed and the view stays open.
        requests.add(new ChannelDao().clearMessages(channel.getId()).subscribe(body -> navigateBack(), Throwable::printStackTrace));
    }

    @Override
    public void setChannelName(String name) {
        view.setChannelName(name);
    }

    @Override
    public void setCreatedTime(String time) {
        view.setCreatedTime(time);
    }

    @Override
    public void navigateBack() {
        view.navigateBack();
    }

    @Override
    public void onButtonLeaveDialog() {
        requests.add(new ChannelDao().leaveChannel(channel.getId()).subscribe(body -> navigateBack(), Throwable::printStackTrace));
    }

    /** Answers still to come are dropped. */
    @Override
    public void unbindView() {
        requests.clear();
    }
}
