/*
 * Gives typed, final access to fragment_mail_home's folder list, create-folder view and compose
 * button, and inflates that layout. A concrete subclass such as FragmentMailHomeBindingImpl finds
 * the views and passes them to the constructor, which stores them once.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.alvetor.arsenal.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binds fragment_mail_home: the user header, the folders, "create folder" and the compose button.
 */
public abstract class FragmentMailHomeBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvFolder;
    @NonNull
    public final View vwMahoCreateNewFolder;
    @NonNull
    public final FloatingActionButton fabComposeMail;

    protected FragmentMailHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvFolder, View vwMahoCreateNewFolder, FloatingActionButton fabComposeMail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvFolder = rvFolder;
        this.vwMahoCreateNewFolder = vwMahoCreateNewFolder;
        this.fabComposeMail = fabComposeMail;
    }

    @NonNull
    public static FragmentMailHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates R.layout.fragment_mail_home with the default
        // DataBindingComponent and returns its binding. When attachToRoot is true, the inflated
        // view is added to root.
        return ViewDataBinding.<FragmentMailHomeBinding>inflateInternal(inflater, R.layout.fragment_mail_home, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
