/*
 * The create button's state follows subjectChanged. The create click checks the same rule again,
 * then posts a group chat with the picked contacts' user ids. If an image was picked earlier
 * through onButtonImageSendClick, it is uploaded to the new chat before the chat opens.
 */
package com.alvetor.chat.presenter.group.create;

import com.alvetor.chat.model.ChannelType;
import com.alvetor.chat.model.dao.ChannelDao;
import com.alvetor.chat.model.pojo.ContactPhone;
import com.alvetor.chat.model.pojo.ChannelPost;
import com.alvetor.chat.view.fragment.NewGroupFragmentI;

import java.util.List;

import rx.Observable;

/**
 * Creates a group chat with the picked contacts, a subject and an optional image, then opens it.
 */
public class NewGroupFragmentPresenter implements NewGroupFragmentPresenterI {

    private NewGroupFragmentI view;
    private String imagePath;

    public NewGroupFragmentPresenter() {
    }

    @Override
    public void bindView(NewGroupFragmentI newGroupFragmentI) {
        view = newGroupFragmentI;
    }

    /** A group needs a subject and at least one participant. */
    @Override
    public void subjectChanged(String subj, int count) {
        if (view.isSubjectValid() && count > 0) {
            view.makeCreateButtonActive();
        } else {
            view.makeCreateButtonNotActive();
        }
    }

    @Override
    public void onButtonCraetClick(List<ContactPhone> contacts, String name) {
        // Refreshes the button state first, so a rejected attempt also leaves the button inactive.
        subjectChanged(name, contacts.size());
        if (!view.isSubjectValid() || contacts.isEmpty()) {
            return;
        }
        String[] userIds = new String[contacts.size()];
        for (int i = 0; i < userIds.length; i++) {
            // The id is the app user id that markUsers sets; a contact who was not matched gives
            // null here.
            userIds[i] = contacts.get(i).id;
        }
        ChannelDao dao = new ChannelDao();
        view.showProgressBar();
        dao.postChannel(new ChannelPost(name, ChannelType.ONE_TO_MANY, userIds))
                .flatMap(channel -> imagePath == null ? Observable.just(channel)
                        : dao.postChannelImage(channel.getId(), imagePath).map(path -> {
                            channel.setImagePath(path);
                            return channel;
                        }))
                .subscribe(channel -> {
                    view.hideProgressBar();
                    view.runMessagesListFragment(channel);
                }, e -> {
                    e.printStackTrace();
                    view.hideProgressBar();
                });
    }

    /** Keeps the picked image for the group to be created, and shows it. */
    @Override
    public void onButtonImageSendClick(String imagePath) {
        this.imagePath = imagePath;
        view.setGroupImage(imagePath);
    }
}
