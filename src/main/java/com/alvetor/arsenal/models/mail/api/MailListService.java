/*
 * Fetches one page of a mail folder's list through the API client's single instance, passing null
 * as the third argument.
 */
package com.alvetor.arsenal.models.mail.api;

import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.models.mail.model.MailList;

import rx.Observable;

public class MailListService {

    public static Observable<MailList> fetchMailList(String folder, int page) {
        return ApiRequest.getInstance().getApi().getMailList(folder, page, null);
    }
}
