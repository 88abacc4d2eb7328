/*
 * Firebase record holding only an attachment's type string; unknown keys are skipped.
 */
package com.alvetor.chat.model.pojo;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class FbMessageAtachment {
    public String type;
}
