/*
 * View contract for one mail's detail screen, which MailInfoActivity implements. A presenter bound
 * to it fills the header, content, attachments, progress and star state through the setters. It
 * also uses the navigation calls to forward the mail, to open the folder picker for a move, and to
 * close the screen after deletion.
 */
package com.alvetor.mail;

import com.alvetor.arsenal.models.mails.MailAttachment;

import java.util.List;

interface MailDetailsViewI {
    void showError(String errorText);
    void setLayDetailesVisability();
    void setSubject(String subject);
    void setAtachmets(List<MailAttachment> mailAttachments);
    void setMailContent(String mailContent, String mimeType);
    void setFolderName(String folderName);

    void setProgressBarVisability(boolean visability);
    void setAvatarText(String text);
    void setStarred(boolean starred);
    void setDate(String timeDate);
    void setToMail(List<String> toMail);
    void setFromAddres(String fromAddres);
    void setFromName(String fromName);
    void setDateTime(String timeDateTime);
    void setCc(String cc);
    void setBcc(String bcc);
    void onUnreadClick();

    void dismiss();
    void runMailComposeNewActivityForwardMode(String subject, String mailContent);
    void runMoveActivity(String folderName, int uid);
}
