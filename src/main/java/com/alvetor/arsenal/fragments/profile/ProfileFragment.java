/*
 * Runs the profile screen: header with name and avatar, a login or logout control, a three-tab
 * pager (account, notifications, privacy policy) and a banner ad. onBindView builds the binding
 * and view model once, reads isSignedIn from the arguments, and on every call branches on sign-in
 * state. Signed-in users can pick a new avatar, which is shown at once and uploaded as multipart;
 * the view model loads the profile and calls back onProfileLoaded to fill the header and pager.
 * Signed-out users get a placeholder and a pager built with a null profile. Two listeners keep
 * tabs and pager in step, with the selected tab title bold and the others regular.
 */
package com.alvetor.arsenal.fragments.profile;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.ViewDataBinding;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.api.error.ErrorResponseParser;
import com.alvetor.arsenal.api.error.FieldError;
import com.alvetor.arsenal.databinding.FragmentProfileBinding;
import com.alvetor.arsenal.fragments.base.BaseFragment;
import com.alvetor.arsenal.fragments.gdpr.PrivacyPolicyDisplayFragment;
import com.alvetor.arsenal.fragments.profile.tab.AccountTabFragment;
import com.alvetor.arsenal.fragments.profile.tab.ProfileNotificationsNewTabFragment;
import com.alvetor.arsenal.fragments.start.LoginFragment;
import com.alvetor.arsenal.interfaces.OnProfileLoader;
import com.alvetor.arsenal.models.profile.Profile;
import com.alvetor.arsenal.utils.DialogUtils;
import com.alvetor.arsenal.utils.FragmentUtils;
import com.alvetor.arsenal.viewmodels.fragments.profile.ProfileViewModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.tabs.TabLayout;
import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.viewpager.RxViewPager;
import com.miguelbcr.ui.rx_paparazzo2.RxPaparazzo;
import com.miguelbcr.ui.rx_paparazzo2.entities.size.CustomMaxSize;
import com.squareup.picasso.Picasso;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ProfileFragment extends BaseFragment implements OnProfileLoader {

    private FragmentProfileBinding binding;
    private ProfileViewModel viewModel;
    /**
     * Last profile delivered through onProfileLoaded.
     */
    private Profile profile;

    /**
     * Defaults to false, so a fragment made by the no-argument newInstance shows the signed-out
     * screen.
     */
    private boolean isSignedIn;
    /**
     * Tab title typefaces, loaded by setupFonts; they must be set before any tab view is styled.
     */
    private Typeface bold;
    private Typeface regular;

    public static ProfileFragment newInstance() {
        Bundle bundle = new Bundle();

        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    public static ProfileFragment newInstance(boolean isSignedIn) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSignedIn", isSignedIn);

        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public ViewDataBinding onBindView(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // Binding and view model are kept in fields, so this setup runs once per fragment instance
        // even if the view is requested again, while the code from the sign-in branch on runs on
        // every call.
        if (binding == null || viewModel == null) {
            binding = FragmentProfileBinding.inflate(inflater, container, attachToParent);
            viewModel = new ProfileViewModel(getContext());
            binding.setViewModel(viewModel);

            Bundle bundle = getArguments();
            if (bundle != null) {
                // getBoolean yields false when the key is absent, as with the no-argument factory.
                isSignedIn = bundle.getBoolean("isSignedIn");
            }

            if (isSignedIn) {
                binding.logout.setText("Log Out");
            } else {
                binding.logout.setText(" Login ");
            }

            setBaseViewModel(viewModel);

            // The text button and the icon behave the same: sign out through the view model when
            // signed in, otherwise add LoginFragment into content_frame.
            RxView.clicks(binding.logout).subscribe(unit -> {
                if (viewModel != null) {
                    if (isSignedIn) {
                        viewModel.logout();
                    } else {
                        FragmentUtils.addNewFragment(getActivity(), R.id.content_frame, LoginFragment.newInstance());
                    }
                }
            });

            RxView.clicks(binding.ivLogout).subscribe(unit -> {
                if (viewModel != null) {
                    if (isSignedIn) {
                        viewModel.logout();
                    } else {
                        FragmentUtils.addNewFragment(getActivity(), R.id.content_frame, LoginFragment.newInstance());
                    }
                }
            });

            // Fonts load first because setupTabLayoutListener styles the tabs with bold and
            // regular.
            setupFonts();

            setupTabLayoutListener();
            setupViewPagerListener();
        }


        if (isSignedIn) {
            // The picker runs on an IO thread and delivers on the main executor, since showing the
            // image touches views.
            RxView.clicks(binding.profileImage).subscribe(unit ->
                    (RxPaparazzo.single(ProfileFragment.this)
                            .size(new CustomMaxSize(720)))
                            .usingGallery()
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.schedulers.Schedulers.from(ContextCompat.getMainExecutor(getContext())))
                            .subscribe(response -> {
                                // A cancelled pick carries no file to show or upload
                                if (response.resultCode() != Activity.RESULT_OK) {
                                    return;
                                }
                                // Calls the File overload on this fragment; the same file is then
                                // uploaded.
                                response.targetUI().showImage(response.data().getFile());
                                File rawImageFile = response.data().getFile();

                                // The file becomes a form part named profile_image carrying its
                                // own file name, e.g. a picked photo.jpg is sent as filename
                                // photo.jpg.
                                RequestBody filePart = RequestBody.create(
                                        MediaType.parse("multipart/form-data"), rawImageFile);
                                MultipartBody.Part imagePart = MultipartBody.Part.createFormData("profile_image",
                                        rawImageFile.getName(), filePart);

                                // The upload runs on a new thread and reports on the main thread;
                                // the Profile passed to onNext is not used, so only failures are
                                // visible.
                                ApiRequest.getInstance()
                                        .getApi()
                                        .setProfileImage(imagePart)
                                        .subscribeOn(rx.schedulers.Schedulers.newThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber<Profile>() {
                                            @Override
                                            public void onCompleted() {
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // Parsed field errors supply the message; when none
                                                // are found a generic error string is shown.
                                                FieldError errors = ErrorResponseParser.getErrors(e);
                                                if (errors.isEmpty()) {
                                                    DialogUtils.showAlertDialog(getContext(), R.string.smth_goes_wrong);
                                                } else {
                                                    DialogUtils.showAlertDialog(getContext(), errors.getMessage());
                                                }
                                            }

                                            @Override
                                            public void onNext(Profile profile) {
                                            }
                                        });

                            }));
            // The view model fetches the profile and reports back through onProfileLoaded on this
            // fragment.
            viewModel.getProfile(this);
        } else {
            // Signed out: the avatar is cleared, the placeholder replaces it, and the account tab
            // is built with a null profile.
            viewModel.avatar.set("");
            binding.placeHolderImg.setVisibility(View.VISIBLE);
            binding.avatar.setVisibility(View.GONE);
            setupViewPager(null);
        }

        // A new ad request is made on every onBindView call.
        AdRequest adRequest = new AdRequest.Builder().build();
        binding.adView.loadAd(adRequest);

        return binding;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onProfileLoaded(Profile profile) {
        this.profile = profile;

        if (profile.getFirstName() != null && profile.getLastName() != null) {
            viewModel.name.set(profile.getFirstName() + " " + profile.getLastName());
        }
        viewModel.avatar.set(profile.getProfileImage());
        setupViewPager(profile);
    }


    /**
     * Each call installs a fresh adapter holding the three tab pages in tab order; an offscreen
     * limit of 3 keeps all three pages alive while switching.
     */
    private void setupViewPager(Profile profile) {
        if (binding != null) {
            // The child fragment manager nests the tab fragments inside this fragment.
            ProfilePagerAdapter profilePagerAdapter = new ProfilePagerAdapter(getChildFragmentManager());
            binding.viewPager.setAdapter(profilePagerAdapter);
            binding.viewPager.setOffscreenPageLimit(3);

            profilePagerAdapter.addFragment(
                    AccountTabFragment.newInstance(profile),
                    ProfileNotificationsNewTabFragment.newInstance(),
                    PrivacyPolicyDisplayFragment.newInstance()
            );
        }
    }

    private void setupViewPagerListener() {
        // Pager to tabs: swiping selects the tab at the same position, which in turn restyles the
        // tab titles.
        RxViewPager.pageSelections(binding.viewPager).subscribe(position -> {
            if (binding != null) {
                TabLayout.Tab selectedTab = binding.tabLayout.getTabAt(position);
                if (selectedTab != null)
                    selectedTab.select();
            }
        });
    }

    private void setupTabLayoutListener() {
        int tabCount = binding.tabLayout.getTabCount();

        // Custom tab views are installed before the listener, because configTabItem skips tabs
        // that have no custom view.
        configDefaultTabsState();

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs to pager: show the matching page, make this title bold and set every other
                // title regular.
                binding.viewPager.setCurrentItem(tab.getPosition());
                configTabItem(tab.getPosition(), true);
                unselectOtherTabs(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Empty or null paths are ignored; otherwise the image is loaded into the avatar and the file
     * is stored on the view model.
     */
    private void showImage(String pathImage) {
        if (!TextUtils.isEmpty(pathImage)) {
            File file = new File(pathImage);
            Picasso.with(getContext())
                    .load(file)
                    .into(binding.avatar);
            viewModel.setImageFile(file);
        }
    }

    /**
     * Same as the String overload but takes the picked File directly; null is ignored.
     */
    private void showImage(File file) {
        if (file != null) {
            Picasso.with(getContext())
                    .load(file)
                    .into(binding.avatar);
            viewModel.setImageFile(file);
        }
    }

    /**
     * The user name uses Bebas Neue; the two SF Pro faces are kept for tab titles.
     */
    private void setupFonts() {
        Typeface bebasNeue = ResourcesCompat.getFont(getContext(), R.font.bebasneue_bold);
        binding.tvUserName.setTypeface(bebasNeue);

        bold = ResourcesCompat.getFont(getContext(), R.font.sfpro_display_bold);

        regular = ResourcesCompat.getFont(getContext(), R.font.sfprotext_regular);

    }

    /**
     * Tab 0 starts bold and the rest regular; the tabs must already exist in the layout.
     */
    private void configDefaultTabsState() {
        int tabCount = binding.tabLayout.getTabCount();

        //set default tab
        setCustomTabView(0, true);

        for (int i = 1; i < tabCount; i++) {
            setCustomTabView(i, false);
        }
    }

    /**
     * Inflates a new custom view each time, replacing any earlier one; pos must be a valid tab
     * index, or getTabAt returns null and this throws.
     */
    private void setCustomTabView(int pos, boolean selected) {
        LayoutInflater infl = LayoutInflater.from(getContext());
        View customView = infl.inflate(R.layout.profile_custom_tab, null);

        TextView tv = customView.findViewById(android.R.id.text1);
        tv.setTypeface(selected ? bold : regular);

        binding.tabLayout.getTabAt(pos).setCustomView(customView);

    }

    private void unselectOtherTabs(int selectedPos) {
        int tabCount = binding.tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            if (i != selectedPos) {
                configTabItem(i, false);
            }
        }
    }

    /**
     * Unlike setCustomTabView this only restyles an existing custom view, and returns quietly when
     * the tab or its view is missing.
     */
    private void configTabItem(int pos, boolean selected) {
        TabLayout.Tab tabAt = binding.tabLayout.getTabAt(pos);
        if (tabAt == null) {
            return;
        }
        View customView = tabAt.getCustomView();
        if (customView == null) {
            return;
        }
        TextView tv = customView.findViewById(android.R.id.text1);
        View arrowImg = customView.findViewById(R.id.topArrow);
        tv.setTypeface(selected ? bold : regular);
        // Requests a redraw so the typeface change appears at once.
        tabAt.getCustomView().invalidate();
    }
}
