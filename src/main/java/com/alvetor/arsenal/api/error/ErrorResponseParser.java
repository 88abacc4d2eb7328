package com.alvetor.arsenal.api.error;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * Reads the body of a failed request: {"success": false, "message": "...", "errors": [{"field":
 * "...", "message": "..."}]}. Failures without such a body (no network, a body of another form)
 * give no message.
 */
public class ErrorResponseParser {

    /**
     * The first error of the failure, or the failure's message; empty when there is none.
     */
    public static FieldError getErrors(Throwable throwable) {
        // The body can be read only once.
        ApiErrorWithMessage error = getApiErrorWithMessage(throwable);
        if (error != null && error.errors != null && !error.errors.isEmpty()) {
            return error.errors.get(0);
        }
        return new FieldError(null, error == null ? null : error.message);
    }

    /**
     * The field errors of the failure, or null when it has none.
     */
    public static List<FieldError> getErrorList(Throwable throwable) {
        ApiErrorWithMessage error = getApiErrorWithMessage(throwable);
        return error == null ? null : error.errors;
    }

    /**
     * The failure's body, or null when it is not an error answer of the backend.
     */
    public static ApiErrorWithMessage getApiErrorWithMessage(Throwable throwable) {
        if (!(throwable instanceof HttpException)) {
            return null;
        }
        retrofit2.Response<?> response = ((HttpException) throwable).response();
        ResponseBody body = response == null ? null : response.errorBody();
        if (body == null) {
            return null;
        }
        try {
            return new Gson().fromJson(body.string(), ApiErrorWithMessage.class);
        } catch (IOException | JsonParseException e) {
            return null;
        }
    }

    public static class ApiErrorWithMessage {
        @SerializedName("success")
        public boolean isSuccess;

        @SerializedName("message")
        public String message;

        @SerializedName("errors")
        public List<FieldError> errors = new ArrayList<>();
    }
}
