package com.alvetor.versiontwo.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.api.response.ShopColorCode;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The second host activity: the account screens run in its content_frame.
 */
@AndroidEntryPoint(AppCompatActivity.class)
public class MainActivityV2 extends Hilt_MainActivityV2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_v2);
        loadShopColorCodes();
    }

    /** The shop's colour names with their hex codes (ColourUtil); empty until loaded at start. */
    public static List<ShopColorCode> shopColorCodes = new ArrayList<>();

    private void loadShopColorCodes() {
        ApiRequest.getInstance().getApi().getShopColorCodes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(codes -> shopColorCodes = codes, error -> { });
    }
}
