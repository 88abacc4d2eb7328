/*
 * Drives a chat screen. It loads a channel, its messages and its participants through the channel
 * and message DAOs, sends text, location and image messages, and forwards each result to the bound
 * MessageListI. Two fields hold shared state: view, set by bindView and called by every callback,
 * and channelUid, set only by bindDialog and read by onResume and the three send methods. So
 * bindView must come before anything else, and bindDialog before resuming or sending. Leave,
 * delete, clear, loadChannel and loadPartcipants take their channel id as an argument instead.
 */
package com.alvetor.chat.presenter.messages;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.alvetor.arsenal.App;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.api.error.ErrorResponseParser;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.alvetor.chat.model.ChannelType;
import com.alvetor.chat.model.dao.ChannelDao;
import com.alvetor.chat.model.dao.MessageDao;
import com.alvetor.chat.model.dao.MessageDaoI;
import com.alvetor.chat.model.pojo.Channel;
import com.alvetor.chat.model.pojo.ChatUser;
import com.alvetor.chat.model.pojo.Message;
import com.alvetor.chat.model.pojo.MessagePost;
import com.alvetor.chat.view.fragment.MessageListI;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageListPresenter implements MessageListPresenterI {
    private static final String LOG_TAG = "@@ChatDialogMessageP";

    private MessageListI view;
    private String channelUid;

    @Override
    public void unBindView() {
    }


    @Override
    public void loadChannel(String channelUid) {
        ChannelDao channelDao = new ChannelDao();
        // Each emitted channel is handed to the view. The channelUid argument shadows the field,
        // which this method leaves unchanged.
        channelDao.getChannelByUid(channelUid).subscribe(new Subscriber<Channel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Channel channel) {
                view.onChannelReady(channel);
            }
        });
    }


    @Override
    public void bindDialog(Channel channel) {
        // The id is stored before anything else here, so later sends target this channel even if
        // the fetch below fails.
        channelUid = channel.getId();

        MessageDaoI messageDao = new MessageDao();

        // The progress bar is hidden when the message list arrives or fails to.
        view.showProgressBar();
        // The view setup below runs right after subscribing, without waiting for the list.
        messageDao.getMessages(channelUid)
                .subscribe(

                        list -> {
                            view.hideProgressBar();
                            view.showMessagesList(list);
                        },

                        this::showError

                );

        view.setGroupImage(channel.getImagePath());

        // getType must not be null; only group channels get the edit listener.
        if (channel.getType().equals(ChannelType.ONE_TO_MANY)) {
            view.addGroupEditClickListener();
        }

        // Messages are still fetched for a channel the user has left; only the input panel is
        // blocked.
        if (channel.getLeft()) {
            view.blockMessagePanel();
        }

        view.setTitle(channel.getName());

    }




    @Override
    public void bindView(MessageListI messageListI) {
        view = messageListI;
    }

    @Override
    public void leave(String channelUid) {
        ChannelDao channelDao = new ChannelDao();

        // The response body is ignored and the view hears of neither success nor failure; errors
        // are only printed.
        channelDao.leaveChannel(channelUid)
                .subscribe(
                        body -> {

                        },

                        Throwable::printStackTrace
                );
    }

    @Override
    public void delete(String channelUid) {
        ChannelDao channelDao = new ChannelDao();

        // Same pattern as leave: nothing reaches the view.
        channelDao.deleteChannel(channelUid)
                .subscribe(
                        body -> {

                        },

                        Throwable::printStackTrace
                );

    }

    @Override
    public void clearMessages(String channelId) {
        ChannelDao channelDao = new ChannelDao();

        // Same pattern again; the list on screen is not refreshed after clearing.
        channelDao.clearMessages(channelId)

                .subscribe(

                        body -> {

                        },

                        Throwable::printStackTrace
                );

    }

    @Override
    public void onResume() {

        MessageDao messageDao = new MessageDao();

        // Refetches with the stored id and shows no progress bar; a failure is only printed, so
        // the list already shown stays.
        messageDao.getMessages(channelUid)
                .subscribe(

                        list -> view.showMessagesList(list),

                        Throwable::printStackTrace

                );
    }

    @Override
    public void onButtonSendClick(String text) {
        // These two calls run even when the text is then rejected.
        view.hideKeyboard();
        view.showBottomMenu();

        // At least two characters are needed: "ok" (length 2) is posted, while "a" (length 1), ""
        // or null posts nothing.
        if (text != null && text.length() > 1) {
            view.showProgressBar();

            MessageDao messageDao = new MessageDao();
            // Posted with type "default". On success, the message the server returns, not the
            // typed text, is what showSentMessage displays.
            messageDao.postMessage(new MessagePost(text, channelUid, "default"))
                    .subscribe(
                            message -> {
                                view.hideProgressBar();
                                view.showSentMessage(message);
                            },

                            e -> {
                                showError(e);
                                view.setMessageText(text);
                            }
                    );

            // The input is cleared as soon as posting starts, not when the server answers; a
            // failed post puts the text back.
            view.setMessageText("");
        }
    }

    @Override
    public void onLocationSend(LatLng coord, String text) {
        // There is no text check here, unlike onButtonSendClick; coord must not be null, and text
        // is passed through as given.
        view.showProgressBar();
        MessageDao messageDao = new MessageDao();
        // Both the onNext and onError paths hide the progress bar, the latter through showError.
        messageDao.postMessageLocation(channelUid, coord.latitude, coord.longitude, text)
                .subscribe(
                        new Subscriber<Message>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                showError(e);
                            }

                            @Override
                            public void onNext(Message message) {
                                view.hideProgressBar();
                                view.showSentMessage(message);
                            }
                        });

    }

    @Override
    public void onImageDialogButtonSendClick(Context activity, String text, String mCurrentPhotoPath) {

        view.showProgressBar();

        // Glide decodes the photo file to a Bitmap requested at 1024 by 768 instead of full
        // resolution, and the post starts only once that bitmap is ready.
        Glide.with(activity)
                .asBitmap()
                .load(mCurrentPhotoPath)
                .override(1024, 768)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {

                        MessageDao messageDao = new MessageDao();

                        // Results are observed on the main thread because the callbacks touch the
                        // view. A failure shows the error but, unlike a text send, puts nothing
                        // back into the input.
                        messageDao.postMessageImage(resource, text, channelUid)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(

                                        message -> {
                                            view.hideProgressBar();
                                            view.showSentMessage(message);
                                        },

                                        e -> {
                                            showError(e);

                                            Log.d("SERVICE", "Observable exception " + e);

                                        });
                    }
                });
    }


    @Override
    public void loadPartcipants(String channelUid) {

        ChannelDao channelDao = new ChannelDao();
        // The fetch is subscribed on a new thread and observed on the main thread, so the view
        // calls in onNext run on the UI thread; errors are ignored.
        channelDao.getChannelUser(channelUid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<List<ChatUser>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<ChatUser> chatUsers) {
                        // A null list clears the title. More than two users, for example 3, are
                        // shown as participants; with one or two users nothing changes.
                        if (chatUsers == null) {
                            view.setTitle("");
                        } else if (chatUsers.size() > 2) {
                            view.showParticipants(chatUsers);

                        }
                    }
                });
    }

    /** Hides the progress bar and tells the user why the request failed. */
    private void showError(Throwable e) {
        // The stack trace is printed first, so the cause is logged even though the user sees only
        // a short message.
        e.printStackTrace();
        view.hideProgressBar();
        ErrorResponseParser.ApiErrorWithMessage error = ErrorResponseParser.getApiErrorWithMessage(e);
        // The server's parsed message is shown when there is one. When the parser yields null, or
        // an error without a message, the checkInetConnection string resource is shown instead.
        view.onError(error != null && error.message != null ? error.message : App.getContext().getString(R.string.checkInetConnection));
    }

}
