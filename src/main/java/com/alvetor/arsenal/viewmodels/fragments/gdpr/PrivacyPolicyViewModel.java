/*
 * Serves the GDPR privacy screens: it reads partner lists, the user's saved setting (as a model or
 * as raw JSON) and the policy text, and it posts partner choices and settings. Each method
 * subscribes once to an ApiRequest observable, does the work on a new thread and delivers on the
 * main thread to a callback interface the screen has set through the setters. The callbacks are
 * plain fields read when the reply arrives. A callback that is null at that moment means the
 * result is dropped. Read failures produce no callback, while the two posts report failure in
 * their own ways.
 */
package com.alvetor.arsenal.viewmodels.fragments.gdpr;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.models.gdpr.GdprPartnerModel;
import com.alvetor.arsenal.models.gdpr.GdprSettingResponse;
import com.alvetor.arsenal.models.gdpr.GdprTextResponseModel;
import com.alvetor.arsenal.viewmodels.base.BaseViewModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Extends BaseViewModel to get the context that the partner-post failure toast uses.
 */
public class PrivacyPolicyViewModel extends BaseViewModel {


    public GdprTextCall getGdprTextCall() {
        return gdprTextCall;
    }

    public void setGdprTextCall(GdprTextCall gdprTextCall) {
        this.gdprTextCall = gdprTextCall;
    }

    /**
     * Receives the result of getGdprTextData.
     */
    private GdprTextCall gdprTextCall;
    /**
     * Notified by postPartnersSetting on success; its presence also decides whether the failure
     * toast is shown.
     */
    private PostPartnerCallBack postPartnerCallBack;

    public PostGdprSettingCallBack getPostGdprSettingCallBack() {
        return postGdprSettingCallBack;
    }

    public void setPostGdprSettingCallBack(PostGdprSettingCallBack postGdprSettingCallBack) {
        this.postGdprSettingCallBack = postGdprSettingCallBack;
    }

    public GdprSettingCall getGdprSettingCall() {
        return gdprSettingCall;
    }

    public void setGdprSettingCall(GdprSettingCall gdprSettingCall) {
        this.gdprSettingCall = gdprSettingCall;
    }

    /**
     * Told of both success and failure of postGdprSetting.
     */
    private PostGdprSettingCallBack postGdprSettingCallBack;
    /**
     * Receives both getGdprSetting and getGdprSettingJson results, through its two methods.
     */
    private GdprSettingCall gdprSettingCall;

    public GdprPartnerLists getGdprPartnerLists() {
        return gdprPartnerLists;
    }

    public void setGdprPartnerLists(GdprPartnerLists gdprPartnerLists) {
        this.gdprPartnerLists = gdprPartnerLists;
    }

    /**
     * Receives the partner list from getGdprPartners.
     */
    private GdprPartnerLists gdprPartnerLists;


    /**
     * The context goes to BaseViewModel, and getContext() later supplies it for the toast.
     */
    public PrivacyPolicyViewModel(Context context) {
        super(context);
    }

    public PostPartnerCallBack getPostPartnerCallBack() {
        return postPartnerCallBack;
    }

    public void setPostPartnerCallBack(PostPartnerCallBack postPartnerCallBack) {
        this.postPartnerCallBack = postPartnerCallBack;
    }

