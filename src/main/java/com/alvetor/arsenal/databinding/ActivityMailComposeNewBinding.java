/*
 * Inflates the compose-mail layout and looks up its eight views once, in the constructor, so
 * callers use them as fields. Both inflate methods end in the constructor. getRoot returns the
 * inflated view so it can be placed as the screen's content.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.alvetor.arsenal.R;

/**
 * Binds the views of activity_mail_compose_new: the addresses, subject, body and attachments.
 */
public final class ActivityMailComposeNewBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final EditText acMacoTo;
    @NonNull
    public final EditText acMacoCc;
    @NonNull
    public final EditText acMacoBcc;
    @NonNull
    public final EditText acMacoSubject;
    @NonNull
    public final EditText acMacoBody;
    @NonNull
    public final RecyclerView attachments;
    @NonNull
    public final View ivExpand;
    @NonNull
    public final View acMacoCopyContent;

    /**
     * Runs each lookup once against the whole tree under rootView; the fields are final, so they
     * keep these views for the binding's lifetime.
     */
    private ActivityMailComposeNewBinding(@NonNull View rootView) {
        this.rootView = rootView;
        acMacoTo = rootView.findViewById(R.id.acMacoTo);
        acMacoCc = rootView.findViewById(R.id.acMacoCc);
        acMacoBcc = rootView.findViewById(R.id.acMacoBcc);
        acMacoSubject = rootView.findViewById(R.id.acMacoSubject);
        acMacoBody = rootView.findViewById(R.id.acMacoBody);
        attachments = rootView.findViewById(R.id.attachments);
        ivExpand = rootView.findViewById(R.id.ivExpand);
        acMacoCopyContent = rootView.findViewById(R.id.acMacoCopyContent);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMailComposeNewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout parameters are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMailComposeNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached so that the inflated root itself is returned,
        // and it is then added by hand. When attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.activity_mail_compose_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityMailComposeNewBinding(root);
    }
}
