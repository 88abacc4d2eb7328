/*
 * Holds one mail's HTML body and its attachment list as Gson reads them from text_html and
 * attachments; either is null when its key is missing.
 */
package com.alvetor.arsenal.models.mails;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The body of one mail with its attachments.
 */
public class MailContent {
    @SerializedName("text_html")
    private String textHtml;
    @SerializedName("attachments")
    private List<MailAttachment> attachments;

    public String getTextHtml() {
        return textHtml;
    }

    public List<MailAttachment> getAttachments() {
        return attachments;
    }
}