    /**
     * Fetch partner lists
     *
     * @param isLegitimate: boolean
     */
    public void getGdprPartners(final boolean isLegitimate) {
        // isLegitimate is not sent to the server; it is only handed back with the list, so the
        // same fetch can fill either of the screen's lists.
        Subscriber subscriber = new Subscriber<List<GdprPartnerModel>>() {
            @Override
            public void onCompleted() {

            }

            // Errors are swallowed here and in the other reads, so a failed read produces no
            // callback at all.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<GdprPartnerModel> body) {
                if (gdprPartnerLists != null)
                    gdprPartnerLists.populateGdprPartnerList(body, isLegitimate);
            }
        };
        // Schedulers.newThread starts a fresh thread for each call; the subscription is not
        // stored, so it cannot be cancelled from here.
        ApiRequest.getInstance().getApi().getGDPRSettingPartners()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetch previous user choice:
     * Previously selected 'Gdpr Setting'
     */
    public void getGdprSetting() {
        Subscriber subscriber = new Subscriber<GdprSettingResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(GdprSettingResponse body) {
                // A reply that arrives while no GdprSettingCall is set is dropped.
                if (gdprSettingCall != null)
                    gdprSettingCall.loadUserGdprSetting(body);
            }
        };
        ApiRequest.getInstance().getApi().getGDPRSetting()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Fetch previous user choice in json object:
     * Previously selected 'Gdpr Setting'
     */
    public void getGdprSettingJson() {
        Subscriber subscriber = new Subscriber<JsonObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(JsonObject body) {
                // The body is logged, then parsed again with Gson, so the callback gets both the
                // raw JSON and the typed response. A null body, or a parse failure caught below,
                // gives no callback.
                if (body != null) {
                    try {
                        Log.v("GDPR", "Privacy Policy:- " + body.toString());
                        GdprSettingResponse gdprSettingResponse =
                                new Gson().fromJson(body.toString(), GdprSettingResponse.class);
                        if (gdprSettingCall != null)
                            gdprSettingCall.loadUserGdprSettingJson(body, gdprSettingResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        ApiRequest.getInstance().getApi().getGDPRSettingJson()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Post Partner List pick by user
     *
     * @param selectedLists: HashMap<String, Integer>
     */
    public void postPartnersSetting(HashMap<String, Integer> selectedLists) {
        // The map is sent as given, each partner key to its integer value.
        Subscriber subscriber = new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The page, while it is there, says that the choice was not saved.
                if (postPartnerCallBack != null) Toast.makeText(getContext(), R.string.privacy_not_saved, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(ResponseBody body) {
                if (body != null) {
                    // Success is signalled only for a non-null body.
                    if (postPartnerCallBack != null) postPartnerCallBack.gdprPartnerPostedSuccessFully();
                    Log.v("GdprPartnerPost", body.toString());
                }
            }
        };
        ApiRequest.getInstance().getApi().postGdprPartners(selectedLists)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Post user selected 'Gdpr Setting'
     *
     * @param userSelectedSetting: HashMap<String, String>
     */
    public void postGdprSetting(HashMap<String, String> userSelectedSetting) {
        Subscriber subscriber = new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failure goes through the success callback with a null body and false, unlike the
                // partner post, which shows a toast instead.
                if (postGdprSettingCallBack != null) postGdprSettingCallBack.gdprSettingPostedSuccessFully(null, false);
            }

            @Override
            public void onNext(ResponseBody body) {
                if (body != null) {
                    Log.v("GdprSettingPost", body.toString());
                    // Success passes the body and true, so the screen tells the outcomes apart by
                    // the flag.
                    if (postGdprSettingCallBack != null) postGdprSettingCallBack.gdprSettingPostedSuccessFully(body, true);
                }
            }
        };
        ApiRequest.getInstance().getApi().postGdprSettings(userSelectedSetting)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }



    /**
     * Fetch Gdpr Text
     */
    public void getGdprTextData() {
        Subscriber subscriber = new Subscriber<GdprTextResponseModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(GdprTextResponseModel body) {
                // The body is passed on without a null check, so implementations must accept null.
                if (gdprTextCall != null) gdprTextCall.loadGdprTextData(body);
            }
        };
        ApiRequest.getInstance().getApi().getGdprTextData()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Implemented by the screen that posts partner choices; called only after a non-null response.
     */
    public interface PostPartnerCallBack {
        /**
         * After posting partners successfully
         */
        public void gdprPartnerPostedSuccessFully();
    }

    /**
     * Implemented by the screen showing the saved setting; getGdprSetting calls the first method
     * and getGdprSettingJson calls the second.
     */
    public interface GdprSettingCall {
        /**
         * Returns previous selected 'Gdpr Setting'
         * Response returned in 'convertible' object
         *
         * @param gdprSettingResponse: GdprSettingResponse
         */
        public void loadUserGdprSetting(GdprSettingResponse gdprSettingResponse);

        /**
         * Returns previous selected 'Gdpr Setting'
         * Response returned in 'json' object
         *
         * @param jsonObject:          JsonObject
         * @param gdprSettingResponse: GdprSettingResponse
         */
        public void loadUserGdprSettingJson(JsonObject jsonObject, GdprSettingResponse gdprSettingResponse);
    }

    /**
     * The flag carries the outcome: false with a null body on error, true with the body on
     * success.
     */
    public interface PostGdprSettingCallBack {
        /**
         * After Posting user 'Gdpr Setting'
         *
         * @param responseBody: ResponseBody
         * @param success:      boolean
         */
        public void gdprSettingPostedSuccessFully(ResponseBody responseBody, boolean success);
    }

    /**
     * The flag is the one passed to getGdprPartners, returned unchanged.
     */
    public interface GdprPartnerLists {
        /**
         * After fetching partner lists populate data
         *
         * @param partnerLists:   List<GdprPartnerModel>
         * @param isLegitimate: boolean
         */
        public void populateGdprPartnerList(List<GdprPartnerModel> partnerLists, boolean isLegitimate);
    }

    /**
     * Called with whatever getGdprTextData receives, possibly null.
     */
    public interface GdprTextCall {
        /**
         * After fetching Gdpr Text
         *
         * @param gdprTextResponseModel: GdprTextResponseModel
         */
        public void loadGdprTextData(GdprTextResponseModel gdprTextResponseModel);
    }

    /**
     * A single-method callback that takes an image URL.
     */
    public interface ProductImagePreload {
        public void preloadImage(String imageUrl);
    }
}
