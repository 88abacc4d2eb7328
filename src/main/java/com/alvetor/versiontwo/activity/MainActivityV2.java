package com.alvetor.versiontwo.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alvetor.arsenal.R;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The second host activity: the account screens run in its content_frame.
 */
@AndroidEntryPoint(AppCompatActivity.class)
public class MainActivityV2 extends Hilt_MainActivityV2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_v2);
    }
}
