/*
 * Presents one mail to a details view. bindMail copies the mail's fields to the view at once, and
 * onStart fetches the body and attachments and keeps them. The click handlers send star, delete
 * and unread requests or open the forward and move screens. The handlers share the mail and the
 * fetched content as state, so bindView and bindMail must come before onStart or any click. Every
 * request joins one subscription set, which onStop clears.
 */
package com.alvetor.mail;

import android.text.TextUtils;

import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.api.error.ErrorResponseParser;
import com.alvetor.arsenal.models.mail.model.From;
import com.alvetor.arsenal.models.mail.model.Mails;
import com.alvetor.arsenal.models.mails.MailContent;
import com.alvetor.arsenal.networking.EmailDataRequestManager;
import com.alvetor.mail.utils.DetectHtml;
import com.alvetor.mail.utils.TimeDateUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Shows one mail: its fields at once, its body and attachments once fetched (which marks it seen
 * on the server), and carries out star, delete, unread and move.
 */
class MailInfoPresenter implements MailInfoPresenterI {

    private MailDetailsViewI view;
    private Mails mail;
    /**
     * Stays null until the fetch succeeds, and it is what keeps onStart from fetching again.
     */
    private MailContent content;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void bindView(MailDetailsViewI view) {
        this.view = view;
    }

    @Override
    public void bindMail(Mails mail) {
        this.mail = mail;
        From from = mail.getFrom();
        view.setSubject(mail.getSubject());
        view.setFolderName(mail.getFolder());
        view.setFromName(from.getName());
        view.setFromAddres(from.getEmail());
        // The avatar shows the first letter of the sender's name, or nothing when the name is null
        // or empty.
        view.setAvatarText(TextUtils.isEmpty(from.getName()) ? "" : from.getName().substring(0, 1));
        view.setToMail(mail.getTo());
        // The cc and bcc addresses each go on one line, joined by spaces.
        view.setCc(TextUtils.join(" ", mail.getCc()));
        view.setBcc(TextUtils.join(" ", mail.getBcc()));
        view.setStarred(mail.isFlagged());
        view.setDate(TimeDateUtils.getTimeAgo(mail.getUdate()));
        view.setDateTime(TimeDateUtils.convertTimestampTimeMailReplyForward(mail.getUdate()));
    }

    @Override
    public void onStart() {
        // After a stop and start, a body already fetched is kept. A fetch cleared by onStop leaves
        // content null, so the next onStart asks again.
        if (content != null) {
            return;
        }
        view.setProgressBarVisability(true);
        subscriptions.add(ApiRequest.getInstance().getApi().getMailContent(mail.getFolder(), mail.getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(content -> {
                    this.content = content;
                    view.setProgressBarVisability(false);
                    String html = content.getTextHtml();
                    // The body is shown as HTML only when it holds a tag or an entity: "Hi &amp;
                    // bye" goes as text/html, while "a < b" goes as text/plain.
                    view.setMailContent(html, DetectHtml.isHtml(html) ? "text/html" : "text/plain");
                    view.setAtachmets(content.getAttachments());
                }, this::showError));
    }

    @Override
    public void onStop() {
        subscriptions.clear();
    }

    @Override
    public void onStarredClick() {
        EmailDataRequestManager manager = EmailDataRequestManager.getInstanse();
        String uid = String.valueOf(mail.getUid());
        // The current flag picks the request, and the value the request emits becomes both the
        // mail's flag and the star shown.
        Observable<Boolean> request = mail.isFlagged() ? manager.resetMailStarred(mail.getFolder(), uid, true)
                : manager.setMailStarred(mail.getFolder(), uid, false);
        subscriptions.add(request.subscribe(flagged -> {
            mail.setFlagged(flagged);
            view.setStarred(flagged);
        }, this::showError));
    }

    @Override
    public void onForwardMailButtonClick() {
        // Forwarding before the body has loaded sends an empty body.
        view.runMailComposeNewActivityForwardMode(mail.getSubject(), content == null ? "" : content.getTextHtml());
    }

    /** Moves the mail to the trash (deletes it for good from the trash) and closes. */
    @Override
    public void onRemoveMailButtonClick() {
        subscriptions.add(EmailDataRequestManager.getInstanse().delete(mail.getFolder(), mail.getUid())
                .subscribe(done -> view.dismiss(), this::showError));
    }

    @Override
    public void onButtonSetUnreadClick() {
        subscriptions.add(EmailDataRequestManager.getInstanse().setMailSeen(mail.getFolder(), mail.getUid(), false)
                .subscribe(seen -> {
                    // The seen value that the call emits is stored on the mail before the view is
                    // told.
                    mail.setSeen(seen);
                    view.onUnreadClick();
                }, this::showError));
    }

    @Override
    public void onMoveButtonClick() {
        view.runMoveActivity(mail.getFolder(), mail.getUid());
    }

    /** The move screen has starred or moved the mail already; this copy follows. */
    @Override
    public void onSelectFolder(String toDisplayName) {
        // Starring through the move screen leaves the mail in its folder; any other choice becomes
        // its new folder name.
        if (SelectFolderMailMoveActivity.StaticFolders.STARRED.equals(toDisplayName)) {
            mail.setFlagged(true);
        } else {
            mail.setFolder(toDisplayName);
        }
    }

    private void showError(Throwable e) {
        // Also hides the spinner, because a failed content fetch would otherwise leave it showing.
        view.setProgressBarVisability(false);
        view.showError(ErrorResponseParser.getErrors(e).getMessage());
    }
}
