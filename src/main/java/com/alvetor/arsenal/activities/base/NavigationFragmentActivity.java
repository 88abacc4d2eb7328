package com.alvetor.arsenal.activities.base;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.alvetor.arsenal.activities.MainActivity;

/**
 * Base of the screens that run as their own activity over MainActivity: the drawer is
 * MainActivity's, so opening it goes back there.
 */
public abstract class NavigationFragmentActivity extends AppCompatActivity {

    public void openDrawer() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction(MainActivity.ACTION_OPEN_DRAWER);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
