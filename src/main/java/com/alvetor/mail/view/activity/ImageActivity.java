/*
 * Shows a full-screen horizontal gallery of image URLs passed in the intent, starting at a given
 * position, with a close button that finishes the activity. onCreate reads the extras and hands
 * the URL array and start index to setImagesRecycler, which attaches the snapping, the layout
 * manager and the adapter.
 */
package com.alvetor.mail.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.alvetor.arsenal.R;
import com.alvetor.mail.adapter.RecyclerViewBigImagesAdapter;

public class ImageActivity extends AppCompatActivity {
    public static final String KEY_DESCR = "KEY_DESCR";
    public static final String KEY_IMAGES_ARRAY = "KEY_IMAGES_ARRAY";
    public static final String KEY_IMAGES_START_POSITION = "KEY_IMAGES_START_POSITION";
    public static final String KEY_TITLE = "KEY_TITLE";
    private Toolbar toolbar;
    private TextView txtTitle;
    private TextView txtDescription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        toolbar = findViewById(R.id.toolbar);
        // Removes the toolbar's own background so only its icon stands over the images.
        toolbar.setBackgroundDrawable(null);
        toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
        toolbar.setNavigationOnClickListener(v -> ImageActivity.this.finish());

        Intent i = getIntent();

        String title = i.getStringExtra(KEY_TITLE);
        String descr = i.getStringExtra(KEY_DESCR);

        String[] imageUrls = i.getStringArrayExtra(KEY_IMAGES_ARRAY);
        // Without the extra the list starts at index 1, the second image, not the first.
        int startImagePosition = i.getIntExtra(KEY_IMAGES_START_POSITION, 1);
        setImagesRecycler(imageUrls, startImagePosition);
    }

    private void setImagesRecycler(String[] imageUrls, int startImagePosition) {
        RecyclerView rv = findViewById(R.id.rv);
        SnapHelper snapHelper = new LinearSnapHelper();
        // The snap helper settles each fling with one image centred.
        snapHelper.attachToRecyclerView(rv);
        // With no URLs the method stops here, leaving the list without layout manager or adapter,
        // so nothing is drawn.
        if(imageUrls == null || imageUrls.length <= 0)return;
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        if (rv != null) {
            rv.setLayoutManager(llm);
            // The layout manager keeps this pending position and applies it on its first layout,
            // once the adapter is set below.
            llm.scrollToPosition(startImagePosition);
        }
        rv.setHasFixedSize(true);
        RecyclerViewBigImagesAdapter imagesRvAdapter = new RecyclerViewBigImagesAdapter(imageUrls);
        rv.setAdapter(imagesRvAdapter);
    }
}
