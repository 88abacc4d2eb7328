/*
 * Lets ViewModelProvider build a MailListViewModel with a folder argument; whatever class is asked
 * for, it returns that view model through an unchecked cast.
 */
package com.alvetor.arsenal.models.mail.ui;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class MailListViewModelFactory implements ViewModelProvider.Factory {

    private String mFolder;

    public MailListViewModelFactory(String mFolder) {
        this.mFolder = mFolder;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        //noinspection unchecked
        return (T) new MailListViewModel(mFolder);
    }
}
