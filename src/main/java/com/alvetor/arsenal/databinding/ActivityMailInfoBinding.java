/*
 * Declares the typed view references for the mail-details layout and its data-binding inflate
 * entry point. inflateInternal inflates the layout through the default binding component and
 * returns the concrete binding registered for it. That binding's constructor finds each view and
 * passes it up to this constructor, which stores the views in final fields. Subclasses supply the
 * rebinding behaviour.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.alvetor.arsenal.R;

/**
 * Binds activity_mail_info: the fields, body and attachments of one mail, and its actions.
 */
public abstract class ActivityMailInfoBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final View layReply;
    @NonNull
    public final View layForward;
    @NonNull
    public final View layDetails;
    @NonNull
    public final View progressBar;
    @NonNull
    public final ImageView ivStarred;
    @NonNull
    public final RecyclerView rvAtachments;
    @NonNull
    public final WebView webMessageBody;
    @NonNull
    public final TextView tvSubject;
    @NonNull
    public final TextView tvFolder;
    @NonNull
    public final TextView ivAvatar;
    @NonNull
    public final TextView tvDateTime;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvToMail;
    @NonNull
    public final TextView tvToAddress;
    @NonNull
    public final TextView tvFromMail;
    @NonNull
    public final TextView tvFromName;
    @NonNull
    public final TextView tvFrom;

    /**
     * _localFieldCount is the number of observable objects the binding watches, and it sizes the
     * super class's listener slots. The views arrive already looked up and cast, in the order the
     * subclass passes them.
     */
    protected ActivityMailInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, View layReply, View layForward, View layDetails, View progressBar, ImageView ivStarred, RecyclerView rvAtachments, WebView webMessageBody, TextView tvSubject, TextView tvFolder, TextView ivAvatar, TextView tvDateTime, TextView tvDate, TextView tvToMail, TextView tvToAddress, TextView tvFromMail, TextView tvFromName, TextView tvFrom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.layReply = layReply;
        this.layForward = layForward;
        this.layDetails = layDetails;
        this.progressBar = progressBar;
        this.ivStarred = ivStarred;
        this.rvAtachments = rvAtachments;
        this.webMessageBody = webMessageBody;
        this.tvSubject = tvSubject;
        this.tvFolder = tvFolder;
        this.ivAvatar = ivAvatar;
        this.tvDateTime = tvDateTime;
        this.tvDate = tvDate;
        this.tvToMail = tvToMail;
        this.tvToAddress = tvToAddress;
        this.tvFromMail = tvFromMail;
        this.tvFromName = tvFromName;
        this.tvFrom = tvFrom;
    }

    @NonNull
    public static ActivityMailInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the inflated layout is added to root. The cast to this class
        // holds only while the layout is mapped to a subclass of this binding.
        return ViewDataBinding.<ActivityMailInfoBinding>inflateInternal(inflater, R.layout.activity_mail_info, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
