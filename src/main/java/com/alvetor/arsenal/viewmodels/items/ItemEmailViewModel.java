package com.alvetor.arsenal.viewmodels.items;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.alvetor.arsenal.models.mails.Mail;
import com.alvetor.arsenal.viewmodels.base.BaseViewModel;

public class ItemEmailViewModel extends BaseViewModel {

    /**
     * Observable so that setMail can swap the mail on a row already bound to this view model.
     */
    public ObservableField<Mail> mail = new ObservableField<>();

    public ItemEmailViewModel(Context context, Mail mail) {
        super(context);
        this.mail.set(mail);
    }

    public void setMail(Mail mail) {
        this.mail.set(mail);
    }
}
