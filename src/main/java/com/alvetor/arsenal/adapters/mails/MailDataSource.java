/*
 * Pages through Mails for the Paging library by asking a MailListRepository for data. The first
 * load passes a next key of 2, and each later load passes its own key plus one. The repository is
 * given no key, so it decides which mails come next, and nothing loads backwards.
 */
package com.alvetor.arsenal.adapters.mails;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import com.alvetor.arsenal.models.mail.model.Mails;
import com.alvetor.arsenal.models.mails.MailListRepository;

public class MailDataSource extends PageKeyedDataSource<Integer, Mails> {

    private MailListRepository mailListRepository;

    MailDataSource(MailListRepository mailListRepository) {
        this.mailListRepository = mailListRepository;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params,
                            @NonNull LoadInitialCallback<Integer, Mails> callback) {
        // No previous key; a next key, so that Paging asks for the pages after this one.
        mailListRepository.loadInitial(data -> callback.onResult(data, null, 2));
    }

    /**
     * Never answers, since the initial load returned no previous key.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params,
                           @NonNull LoadCallback<Integer, Mails> callback) {
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params,
                          @NonNull LoadCallback<Integer, Mails> callback) {
        mailListRepository.loadAfter(data -> {
            // A load with key 2 asks for key 3 next.
            callback.onResult(data, params.key + 1);
        });
    }
}
