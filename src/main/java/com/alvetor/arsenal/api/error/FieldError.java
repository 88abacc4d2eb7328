package com.alvetor.arsenal.api.error;

import com.google.gson.annotations.SerializedName;

/**
 * One error of a failed request: the field it is about (if any) and its message.
 */
public class FieldError {

    @SerializedName("field")
    private String field;

    @SerializedName("message")
    private String message;

    public FieldError() {
    }

    FieldError(String field, String message) {
        this.field = field;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /**
     * True when the failure carried no message to show.
     */
    public boolean isEmpty() {
        return message == null || message.isEmpty();
    }
}
