package com.alvetor.mail;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.fragments.mails.ListLabelFragment;

/**
 * Hosts the label list, which brings its own toolbar: the labels of the account, or those to put
 * on the mail passed.
 */
public class LabelsActivity extends AppCompatActivity {

    public static final String MAIL = "mail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(R.id.content_frame);
        setContentView(frame);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, ListLabelFragment.newInstance(getIntent().getParcelableExtra(MAIL)))
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
