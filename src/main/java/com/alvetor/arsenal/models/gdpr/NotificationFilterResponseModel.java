/*
 * Wraps the notification filter model under a JSON key named data, taken from the field name.
 */
package com.alvetor.arsenal.models.gdpr;

public class NotificationFilterResponseModel {

    private NotificationFilterModel data;

    public NotificationFilterModel getData() {
        return data;
    }

    public void setData(NotificationFilterModel data) {
        this.data = data;
    }
}
