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

    // chat
    @GET("chat/channels")
    Observable<List<com.alvetor.chat.model.pojo.Channel>> getChatChannels();

    @POST("chat/channels")
    Observable<com.alvetor.chat.model.pojo.Channel> postChatChannel(@Body com.alvetor.chat.model.pojo.ChannelPost channel);

    @GET("chat/channels/{id}")
    Observable<com.alvetor.chat.model.pojo.Channel> getChatChannel(@Path("id") String id);

    @retrofit2.http.DELETE("chat/channels/{id}")
    Observable<ResponseBody> deleteChatChannel(@Path("id") String id);

    @POST("chat/channels/{id}/leave")
    Observable<ResponseBody> leaveChatChannel(@Path("id") String id);

    @retrofit2.http.DELETE("chat/channels/{id}/messages")
    Observable<ResponseBody> clearChatMessages(@Path("id") String id);

    @GET("chat/channels/{id}/users")
    Observable<List<com.alvetor.chat.model.pojo.ChatUser>> getChatChannelUsers(@Path("id") String id);

    @Multipart
    @POST("chat/channels/{id}/image")
    Observable<com.alvetor.chat.networking.Responce.PostDialogImageResponce> postChatChannelImage(@Path("id") String id, @Part MultipartBody.Part image);

    @GET("chat/channels/{id}/messages")
    Observable<List<com.alvetor.chat.model.pojo.Message>> getChatMessages(@Path("id") String channelId);

    @POST("chat/messages")
    Observable<com.alvetor.chat.model.pojo.Message> postChatMessage(@Body com.alvetor.chat.model.pojo.MessagePost message);

    @Multipart
    @POST("chat/attachments/image")
    Observable<com.alvetor.chat.networking.Responce.PostMsgImageResponce> postChatImage(@Part MultipartBody.Part image);

    @FormUrlEncoded
    @POST("chat/attachments/location")
    Observable<com.alvetor.chat.networking.Responce.PostMsgImageResponce> postChatLocation(@Field("latitude") double latitude, @Field("longitude") double longitude);

    /** The app users among the phone numbers. */
    @POST("chat/contacts")
    Observable<List<com.alvetor.chat.model.pojo.ChatUser>> syncChatContacts(@Body Map<String, List<String>> phones);

    /** "success" once the invitation is sent. */
    @FormUrlEncoded
    @POST("chat/invite")
    Observable<String> sendInviteSms(@Field("phone") String phone);

    // news

    // videos and podcasts

    // venues
    @retrofit2.http.GET("yelp-major-category")
    Observable<com.alvetor.arsenal.models.venues.MajorCategory> getYelpMajorCategory(@retrofit2.http.Query("category") String category);

    // match
    @GET("matches")
    Observable<List<com.alvetor.arsenal.models.LigueMatches>> getMatches(@Query("date") String date);

    @GET("matches/{id}/notification")
    Observable<com.alvetor.arsenal.models.matches.MatchNotification> getMatchNotification(@Path("id") int matchId);

    @POST("matches/notification")
    Observable<com.alvetor.arsenal.models.matches.MatchNotification> setMatchNotification(@Body com.alvetor.arsenal.models.matches.MatchNotification notification);

    @GET("matches/{id}/summary")
    Observable<com.alvetor.arsenal.models.summary.Summary> getSummary(@Path("id") int matchId);

    @GET("matches/{id}/commentaries")
    Observable<List<com.alvetor.arsenal.models.MatchComment>> getMatchCommentaries(@Path("id") int matchId);

    @GET("matches/{id}/lineup")
    Observable<com.alvetor.arsenal.models.lineups.LineUp> getLineUp(@Path("id") int matchId);

    @GET("matches/{id}/stats")
    Observable<List<com.alvetor.arsenal.models.Stats>> getMatchStats(@Path("id") int matchId);

    @GET("matches/{id}/analysis")
    Observable<com.alvetor.arsenal.models.analysis.Analysis> getMatchAnalysis(@Path("id") int matchId);

    @FormUrlEncoded
    @POST("matches/{id}/vote")
    Observable<com.alvetor.arsenal.models.analysis.Prediction> voteMatch(@Path("id") int matchId, @Field("vote") String vote);

    // match module (com.alvetor.androidmatch)
    @GET("matches/{id}/preview")
    Observable<com.alvetor.androidmatch.models.MatchPreviewDTO> getMatchPreview(@Path("id") int matchId);

    @GET("matches/{id}/overview")
    Observable<com.alvetor.androidmatch.models.MatchOverviewDTO> getMatchOverview(@Path("id") int matchId);

    @POST("matches/prediction")
    Observable<com.alvetor.androidmatch.models.MatchPredictionModel> postMatchPrediction(@Body com.alvetor.androidmatch.api.model.PredictionPostModel prediction);

    // tables and players

    // betting
    @GET("betting/inplay/leagues")
    Observable<List<com.alvetor.arsenal.models.betting.BettingLeague>> getBettingInPlayLeagues(@Query("market") String apiMethod);

    @GET("betting/inplay/leagues/{id}/matches")
    Observable<List<com.alvetor.arsenal.models.betting.BettingMatch>> getBettingInPlayMatches(@Path("id") int leagueId, @Query("market") String apiMethod);

    @GET("betting/competitions/leagues")
    Observable<List<com.alvetor.arsenal.models.betting.BettingLeague>> getBettingCompetitionsLeagues(@Query("market") String apiMethod);

    @GET("betting/competitions/leagues/{id}/matches")
    Observable<List<com.alvetor.arsenal.models.betting.BettingMatch>> getBettingCompetitionsMatches(@Path("id") int leagueId, @Query("market") String apiMethod);

    @GET("betting/fixtures/leagues")
    Observable<List<com.alvetor.arsenal.models.betting.BettingLeague>> getBettingFixturesLeagues(@Query("market") String apiMethod, @Query("date") String date);

    @GET("betting/fixtures/leagues/{id}/matches")
    Observable<List<com.alvetor.arsenal.models.betting.BettingMatch>> getBettingFixturesMatches(@Path("id") int leagueId, @Query("date") String date, @Query("market") String apiMethod);

    @GET("betting/live")
    Observable<List<com.alvetor.arsenal.models.betting.LiveMatch>> getLiveMatches(@Query("market") String apiMethod, @Query("league_ids") List<Integer> leagueIds);

    @GET("betting/matches/{id}/markets")
    Observable<com.alvetor.arsenal.models.betting.BettingMatchInfo> getBettingMatchInfo(@Path("id") int matchId);

    @POST("betting/combo")
    Observable<com.alvetor.arsenal.models.betting.bets.OddsCalculatedCombo> calculateOddsCombo(@Body com.alvetor.arsenal.models.betting.bets.OddsCombinations combinations);

    @POST("betting/slip")
    Observable<List<com.alvetor.arsenal.models.betting.bets.OddsCalculatedCombo>> calculateSlipOddsCombo(@Body com.alvetor.arsenal.models.betting.bets.OddsCombinations combinations);

    // store
    @GET("shop-colours")
    Observable<List<ShopColorCode>> getShopColorCodes();
}
