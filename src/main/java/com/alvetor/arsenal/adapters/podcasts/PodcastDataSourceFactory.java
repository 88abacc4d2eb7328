package com.alvetor.arsenal.adapters.podcasts;

import androidx.annotation.NonNull;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import com.alvetor.arsenal.models.podcasts.Podcast;
import com.alvetor.arsenal.models.podcasts.PodcastModel;

/**
 * Makes the podcast list's data source: pages from 1 through the model, with its current keyword
 * and upload date; an empty page ends the list. Each invalidation makes a new one.
 */
public class PodcastDataSourceFactory extends DataSource.Factory<Integer, Podcast> {

    private final PodcastModel podcastModel;

    public PodcastDataSourceFactory(PodcastModel podcastModel) {
        this.podcastModel = podcastModel;
    }

    @NonNull
    @Override
    public DataSource<Integer, Podcast> create() {
        return new PageKeyedDataSource<Integer, Podcast>() {
            @Override
            public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Podcast> callback) {
                podcastModel.getPodcasts(1, podcasts -> callback.onResult(podcasts, null, podcasts.isEmpty() ? null : 2));
            }

            @Override
            public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Podcast> callback) {
            }

            @Override
            public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Podcast> callback) {
                podcastModel.getPodcasts(params.key, podcasts -> callback.onResult(podcasts, podcasts.isEmpty() ? null : params.key + 1));
            }
        };
    }
}
