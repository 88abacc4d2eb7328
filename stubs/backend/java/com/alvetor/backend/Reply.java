package com.alvetor.backend;

import java.util.Map;

/**
 * A backend answer other than a plain 200 with a JSON body.
 */
public final class Reply {

    final int status;
    final Object body;
    final String contentType;

    private Reply(int status, Object body, String contentType) {
        this.status = status;
        this.body = body;
        this.contentType = contentType;
    }

    public static Reply ok(Object body) {
        return new Reply(200, body, "application/json; charset=utf-8");
    }

    /** An error whose body is {"message": ...}, as the app's error parser reads it. */
    public static Reply error(int status, String message) {
        return new Reply(status, Map.of("message", message), "application/json; charset=utf-8");
    }

    public static Reply status(int status, Object body) {
        return new Reply(status, body, "application/json; charset=utf-8");
    }

    public static Reply bytes(byte[] body, String contentType) {
        return new Reply(200, body, contentType);
    }
}
