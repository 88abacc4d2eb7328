/*
 * Loads mail lists for a mailbox screen and hands them to the listener newest first, tracking
 * progress through the inherited loading state. loadData reads the inbox from the server when the
 * network is up; otherwise it falls back to loadFromDB, which reads stored mails.
 * loadEmailsFromApi reads any named folder and, unlike loadData, also writes the result to the
 * local store through saveToRepo. loadMailContent requests one mail's content while a progress
 * dialog is shown. Each server list handler here ends by passing the listener an empty Mail after
 * any list, on success and on error alike.
 */
package com.alvetor.arsenal.viewmodels.fragments.mails;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.databinding.ObservableField;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.api.error.ErrorResponseParser;
import com.alvetor.arsenal.api.error.FieldError;
import com.alvetor.arsenal.db.factory.HelperFactory;
import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.models.mails.Color;
import com.alvetor.arsenal.models.mails.Label;
import com.alvetor.arsenal.models.mails.Mail;
import com.alvetor.arsenal.models.mails.MailContent;
import com.alvetor.arsenal.networking.EmailDataRequestManager;
import com.alvetor.arsenal.repository.MailsRepo;
import com.alvetor.arsenal.utils.DialogUtils;
import com.alvetor.arsenal.utils.LoadingStates;
import com.alvetor.arsenal.utils.NetworkUtils;
import com.alvetor.arsenal.viewmodels.base.BaseStateViewModel;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ListEmailsViewModel extends BaseStateViewModel<Mail> {

    /**
     * Shared request manager, taken once in the constructor; both server list loads go through it.
     */
    private EmailDataRequestManager emailDataRequestManager;
    public ObservableField<String> toolbarTitle = new ObservableField<>();


    public ListEmailsViewModel(Context context, DataListLoadingListener<Mail> listener) {
        super(context, listener);
        emailDataRequestManager = EmailDataRequestManager.getInstanse();
    }

    /**
     * Always reads the INBOX folder. Without network it shows stored mails of every folder,
     * because loadFromDB is given null.
     */
    @Override
    public void loadData(int page) {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            Subscriber<List<Mail>> subscriber = new Subscriber<List<Mail>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // Only a load still marked LOADING becomes ERROR, so a list already shown
                    // keeps its DONE or NO_DATA state, but the listener is told of the error
                    // either way.
                    if (getStateValue() == LoadingStates.LOADING) {
                        setState(LoadingStates.ERROR);
                    }
                    getListener().onError();
                    getListener().onLoaded(new Mail());
                }

                @Override
                public void onNext(List<Mail> mailList) {
                    // Comparing b to a sorts newest first: a mail at 10:00 is placed before one at
                    // 09:00.
                    Collections.sort(mailList, (a, b) -> b.getDateTime().compareTo(a.getDateTime()));
                    // DONE is set first and then replaced by NO_DATA when the copy is empty, so an
                    // empty answer ends in NO_DATA and the listener gets only the empty Mail.
                    setState(LoadingStates.DONE);
                    List<Mail> list = new ArrayList<>();
                    for (Mail mail : mailList) {
                        list.add(mail);
                    }
                    if (list.isEmpty()) {
                        setState(LoadingStates.NO_DATA);
                    } else {
                        getListener().onLoaded(list);
                    }
                    getListener().onLoaded(new Mail());
                }
            };
            // Held in the inherited subscription along with this view model's other subscribers.
            subscription.add(subscriber);
            emailDataRequestManager
                    .getMailsByFolder("INBOX")
                    .subscribe(subscriber);
        } else {
            loadFromDB(null);
        }

    }

    /**
     * Loads any named folder from the server. The mails are saved before the state and the
     * listener are updated, so the store already holds them when the list is shown.
     */
    public void loadEmailsFromApi(String folder) {

        Subscriber<List<Mail>> subscriber = new Subscriber<List<Mail>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (getStateValue() == LoadingStates.LOADING) {
                    setState(LoadingStates.ERROR);
                }
                getListener().onError();
                getListener().onLoaded(new Mail());
            }

            @Override
            public void onNext(List<Mail> mailList) {
                Collections.sort(mailList, (a, b) -> b.getDateTime().compareTo(a.getDateTime()));
                // Runs after the sort, on whichever thread delivers the list to onNext.
                saveToRepo(folder, mailList);
                setState(LoadingStates.DONE);
                List<Mail> list = new ArrayList<>();
                for (Mail mail : mailList) {
                    list.add(mail);
                }
                if (list.isEmpty()) {
                    setState(LoadingStates.NO_DATA);
                } else {
                    getListener().onLoaded(list);
                }
                getListener().onLoaded(new Mail());
            }
        };

        emailDataRequestManager
                .getMailsByFolder(folder)
                .subscribe(subscriber);
    }

    /**
     * Replaces the folder's stored mails with these, so that a mail moved or deleted since goes,
     * and upserts every mail. For a labelled mail, the stored labels for that folder and uid are
     * replaced by the first label only. A SQLException is logged per mail and the loop goes on
     * with the next one.
     */
    private void saveToRepo(String folder, List<Mail> data) {
        try {
            MailsRepo.getInstance().deleteMails(folder);
        } catch (SQLException e) {
            Log.i(getClass().getName(), e.getMessage());
        }
        for (Mail mail : data) {
            try {
                HelperFactory.getHelper().getMailDao().createOrUpdate(mail);
                if (mail.hasLabel()) {

                    DeleteBuilder<Label, Long> delete = HelperFactory.getHelper().getLabelDao().deleteBuilder();
                    // Labels are matched by the mail's own folder rather than the folder argument,
                    // which is the same key loadFromDB uses to read them back.
                    delete.where().eq("folder_name", mail.getFolder()).and().eq("mail_id", mail.getUid());
                    delete.delete();
                    Label label = mail.getFirstLabel();
                    Color color = label.getColor();
                    // The colour row is written first; then the label is linked to its mail,
                    // colour and folder before its own row is written.
                    HelperFactory.getHelper().getLabelColorsDao().createOrUpdate(color);
                    label.setMail(mail);
                    label.setColor(color);
                    label.setFolder(mail.getFolder());
                    HelperFactory.getHelper().getLabelDao().createOrUpdate(label);
                }
            } catch (SQLException e) {
                Log.i(getClass().getName(), e.getMessage());
            }

        }
    }

    /**
     * folder may be null, as when called offline from loadData. Labels are attached by matching
     * folder_name to each mail's own folder, as saveToRepo stores them. The query runs on a new
     * thread, and results arrive on the main thread.
     */
    public void loadFromDB(final String folder) {

        Subscriber<List<Mail>> subscriber = new Subscriber<List<Mail>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A failed read of a named folder shows NO_DATA, while a failed read of all
                // folders (null or empty folder) shows ERROR.
                if (!TextUtils.isEmpty(folder)) {
                    setState(LoadingStates.NO_DATA);
                } else {
                    setState(LoadingStates.ERROR);
                }
            }

            @Override
            public void onNext(List<Mail> data) {
                Collections.sort(data, (a, b) -> b.getDateTime().compareTo(a.getDateTime()));
                if (data != null && !data.isEmpty()) {
                    // Without a listener nothing is delivered and no labels are read, yet the
                    // state still becomes DONE.
                    if (getListener() != null) {
                        try {
                            for (Mail mail : data) {
                                // Labels are read one mail at a time. A SQLException ends the
                                // loop, so the mails after it get no labels set, but the list is
                                // still delivered.
                                mail.setLabels(HelperFactory.getHelper().getLabelDao().queryBuilder().where().eq("folder_name", mail.getFolder()).and().eq("mail_id", mail.getUid()).query());
                            }

                        } catch (SQLException e) {
                            Log.i(getClass().getName(), e.getMessage());
                        }
                        getListener().onLoaded(data);
                    }
                    setState(LoadingStates.DONE);
                } else {
                    try {
                        // An empty result shows NO_DATA when a folder was named or the mail table
                        // has any rows. With folder null and countOf returning 0, the state is
                        // left as it was.
                        if (!TextUtils.isEmpty(folder) || HelperFactory.getHelper().getMailDao().countOf() > 0) {
                            setState(LoadingStates.NO_DATA);
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        subscription.add(subscriber);

        MailsRepo.getInstance().getMails(folder)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Opens the mail at position in data, which must be a valid index there; without network it
     * only shows an alert.
     */
    public void loadMailContent(List<Mail> data, int position) {

        if (NetworkUtils.isNetworkAvailable(getContext())) {

            // The dialog is dismissed in both onNext and onError.
            ProgressDialog pd = DialogUtils.showProgressDialog(getContext(), R.string.please_wait);

            Subscriber<MailContent> subscriber = new Subscriber<MailContent>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    pd.dismiss();
                    Log.d("LEVM", "onError: " + e.getMessage());
                    // A parsed error that carries a message shows that message; an empty one falls
                    // back to the generic text.
                    FieldError error = ErrorResponseParser.getErrors(e);
                    if (error.isEmpty()) {
                        DialogUtils.showAlertDialog(getContext(), R.string.smth_goes_wrong);
                    } else {
                        DialogUtils.showAlertDialog(getContext(), error.getMessage());
                    }
                }

                @Override
                public void onNext(MailContent cont) {

                    pd.dismiss();
                }
            };

            subscription.add(subscriber);

            // The request is keyed by the mail's folder and uid. The work runs on a new thread and
            // results return on the main thread, where the dialogs are handled.
            String folder = data.get(position).getFolder();
            int uId = data.get(position).getUid();
            ApiRequest.getInstance()
                    .getApi()
                    .getMailContent(folder, uId)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } else {
            DialogUtils.showAlertDialog(getContext(), R.string.checkInetConnection);
        }
    }

    public void setToolbarTitle(String title) {
        toolbarTitle.set(title);
    }

}
