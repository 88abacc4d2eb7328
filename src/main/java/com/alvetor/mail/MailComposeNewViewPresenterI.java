/*
 * Presenter contract for the compose screen: it binds the view, follows start and stop, takes one
 * prefilled mode (reply, forward, draft, shared video or new mail), applies a signature and sends.
 */
package com.alvetor.mail;

public interface MailComposeNewViewPresenterI {
    void bindView(MailComposeNewI mailComposeNewI);
    void onStart();
    void onStop(Integer mailUid);
    void onSendEmailClick();

    void setModeReply(String sender, String recipient, String subject, String mailContent, long updateTime);
    void setModeForward(String sender, String recipient, String subject, String mailContent, long updateTime);
    void setModeDraft(String sender, String recipient, String subject, String mailContent, String cc, String bcc);
    void setModeShareVideo(String url);
    void setModeNewMail();
    void setEmailSignture();
}
