/*
 * Gson target for one mail attachment, each public field filled from the JSON key of the same
 * name.
 */
package com.alvetor.arsenal.models.mails;

import com.google.gson.annotations.SerializedName;

public class MailAttachment {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("filePath")
    public String filePath;

    @SerializedName("mimeType")
    public String mimeType;
}
