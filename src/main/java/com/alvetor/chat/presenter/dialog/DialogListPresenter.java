package com.alvetor.chat.presenter.dialog;

import com.alvetor.arsenal.App;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.api.error.ErrorResponseParser;
import com.alvetor.arsenal.sprefs.SharedPrefs;
import com.alvetor.chat.model.dao.ChannelDao;
import com.alvetor.chat.model.pojo.Channel;
import com.alvetor.chat.view.fragment.dialogs.DialogListI;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;
import rx.Observable;
import rx.functions.Func1;

/**
 * The user's chats: loads them, leaves or deletes the chosen ones, and switches the screen between
 * the chats, the contacts for a new chat and those for a new group.
 */
public class DialogListPresenter implements DialogListPresenterI {

    private DialogListI view;
    private boolean editMode;

    @Override
    public void bindView(DialogListI dialogsListI) {
        view = dialogsListI;
    }

    /**
     * Signs the chat's Firebase user in with the token that the login got (out when nobody is
     * signed in), then loads the chats.
     */
    @Override
    public void onCraetView() {
        String firToken = SharedPrefs.getFIRToken();
        if (firToken != null) {
            FirebaseAuth.getInstance().signInWithCustomToken(firToken);
        } else {
            FirebaseAuth.getInstance().signOut();
        }
        loadDialogs();
    }

    @Override
    public void loadDialogs() {
        view.showProgressBar();
        new ChannelDao().getDialogs().subscribe(channels -> {
            view.hideProgressBar();
            view.showDialogs(channels);
        }, this::showError);
    }

    @Override
    public void leaveChannels(List<Channel> channels) {
        each(channels, channel -> new ChannelDao().leaveChannel(channel.getId()));
    }

    @Override
    public void deleteChannels(List<Channel> channels) {
        each(channels, channel -> new ChannelDao().deleteChannel(channel.getId()));
    }

    @Override
    public void leaveChannel(Channel channel) {
        leaveChannels(Collections.singletonList(channel));
    }

    /** Runs the request for every chat, one after the other, then shows the chats again. */
    private void each(List<Channel> channels, Func1<Channel, Observable<ResponseBody>> request) {
        view.showProgressBar();
        Observable.from(channels).concatMap(request).toList().subscribe(done -> {
            editMode = false;
            view.setEditMode(false);
            loadDialogs();
        }, this::showError);
    }

    @Override
    public void setSearchText(String text) {
        view.setSearchText(text);
    }

    @Override
    public void onButtonEddContactClick() {
        view.showContacts(false);
    }

    @Override
    public void onButtonNewGroupClick() {
        view.showContacts(true);
    }

    @Override
    public void onButtonEditClick() {
        editMode = !editMode;
        view.setEditMode(editMode);
    }

    @Override
    public void onButtonChatsClick() {
        view.showChats();
    }

    /** This screen has no camera button. */
    @Override
    public void onButtonCameraClick() {
    }

    private void showError(Throwable e) {
        e.printStackTrace();
        view.hideProgressBar();
        ErrorResponseParser.ApiErrorWithMessage error = ErrorResponseParser.getApiErrorWithMessage(e);
        view.onError(error != null && error.message != null ? error.message : App.getContext().getString(R.string.checkInetConnection));
    }
}
