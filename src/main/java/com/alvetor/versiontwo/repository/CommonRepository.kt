/*
 * Reads the shop categories from the CMS through one Retrofit service built with the CMS base URL,
 * Gson and an RxJava adapter. The request runs on an IO thread, and the caller's success or
 * failure lambda receives the outcome.
 */
package com.alvetor.versiontwo.repository

import com.alvetor.arsenal.App
import com.alvetor.arsenal.R
import com.alvetor.versiontwo.models.ShopeCategoryImageModel
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Content from the app's CMS (base URL: the string resource cms_base_url). Results come back on
 * the main thread.
 */
class CommonRepository {

    interface CmsService {
        /**
         * Without JvmSuppressWildcards the JVM signature would read List<? extends
         * ShopeCategoryImageModel>; with it, Retrofit sees the plain list type.
         */
        @GET("shop-categories")
        fun getShoppingCategory(): Observable<List<@JvmSuppressWildcards ShopeCategoryImageModel>>
    }

    /**
     * The service is built once per repository, at construction, so App.getContext() must already
     * be set when a CommonRepository is created.
     */
    private val cms: CmsService = Retrofit.Builder()
        .baseUrl(App.getContext().getString(R.string.cms_base_url))
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(CmsService::class.java)

    /** The shop's categories with their images. */
    fun getShoppingCategory(success: (List<ShopeCategoryImageModel>) -> Unit, failure: (Throwable) -> Unit) {
        cms.getShoppingCategory()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ success(it) }, { failure(it) })
    }
}
