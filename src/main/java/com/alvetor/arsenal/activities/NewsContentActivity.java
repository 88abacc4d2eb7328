/*
 * start puts the News into the launching intent under the NEWS key, and onCreate reads it back to
 * build a NewsContentFragment for content_frame. The fragment is added only on a first creation:
 * after a restore the fragment manager already holds it, and adding another would stack a second
 * copy. The toolbar's home item finishes the activity; any other item goes to the default
 * handling.
 */
package com.alvetor.arsenal.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.News;
import com.alvetor.arsenal.utils.FragmentUtils;
import com.alvetor.arsenal.viewmodels.fragments.news.NewsContentFragment;

/**
 * Hosts a news item's article page, which brings its own toolbar (so no action bar here); its
 * back arrow closes the page.
 */
public class NewsContentActivity extends AppCompatActivity {

    /**
     * Intent extra key shared by start and onCreate; if they differ, getParcelableExtra returns
     * null and the fragment is built without a news item.
     */
    private static final String NEWS = "news";

    public static void start(Context context, News news) {
        context.startActivity(new Intent(context, NewsContentActivity.class).putExtra(NEWS, news));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_content);
        if (savedInstanceState == null) {
            FragmentUtils.changeFragment(this, R.id.content_frame, NewsContentFragment.newInstance(getIntent().getParcelableExtra(NEWS)));
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Returning true marks the item as handled, so the superclass does not also act on it.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
