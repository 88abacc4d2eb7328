package com.alvetor.arsenal.api;

import com.alvetor.arsenal.models.store.SoreSizeGuideModel;

import retrofit2.http.GET;
import retrofit2.http.Path;
import rx.Observable;

/**
 * The size-guide server's API.
 */
public interface SizeGuideService {

    /** The size guide of a product type. */
    @GET("size-guides/{id}")
    Observable<SoreSizeGuideModel> getSizeGuide(@Path("id") String id);
}
