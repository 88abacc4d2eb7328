/*
 * Exposes the paged mail list of one folder to the UI and passes move, delete and refresh requests
 * on to a MailRepository made for that folder.
 */
package com.alvetor.arsenal.models.mail.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.PagedList;

import com.alvetor.arsenal.models.mail.data.MailRepository;
import com.alvetor.arsenal.models.mail.model.Mails;

public class MailListViewModel extends ViewModel {


    private MailRepository mailRepository;

    /**
     * Each view model builds its own repository, so the folder stays fixed for its lifetime.
     */
    public MailListViewModel(String mFolder) {
        mailRepository = new MailRepository(mFolder);
    }

    public LiveData<PagedList<Mails>> getMailList() {
        return mailRepository.getMailList();
    }

    public void moveMail(int uid, String folder){
        mailRepository.moveMail(uid, folder);
    }

    public void removeMail(int uid){
        mailRepository.deleteMail(uid);
    }

    public void refresh(){
        mailRepository.refresh();
    }
}
