/*
 * Presenter behind the compose screen. From onCreate, the activity calls one setMode* method to
 * prefill the fields and setEmailSignture to fetch the profile signature; it calls
 * onSendEmailClick when send is pressed and onStop to save a draft. Every step reaches the screen
 * only through the MailComposeNewI view set by bindView, so bindView must come first. Network work
 * runs through EmailDataRequestManager and ApiRequest observables, and isMailSend links sending to
 * saving so that a sent mail is not also stored as a draft.
 */
package com.alvetor.mail;

import android.widget.Toast;

import com.alvetor.arsenal.App;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.api.error.ErrorResponseParser;
import com.alvetor.arsenal.models.mails.NewMail;
import com.alvetor.arsenal.models.profile.Email;
import com.alvetor.arsenal.networking.EmailDataRequestManager;
import com.alvetor.mail.utils.DetectHtml;
import com.alvetor.mail.utils.TimeDateUtils;

import okhttp3.ResponseBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class MailComposeNewViewPresenter implements MailComposeNewViewPresenterI {

    private MailComposeNewI view;
    /**
     * Set only in the send subscriber's onCompleted; while it is false, onStop saves the form.
     */
    private boolean isMailSend = false;

    @Override
    public void bindView(MailComposeNewI view) {
        this.view = view;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop(Integer uid) {
        // The uid is null for a new draft. A failure is only printed, while success reaches
        // onSaveDraftSuccess, which finishes the screen or refreshes the draft list.
        if (!isMailSend) {
            final NewMail mail = view.getMail();
            EmailDataRequestManager.getInstanse().saveToDraft(mail, uid).subscribe(s -> {
                view.onSaveDraftSuccess("Mail saved as a draft");
            }, e -> {
                e.printStackTrace();
            });
        }
    }

    @Override
    public void onSendEmailClick() {
        view.setProgressBarVisability(true);
        // onNext and onCompleted both hide the progress dialog; onNext also shows a toast and
        // finishes the screen.
        Subscriber<ResponseBody> subscriber = new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {
                view.setProgressBarVisability(false);
                isMailSend = true;
            }

            @Override
            public void onError(Throwable e) {
                view.setProgressBarVisability(false);
                final ErrorResponseParser.ApiErrorWithMessage errorResponse = ErrorResponseParser.getApiErrorWithMessage(e);
                // The dialog is hidden in every case, but the message is shown only when the
                // parser reports the call as unsuccessful.
                if (!errorResponse.isSuccess) {
                    view.showError(errorResponse.message);
                }
            }

            @Override
            public void onNext(ResponseBody o) {
                view.setProgressBarVisability(false);
                Toast.makeText(App.getContext(), R.string.emailSended, Toast.LENGTH_SHORT).show();
                view.finishView();
            }
        };
        NewMail mail = view.getMail();
        EmailDataRequestManager.getInstanse().sendMail(mail).subscribe(subscriber);
    }

    @Override
    public void setModeReply(String mailSender, String mailRecipient, String mailSubject,
                      String mailContent, long mailUpdateTime) {

        // To gets the original sender, but only when a recipient extra was present.
        if (mailRecipient != null) {
            view.setTo(mailSender);
        }
        // No space follows the prefix: "Hello" becomes "Re:Hello", and replying again gives
        // "Re:Re:Hello".
        String subject = "Re:" + mailSubject;
        view.setSubject(subject);
        // Three breaks leave space above the quote. The sender is wrapped in escaped angle
        // brackets so it survives the Html.fromHtml pass in setMailContent.
        String content = "<br><br><br>On " + TimeDateUtils.convertTimestampTimeMailReplyForward(mailUpdateTime) +
                "<br>&lt;" + mailSender + "&gt; wrote<br>" + mailContent;
        // For HTML originals, Jsoup's html() wraps the content in a full document; plain originals
        // pass through as built, and the header's markup is still rendered by the view.
        if (DetectHtml.isHtml(mailContent)) {
            Document doc = Jsoup.parse(content);
            view.setMailContent(doc.html(), "text/html");
        } else {
            view.setMailContent(content, "text/plain");
        }

    }

    @Override
    public void setModeDraft(String mailSender, String mailRecipient, String mailSubject,
                      String mailContent, String mailCC, String mailBCC) {

        // Each saved field is copied only when present, so an absent Cc or Bcc leaves that field
        // empty.
        if (mailRecipient != null) {
            view.setTo(mailRecipient);
        }
        if (mailCC != null) {
            view.setCc(mailCC);
        }
        if (mailBCC != null) {
            view.setBcc(mailBCC);
        }
        view.setSubject(mailSubject);
        if (DetectHtml.isHtml(mailContent)) {
            Document doc = Jsoup.parse(mailContent);
            view.setMailContent(doc.html(), "text/html");
        } else {
            view.setMailContent(mailContent, "text/plain");
        }

    }

    @Override
    public void setModeForward(String mailSender, String mailRecipient, String mailSubject,
                        String mailContent, long mailUpdateTime) {
        // "Hello" becomes "Fwd:Hello", and this prefixed subject is repeated inside the quoted
        // header.
        String subject = "Fwd:" + mailSubject;
        view.setSubject(subject);
        // The formatted date follows the escaped closing bracket with no separator, then come the
        // subject and the original body on their own lines; To is left empty.
        String content = "---------- Forwarded message ----------<br>&lt;" + mailSender + "&gt;" +
                TimeDateUtils.convertTimestampTimeMailReplyForward(mailUpdateTime) + "<br>" +
                subject + "<br>" + mailContent;
        if (DetectHtml.isHtml(mailContent)) {
            Document doc = Jsoup.parse(content);
            view.setMailContent(doc.html(), "text/html");
        } else {
            view.setMailContent(content, "text/plain");
        }

        // Moves focus to the body start right after prefill; when the signature arrives, the fetch
        // moves it there again.
        view.setCursorToMailContentEdit();

    }

    @Override
    public void setModeNewMail() {
        // A new mail needs no prefill, only the signature.
        setEmailSignture();
    }

    @Override
    public void setModeShareVideo(String url) {
        // The URL becomes the staged body, which the signature will later precede.
        view.setMailContent(url, "text/plain");
    }

    @Override
    public void setEmailSignture() {
        Subscriber<Email> subscriber = new Subscriber<Email>() {
            @Override
            public void onCompleted() {
                view.setCursorToMailContentEdit();
            }

            @Override
            public void onError(Throwable e) {
                final ErrorResponseParser.ApiErrorWithMessage errorResponse = ErrorResponseParser.getApiErrorWithMessage(e);
                if (!errorResponse.isSuccess) {
                    view.showError(errorResponse.message);
                }
            }

            @Override
            public void onNext(Email email) {

                // The signature is framed by a newline, a space and a newline on each side, so
                // "sig" sits between blank lines ahead of any staged body.
                String signuture = "\n \n" + email.getEmailSignature() + "\n \n";
                view.attachSignuture(signuture);
                view.setCursorToMailContentEdit();

            }
        };

        // The profile request runs on a new thread, and its callbacks run on the main thread,
        // where the view is changed; both onNext and onCompleted set the cursor.
        ApiRequest.getInstance().getApi().getProfileEmail()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
