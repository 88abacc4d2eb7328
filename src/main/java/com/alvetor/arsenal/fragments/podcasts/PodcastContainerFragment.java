/*
 * Hosts the podcast list and its filter screen in one child container. On view creation the list
 * fragment is added under a tag, or found again if the child manager already holds it. The list
 * opens the filter on top of itself through openFiltersFragment. The chosen upload date comes back
 * through setUploadDate, which closes the filter and hands the date to the list.
 */
package com.alvetor.arsenal.fragments.podcasts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alvetor.arsenal.R;

public class PodcastContainerFragment extends Fragment {

    /**
     * Tag under which the list fragment is added and later looked up, so it is not added twice.
     */
    private static final String LIST_TAG = "podcasts";

    private FragmentManager fragmentManager;
    private PodcastFragment podcastFragment;
    private SearchFilter filterFragment;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            // The same child manager that initContainer uses; openFiltersFragment and
            // setUploadDate need onAttach to have run.
            fragmentManager = getChildFragmentManager();
        }
    }

    public static PodcastContainerFragment newInstance() {
        return new PodcastContainerFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_podcast_container, container, false);
        // Runs on every view creation; the PodcastFragment is added only once, and a re-created
        // view (after a rotation, say) keeps the one that the child manager kept or restored.
        initContainer();
        return view;
    }

    private void initContainer() {
        podcastFragment = (PodcastFragment) getChildFragmentManager().findFragmentByTag(LIST_TAG);
        if (podcastFragment != null) return;
        podcastFragment = PodcastFragment.newInstance();
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.containerPodcast, podcastFragment, LIST_TAG)
                .commit();
    }

    public void openFiltersFragment(String uploadDate) {
        filterFragment = SearchFilter.newInstance(uploadDate);
        // Adds the filter above the list in the same container and records it on the back stack,
        // so Back or popBackStack removes it and shows the list again.
        fragmentManager
                .beginTransaction()
                .add(R.id.containerPodcast, filterFragment)
                .addToBackStack(null)
                .commit();
    }

    public void setUploadDate(String uploadDate) {
        // Popping first closes the filter; then the list reloads with the new date.
        fragmentManager.popBackStack();
        podcastFragment.setUploadDate(uploadDate);
    }
}
