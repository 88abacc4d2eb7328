/*
 * Builds a new MailDataSource whenever Paging asks and posts it to a LiveData. It keeps the latest
 * source so that invalidateDataSource can invalidate it, after which Paging calls create again for
 * a fresh one.
 */
package com.alvetor.arsenal.adapters.mails;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.alvetor.arsenal.models.mail.model.Mails;
import com.alvetor.arsenal.models.mails.MailListRepository;

public class MailDataSourceFactory extends DataSource.Factory<Integer, Mails> {

    private MutableLiveData<MailDataSource> mSourceLiveData = new MutableLiveData<MailDataSource>();
    private MailListRepository mailListRepository;
    private MailDataSource source;

    public MailDataSourceFactory(MailListRepository mailListRepository) {
        this.mailListRepository = mailListRepository;
    }

    @Override
    public DataSource<Integer, Mails> create() {
        source = new MailDataSource(mailListRepository);
        mSourceLiveData.postValue(source);
        return source;
    }

    public void invalidateDataSource() {
        // create must have run first, or source is still null.
        source.invalidate();
    }
}
