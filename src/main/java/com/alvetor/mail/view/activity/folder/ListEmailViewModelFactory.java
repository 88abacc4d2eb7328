/*
 * Supplies ListEmailViewModel with its folder, which a no-argument factory could not; whatever
 * class is requested, this one is built and cast.
 */
package com.alvetor.mail.view.activity.folder;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class ListEmailViewModelFactory implements ViewModelProvider.Factory {
    private String mFolder;

    public ListEmailViewModelFactory(String folder) {
        this.mFolder = folder;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new ListEmailViewModel(mFolder);
    }
}
