package com.alvetor.arsenal.api;

import com.alvetor.arsenal.api.response.ShopColorCode;

import java.util.List;

import com.alvetor.arsenal.models.Status;
import com.alvetor.arsenal.models.gdpr.GdprPartnerModel;
import com.alvetor.arsenal.models.gdpr.GdprSettingResponse;
import com.alvetor.arsenal.models.gdpr.GdprTextResponseModel;
import com.alvetor.arsenal.models.gdpr.NotificationFilterModel;
import com.alvetor.arsenal.models.gdpr.NotificationFilterResponseModel;
import com.alvetor.arsenal.models.login.Country;
import com.alvetor.arsenal.models.login.UserToken;
import com.alvetor.arsenal.models.profile.Email;
import com.alvetor.arsenal.models.profile.LeagueType;
import com.alvetor.arsenal.models.profile.Notifications;
import com.alvetor.arsenal.models.profile.Profile;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The app's REST API.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("device-token")
    Observable<ResponseBody> sendDeviceToken(@Field("token") String token);

    // account

    @GET("countries")
    Observable<List<Country>> getCountries();

    @FormUrlEncoded
    @POST("login")
    Observable<UserToken> login(@FieldMap Map<String, String> request);

    @FormUrlEncoded
    @POST("signup")
    Observable<UserToken> signUp(@FieldMap Map<String, String> request);

    @FormUrlEncoded
    @POST("forgot-password")
    Observable<JsonObject> forgotPassword(@Field("email") String email);

    @POST("logout")
    Observable<ResponseBody> logout();

    @GET("profile")
    Observable<Profile> getProfile();

    @FormUrlEncoded
    @POST("profile")
    Observable<Profile> updateProfile(@FieldMap Map<String, String> fields);

    @Multipart
    @POST("profile/image")
    Observable<Profile> setProfileImage(@Part MultipartBody.Part image);

    @GET("profile/status")
    Observable<Status> getUserStatus();

    @GET("profile/email")
    Observable<Email> getProfileEmail();

    @FormUrlEncoded
    @POST("profile/email/notification")
    Observable<ResponseBody> setEmailNotification(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("profile/email/signature")
    Observable<ResponseBody> setEmailSignature(@FieldMap Map<String, String> fields);

    @GET("profile/notifications")
    Observable<List<LeagueType>> getProfileNotificationsTeams();

    @GET("profile/notifications")
    Observable<List<LeagueType>> getProfileNotificationsTeamsWithUid(@Query("user_id") String userId);

    @POST("profile/notifications/region/{id}")
    Observable<ResponseBody> setLeagueTypeNotification(@Body Notifications notifications, @Path("id") int regionId);

    @POST("profile/notifications/league/{id}")
    Observable<ResponseBody> setLeagueNotification(@Body Notifications notifications, @Path("id") int leagueId);

    @POST("profile/notifications/team")
    Observable<ResponseBody> setProfileNotificationsTeams(@Body Notifications notifications);

    @GET("profile/notification-filter")
    Observable<NotificationFilterResponseModel> getProfileNotificationFilter(@Query("user_id") String userId);

    @POST("profile/notification-filter")
    Observable<ResponseBody> setProfileNotificationFilter(@Body NotificationFilterModel filter);

    @GET("gdpr/partners")
    Observable<List<GdprPartnerModel>> getGDPRSettingPartners();

    @GET("gdpr/settings")
    Observable<GdprSettingResponse> getGDPRSetting();

    @GET("gdpr/settings")
    Observable<JsonObject> getGDPRSettingJson();

    @POST("gdpr/partners")
    Observable<ResponseBody> postGdprPartners(@Body HashMap<String, Integer> partners);

    @POST("gdpr/settings")
    Observable<ResponseBody> postGdprSettings(@Body HashMap<String, String> settings);

    @GET("gdpr/texts")
    Observable<GdprTextResponseModel> getGdprTextData();

    // mail
    @GET("mail/folders")
    Observable<com.alvetor.arsenal.api.response.MailboxFolders> getMailboxFolders();

    @FormUrlEncoded
    @POST("mail/folders")
    Observable<ResponseBody> addMailbox(@Field("name") String name);

    @retrofit2.http.DELETE("mail/folders/{folder}")
    Observable<ResponseBody> removeMailbox(@Path("folder") String folder);

    @GET("mail/folders/{folder}/mails")
    Observable<com.alvetor.arsenal.models.mail.model.MailList> getMailList(@Path("folder") String folder, @Query("page") int page, @Query("search") String search);

    @GET("mail/folders/{folder}/summaries")
    Observable<List<com.alvetor.arsenal.models.mails.Mail>> getMailsByFolder(@Path("folder") String folder);

    @GET("mail/folders/{folder}/mails/{uid}")
    Observable<com.alvetor.arsenal.models.mails.MailContent> getMailContent(@Path("folder") String folder, @Path("uid") int uid);

    @retrofit2.http.DELETE("mail/folders/{folder}/mails")
    Observable<ResponseBody> emptyFolder(@Path("folder") String folder);

    @retrofit2.http.DELETE("mail/folders/{folder}/mails/{uid}")
    Observable<ResponseBody> deleteMail(@Path("folder") String folder, @Path("uid") int uid);

    @POST("mail/folders/{folder}/mails/{uid}/star")
    Observable<Boolean> starMail(@Path("folder") String folder, @Path("uid") String uid);

    @retrofit2.http.DELETE("mail/folders/{folder}/mails/{uid}/star")
    Observable<Boolean> unstarMail(@Path("folder") String folder, @Path("uid") String uid);

    @FormUrlEncoded
    @POST("mail/folders/{folder}/mails/{uid}/seen")
    Observable<Boolean> setMailSeen(@Path("folder") String folder, @Path("uid") int uid, @Field("seen") boolean seen);

    @FormUrlEncoded
    @POST("mail/folders/{folder}/mails/{uid}/move")
    Observable<com.alvetor.arsenal.models.mail.model.Mails> moveMail(@Path("folder") String folder, @Path("uid") int uid, @Field("to") String to);

    @POST("mail/folders/{folder}/mails/{uid}/labels/{id}")
    Observable<ResponseBody> addLabelToMail(@Path("folder") String folder, @Path("uid") int uid, @Path("id") long labelId);

    @POST("mail/send")
    Observable<ResponseBody> sendMail(@Body JsonObject mail);

    @POST("mail/drafts")
    Observable<com.alvetor.arsenal.models.mail.model.Mails> saveDraft(@Body JsonObject mail);

    @GET("mail/labels")
    Observable<List<com.alvetor.arsenal.models.mails.Label>> getLabels();

    @FormUrlEncoded
    @POST("mail/labels")
    Observable<com.alvetor.arsenal.models.mails.Label> createLabel(@Field("name") String name, @Field("color_id") int colorId);

    @retrofit2.http.DELETE("mail/labels/{id}")
    Observable<ResponseBody> deleteLabel(@Path("id") long id);

    @GET("mail/label-colors")
    Observable<List<com.alvetor.arsenal.models.mails.Color>> getLabelColors();

    // chat

    // news

    // videos and podcasts

    // venues
    @retrofit2.http.GET("yelp-major-category")
    Observable<com.alvetor.arsenal.models.venues.MajorCategory> getYelpMajorCategory(@retrofit2.http.Query("category") String category);

    // match

    // tables and players

    // betting

    // store
    @GET("shop-colours")
    Observable<List<ShopColorCode>> getShopColorCodes();
}
