/*
 * Declares the data binding for dialog_add_mailbox: the name field, the add view and a nullable
 * view model slot whose setter is left to DialogAddMailboxBindingImpl. Both inflate overloads go
 * through ViewDataBinding.inflateInternal with the default binding component, which returns the
 * concrete binding for this layout.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.viewmodels.dialogs.AddMailboxViewModel;

/**
 * Binds dialog_add_mailbox: the new mailbox's name and the add button.
 */
public abstract class DialogAddMailboxBinding extends ViewDataBinding {
    @NonNull
    public final EditText mailboxName;
    @NonNull
    public final View addMailbox;

    /**
     * Stored by setViewModel in the subclass and read back by getViewModel. It stays null until a
     * view model is set.
     */
    @Nullable
    protected AddMailboxViewModel mViewModel;

    protected DialogAddMailboxBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText mailboxName, View addMailbox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mailboxName = mailboxName;
        this.addMailbox = addMailbox;
    }

    public abstract void setViewModel(@Nullable AddMailboxViewModel viewModel);

    @Nullable
    public AddMailboxViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static DialogAddMailboxBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form gives no parent and does not attach, so the caller has to put
        // getRoot() into a container or dialog itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAddMailboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogAddMailboxBinding>inflateInternal(inflater, R.layout.dialog_add_mailbox, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
