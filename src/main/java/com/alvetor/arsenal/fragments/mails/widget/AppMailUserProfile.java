/*
 * Frame layout widget that shows the current user's mail profile. Each constructor inflates the
 * binding without attaching it and asks a new ProfileViewModel for the profile, passing itself as
 * the callback. onProfileLoaded then binds the profile into the layout.
 */
package com.alvetor.arsenal.fragments.mails.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.alvetor.arsenal.databinding.WidgetMailUserProfileBinding;
import com.alvetor.arsenal.interfaces.OnProfileLoader;
import com.alvetor.arsenal.models.profile.Profile;
import com.alvetor.arsenal.viewmodels.fragments.profile.ProfileViewModel;

public class AppMailUserProfile extends FrameLayout implements OnProfileLoader {
    private WidgetMailUserProfileBinding binding;

    public AppMailUserProfile(Context context) {
        super(context);
        initialize(context);
    }

    public AppMailUserProfile(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public AppMailUserProfile(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        // attachToRoot is false, so the inflated root is not yet a child; onFinishInflate adds it
        // later.
        binding = WidgetMailUserProfileBinding.inflate(LayoutInflater.from(context), this, false);
        new ProfileViewModel(context).getProfile(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // onFinishInflate runs only when the view is inflated from XML, so the child is added in
        // that case and skipped in the layout editor's edit mode.
        if (!isInEditMode()
                && binding != null)
            addView(binding.getRoot());
    }

    @Override
    public void onProfileLoaded(Profile profile) {
        binding.setProfile(profile);
    }
}
