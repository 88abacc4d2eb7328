/*
 * Exposes a paged podcast list plus like, unlike and list-state events as LiveData for a screen to
 * observe. One PodcastModel backs everything. The data source factory reads from it, search
 * keyword and upload date filters are passed to it, and it reports like results and empty or
 * non-empty list loads back here. Each callback posts to its own LiveData, so the events can
 * arrive from any thread. onCleared passes the clearing on to the model.
 */
package com.alvetor.arsenal.viewmodels.fragments.podcast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.alvetor.arsenal.adapters.podcasts.PodcastDataSourceFactory;
import com.alvetor.arsenal.models.podcasts.Podcast;
import com.alvetor.arsenal.models.podcasts.PodcastModel;

public class PodcastViewModel extends ViewModel implements PodcastModel.OnListResponseListener {

    /**
     * Items loaded per page; placeholders are off, so the list holds only loaded items.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * A further page is requested once the user scrolls within 30 items of the end of what is
     * loaded.
     */
    private static final int PREFETCH_DISTANCE = 30;

    private LiveData<PagedList<Podcast>> podcasts;
    private PodcastModel podcastModel = new PodcastModel();
    /**
     * Void LiveData carries only the signal that a like or unlike succeeded; the value is always
     * null.
     */
    private MutableLiveData<Void> likeResponse = new MutableLiveData<>();
    private MutableLiveData<Throwable> likeError = new MutableLiveData<>();

    private MutableLiveData<Void> emptyListResponse = new MutableLiveData<>();
    private MutableLiveData<Void> nonEmptyListResponse = new MutableLiveData<>();

    public PodcastViewModel() {
        PodcastDataSourceFactory podcastDataSourceFactory = new PodcastDataSourceFactory(podcastModel);

        PagedList.Config config = new PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(PAGE_SIZE)
                .setPrefetchDistance(PREFETCH_DISTANCE)
                .build();

        podcasts = new LivePagedListBuilder<>(podcastDataSourceFactory, config)
                .build();

        // Registering this model lets the model's list callbacks reach emptyListResponse and
        // nonEmptyListResponse.
        podcastModel.setListListener(this);
    }

    /**
     * Field initialisers run before the constructor body, so this listener exists before any
     * onLike call.
     */
    private PodcastModel.OnLikeResponseListener likeResponseListener = new PodcastModel.OnLikeResponseListener() {
        @Override
        public void onLikeResponse() {
            likeResponse.postValue(null);
        }

        @Override
        public void onLikeError(Throwable error) {
            likeError.postValue(error);
        }
    };

    public LiveData<Void> getLikeResponse() {
        return likeResponse;
    }

    public LiveData<Throwable> getLikeError() {
        return likeError;
    }

    public LiveData<PagedList<Podcast>> getPodcastList() {
        return podcasts;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        podcastModel.onCleared();
    }

    public void setSearchKeyword(String keyword) {
        podcastModel.setSearchKeyword(keyword);
    }

    /**
     * Toggles the like: a podcast not yet liked is liked and a liked one is unliked, and both
     * report through likeResponseListener.
     */
    public void onLike(Podcast podcast) {
        if (!podcast.isLiked) {
            podcastModel.like(podcast, likeResponseListener);
        }

        if (podcast.isLiked) {
            podcastModel.unlike(podcast, likeResponseListener);
        }
    }

    public void setUploadDate(String uploadDate) {
        podcastModel.setUploadDate(uploadDate);
    }

    public LiveData<Void> getEmptyListResponse() {
        return emptyListResponse;
    }

    public LiveData<Void> getNonEmptyListResponse() {
        return nonEmptyListResponse;
    }

    @Override
    public void onEmptyListResponse() {
        // postValue delivers on the main thread, and posts made before that delivery collapse into
        // one.
        emptyListResponse.postValue(null);
    }

    @Override
    public void onNonEmptyListResponse() {
        nonEmptyListResponse.postValue(null);
    }
}
