package com.alvetor.versiontwo.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.api.response.ShopColorCode;

import java.util.ArrayList;
import java.util.List;
import com.alvetor.arsenal.fragments.profile.ProfileFragment;
import com.alvetor.arsenal.sprefs.SharedPrefs;
import com.alvetor.arsenal.utils.FragmentUtils;
import com.google.gson.Gson;

import dagger.hilt.android.AndroidEntryPoint;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The second host activity: the account screens run in its content_frame, starting with the
 * profile (signed in or not), from which the login, sign-up and edit screens open.
 */
@AndroidEntryPoint(AppCompatActivity.class)
public class MainActivityV2 extends Hilt_MainActivityV2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The account screens bring their own toolbars.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main_v2);
        loadShopColorCodes();
        if (savedInstanceState == null) {
            openProfile();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the profile of whoever is signed in now, in place of the screens before it.
     */
    public void openProfile() {
        FragmentUtils.changeFragment(this, R.id.content_frame,
                ProfileFragment.newInstance(SharedPrefs.getUserToken() != null), false);
    }

    /**
     * Keeps the signed-in user's notification settings on the device (the notifications config).
     */
    public void loadNotificationSettings() {
        ApiRequest.getInstance().getApi().getProfileNotificationsTeams()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(leagueTypes -> SharedPrefs.saveNotificationsConfig(new Gson().toJson(leagueTypes)),
                        Throwable::printStackTrace);
    }

    /** The shop's colour names with their hex codes (ColourUtil); empty until loaded at start. */
    public static List<ShopColorCode> shopColorCodes = new ArrayList<>();

    public static void loadShopColorCodes() {
        ApiRequest.getInstance().getApi().getShopColorCodes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(codes -> shopColorCodes = codes, error -> { });
    }
}
