package com.alvetor.arsenal.fragments.video;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvetor.arsenal.R;

/**
 * The Videos section: holds the video list in its "content" frame, where the list and its filter
 * take each other's place.
 */
public class VideosContainerFragment extends Fragment {

    public VideosContainerFragment() {
        super(R.layout.fragment_videos_container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(R.id.content, VideosFragment.newInstance()).commit();
        }
    }
}
