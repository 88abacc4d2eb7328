/*
 * Calls the compose presenter uses to drive its screen, plus the Intent extra keys and mode values
 * that launchers put on the compose Intent and that onCreate reads back.
 */
package com.alvetor.mail;

import com.alvetor.arsenal.models.mails.NewMail;

public interface MailComposeNewI {
    String MAIL_BCC = "mail_bcc";
    String MAIL_CC = "mail_cc";
    String MAIL_SENDER = "mail_sender";
    String MAIL_RECIPIENT = "mail_recipient";
    String MODE_FORWARD = "mode_forward";
    String MODE_REPLY = "mode_reply";
    String MAIL_UPDATE_TIME = "mail_update_time";
    String MAIL_SUBJECT = "mail_subject";
    String MAIL_TO = "mail_to";
    String MAIL_CONTENT = "mail_body";
    String MODE_NEW_MAIL = "mode_new_mail";
    /**
     * Extra whose value chooses a MODE_* string; MODE_OPEN_DRAFT is declared on
     * MailComposeNewActivity.
     */
    String MODE = "mode";
    String NEWS_URL = "NEWS_URL";
    String MODE_REPLY_ALL = "mode_reply_all";

    void setMailContent(String content, String mimeType);

    void attachSignuture(String signuture);

    void setCursorToMailContentEdit();

    void setSubject(String subject);

    void setCc(String cc);

    void setBcc(String bcc);

    void showError(String error);

    void finishView();

    void setProgressBarVisability(boolean isVisible);

    void setTo(String to);

    void onSaveDraftSuccess(String message);

    /**
     * Builds a NewMail from the form as it stands, for sending or for saving as a draft.
     */
    NewMail getMail();
}
