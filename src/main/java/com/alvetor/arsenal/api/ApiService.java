/*
 * Declares the REST endpoints for Retrofit. Each method maps an HTTP verb and a path relative to
 * the base URL to an RxJava 1 Observable whose body Gson parses into the declared type, while
 * ResponseBody keeps the body raw. Path segments come from @Path arguments, query strings from
 * @Query, form bodies from @Field or @FieldMap under @FormUrlEncoded, JSON bodies from @Body, and
 * uploads from @Part under @Multipart. Nothing is sent until the Observable is subscribed, and
 * each subscription issues its own request. Through ApiRequest's client, calls carry the user's
 * bearer token while one is saved.
 */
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

    /**
     * The token goes as form field token. A ResponseBody answer is left unparsed, and its
     * subscriber must read or close it to free the connection.
     */
    @FormUrlEncoded
    @POST("device-token")
    Observable<ResponseBody> sendDeviceToken(@Field("token") String token);

    // account

    @GET("countries")
    Observable<List<Country>> getCountries();

    /**
     * Each map entry becomes one form field; Retrofit refuses a null key or value in the map.
     */
    @FormUrlEncoded
    @POST("login")
    Observable<UserToken> login(@FieldMap Map<String, String> request);

    /**
     * Same form-map shape as login, and also answers with a UserToken.
     */
    @FormUrlEncoded
    @POST("signup")
    Observable<UserToken> signUp(@FieldMap Map<String, String> request);

    /**
     * The answer is untyped JSON, left for the caller to read.
     */
    @FormUrlEncoded
    @POST("forgot-password")
    Observable<JsonObject> forgotPassword(@Field("email") String email);

    /**
     * A bodiless POST: the only user data sent is the Authorization header the client adds.
     */
    @POST("logout")
    Observable<ResponseBody> logout();

    @GET("profile")
    Observable<Profile> getProfile();

    /**
     * Profile reads and writes share one path; the update posts the changed fields as a form and
     * answers with a whole Profile.
     */
    @FormUrlEncoded
    @POST("profile")
    Observable<Profile> updateProfile(@FieldMap Map<String, String> fields);

    /**
     * The single part is the whole multipart body; the caller builds it, including its form name
     * and media type.
     */
    @Multipart
    @POST("profile/image")
    Observable<Profile> setProfileImage(@Part MultipartBody.Part image);

    @GET("profile/status")
    Observable<Status> getUserStatus();

    @GET("profile/email")
    Observable<Email> getProfileEmail();

    /**
     * Notification and signature settings are both posted as form maps, and both answer raw.
     */
    @FormUrlEncoded
    @POST("profile/email/notification")
    Observable<ResponseBody> setEmailNotification(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("profile/email/signature")
    Observable<ResponseBody> setEmailSignature(@FieldMap Map<String, String> fields);

    @GET("profile/notifications")
    Observable<List<LeagueType>> getProfileNotificationsTeams();

    /**
     * Same path as getProfileNotificationsTeams plus a user_id query; a null userId drops the
     * parameter, which makes the two requests identical.
     */
    @GET("profile/notifications")
    Observable<List<LeagueType>> getProfileNotificationsTeamsWithUid(@Query("user_id") String userId);

    /**
     * The Notifications object goes as the JSON body and the id fills the path; the order of the
     * two parameters doesn't matter to Retrofit.
     */
    @POST("profile/notifications/region/{id}")
    Observable<ResponseBody> setLeagueTypeNotification(@Body Notifications notifications, @Path("id") int regionId);

    @POST("profile/notifications/league/{id}")
    Observable<ResponseBody> setLeagueNotification(@Body Notifications notifications, @Path("id") int leagueId);

    /**
     * Team notifications take no id in the path, unlike region and league.
     */
    @POST("profile/notifications/team")
    Observable<ResponseBody> setProfileNotificationsTeams(@Body Notifications notifications);

    @GET("profile/notification-filter")
    Observable<NotificationFilterResponseModel> getProfileNotificationFilter(@Query("user_id") String userId);

    /**
     * Sends the filter object as JSON and answers raw.
     */
    @POST("profile/notification-filter")
    Observable<ResponseBody> setProfileNotificationFilter(@Body NotificationFilterModel filter);

    @GET("gdpr/partners")
    Observable<List<GdprPartnerModel>> getGDPRSettingPartners();

    @GET("gdpr/settings")
    Observable<GdprSettingResponse> getGDPRSetting();

    /**
     * The same settings request as getGDPRSetting, but the answer stays a raw JsonObject instead
     * of a GdprSettingResponse.
     */
    @GET("gdpr/settings")
    Observable<JsonObject> getGDPRSettingJson();

    /**
     * Each map entry becomes one member of a JSON object body; postGdprSettings does the same with
     * string values.
     */
    @POST("gdpr/partners")
    Observable<ResponseBody> postGdprPartners(@Body HashMap<String, Integer> partners);

    @POST("gdpr/settings")
    Observable<ResponseBody> postGdprSettings(@Body HashMap<String, String> settings);

    @GET("gdpr/texts")
    Observable<GdprTextResponseModel> getGdprTextData();

    // mail
    @GET("mail/folders")
    Observable<com.alvetor.arsenal.api.response.MailboxFolders> getMailboxFolders();

    /**
     * Creates a folder from a form field; the folder name given to the other mail calls is
     * URL-encoded into the path.
     */
    @FormUrlEncoded
    @POST("mail/folders")
    Observable<ResponseBody> addMailbox(@Field("name") String name);

    @retrofit2.http.DELETE("mail/folders/{folder}")
    Observable<ResponseBody> removeMailbox(@Path("folder") String folder);

    /**
     * A null search is left out of the query string.
     */
    @GET("mail/folders/{folder}/mails")
    Observable<com.alvetor.arsenal.models.mail.model.MailList> getMailList(@Path("folder") String folder, @Query("page") int page, @Query("search") String search);

    @GET("mail/folders/{folder}/summaries")
    Observable<List<com.alvetor.arsenal.models.mails.Mail>> getMailsByFolder(@Path("folder") String folder);

    @GET("mail/folders/{folder}/mails/{uid}")
    Observable<com.alvetor.arsenal.models.mails.MailContent> getMailContent(@Path("folder") String folder, @Path("uid") int uid);

    /**
     * Deletes on the folder's mail collection path, while deleteMail adds the uid segment.
     */
    @retrofit2.http.DELETE("mail/folders/{folder}/mails")
    Observable<ResponseBody> emptyFolder(@Path("folder") String folder);

    @retrofit2.http.DELETE("mail/folders/{folder}/mails/{uid}")
    Observable<ResponseBody> deleteMail(@Path("folder") String folder, @Path("uid") int uid);

    /**
     * Star and unstar are POST and DELETE on one path. Here uid is a String, while the other mail
     * calls take an int; this makes no difference once it is placed in the URL. The Boolean answer
     * is parsed from a JSON boolean.
     */
    @POST("mail/folders/{folder}/mails/{uid}/star")
    Observable<Boolean> starMail(@Path("folder") String folder, @Path("uid") String uid);

    @retrofit2.http.DELETE("mail/folders/{folder}/mails/{uid}/star")
    Observable<Boolean> unstarMail(@Path("folder") String folder, @Path("uid") String uid);

    /**
     * The boolean goes as the form value true or false.
     */
    @FormUrlEncoded
    @POST("mail/folders/{folder}/mails/{uid}/seen")
    Observable<Boolean> setMailSeen(@Path("folder") String folder, @Path("uid") int uid, @Field("seen") boolean seen);

    /**
     * The target folder goes as form field to; the answer is parsed as Mails.
     */
    @FormUrlEncoded
    @POST("mail/folders/{folder}/mails/{uid}/move")
    Observable<com.alvetor.arsenal.models.mail.model.Mails> moveMail(@Path("folder") String folder, @Path("uid") int uid, @Field("to") String to);

    /**
     * The label id is a long, written in full into the last path segment.
     */
    @POST("mail/folders/{folder}/mails/{uid}/labels/{id}")
    Observable<ResponseBody> addLabelToMail(@Path("folder") String folder, @Path("uid") int uid, @Path("id") long labelId);

    /**
     * The JsonObject is written as the request body as is; saveDraft does the same and answers
     * with Mails.
     */
    @POST("mail/send")
    Observable<ResponseBody> sendMail(@Body JsonObject mail);

    @POST("mail/drafts")
    Observable<com.alvetor.arsenal.models.mail.model.Mails> saveDraft(@Body JsonObject mail);

    @GET("mail/labels")
    Observable<List<com.alvetor.arsenal.models.mails.Label>> getLabels();

    /**
     * Posts name and color_id as form fields and answers with a Label.
     */
    @FormUrlEncoded
    @POST("mail/labels")
    Observable<com.alvetor.arsenal.models.mails.Label> createLabel(@Field("name") String name, @Field("color_id") int colorId);

    @retrofit2.http.DELETE("mail/labels/{id}")
    Observable<ResponseBody> deleteLabel(@Path("id") long id);

    @GET("mail/label-colors")
    Observable<List<com.alvetor.arsenal.models.mails.Color>> getLabelColors();

    // chat
    @GET("chat/channels")
    Observable<List<com.alvetor.chat.model.pojo.Channel>> getChatChannels();

    /**
     * The ChannelPost object goes as JSON, and the answer is parsed as a Channel.
     */
    @POST("chat/channels")
    Observable<com.alvetor.chat.model.pojo.Channel> postChatChannel(@Body com.alvetor.chat.model.pojo.ChannelPost channel);

    @GET("chat/channels/{id}")
    Observable<com.alvetor.chat.model.pojo.Channel> getChatChannel(@Path("id") String id);

    /**
     * Deleting a channel and leaving it are different requests: a DELETE on the channel path
     * versus a POST to its leave segment.
     */
    @retrofit2.http.DELETE("chat/channels/{id}")
    Observable<ResponseBody> deleteChatChannel(@Path("id") String id);

    @POST("chat/channels/{id}/leave")
    Observable<ResponseBody> leaveChatChannel(@Path("id") String id);

    /**
     * A DELETE on the channel's messages path, distinct from deleting the channel.
     */
    @retrofit2.http.DELETE("chat/channels/{id}/messages")
    Observable<ResponseBody> clearChatMessages(@Path("id") String id);

    @GET("chat/channels/{id}/users")
    Observable<List<com.alvetor.chat.model.pojo.ChatUser>> getChatChannelUsers(@Path("id") String id);

    /** A group's admin only, as for the members added and removed. */
    @FormUrlEncoded
    @POST("chat/channels/{id}/name")
    Observable<com.alvetor.chat.networking.Responce.DialogNameChangeRequestResponce> renameChatChannel(@Path("id") String id, @Field("name") String name);

    /**
     * The map becomes a JSON object whose keys each hold an array of user ids; the answer is
     * parsed as a list of ChatUser.
     */
    @POST("chat/channels/{id}/users")
    Observable<List<com.alvetor.chat.model.pojo.ChatUser>> addChatChannelUsers(@Path("id") String id, @Body Map<String, List<String>> userIds);

    @retrofit2.http.DELETE("chat/channels/{id}/users/{user}")
    Observable<com.alvetor.chat.networking.Responce.DeleteDialogUserResponce> deleteChatChannelUser(@Path("id") String id, @Path("user") String userId);

    /**
     * Uploads one multipart image for the channel; postChatImage sends a message image the same
     * way, without a channel.
     */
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

    /**
     * Latitude and longitude go as form fields; the answer uses the same response type as an image
     * upload.
     */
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
    /** The league's news, newest first; before_id asks for those older than that id. */
    @GET("news")
    Observable<List<com.alvetor.arsenal.models.News>> getNews(@Query("league_id") int leagueId, @Query("limit") int limit, @Query("before_id") Integer beforeId);

    /**
     * Like and unlike are POST and DELETE on one path, each answering with a LikeResponse.
     */
    @POST("news/{id}/like")
    Observable<com.alvetor.arsenal.models.LikeResponse> likeNews(@Path("id") int id);

    @retrofit2.http.DELETE("news/{id}/like")
    Observable<com.alvetor.arsenal.models.LikeResponse> unlikeNews(@Path("id") int id);

    @GET("news/gossips")
    Observable<List<com.alvetor.arsenal.models.Gossip>> getGossips();

    /**
     * All three query values are ints, so none can be left out.
     */
    @GET("social")
    Observable<List<com.alvetor.arsenal.models.Social>> getSocialFeed(@Query("page") int page, @Query("limit") int limit, @Query("league_id") int leagueId);

    // videos and podcasts
    /** A page (from 0) of the videos, searched by title, of an upload date, in an order. */
    @GET("videos")
    Observable<List<com.alvetor.arsenal.models.Video>> getVideoList(@Query("page") int page, @Query("search") String keyword, @Query("upload_date") String uploadDate, @Query("sort_by") String sortBy);

    /** A page (from 1) of the podcasts, searched by title, of an upload date, in an order. */
    @GET("podcasts")
    Observable<List<com.alvetor.arsenal.models.podcasts.Podcast>> getPodcastList(@Query("page") int page, @Query("search") String keyword, @Query("upload_date") String uploadDate, @Query("sort_by") String sortBy);

    /** The video module's videos of a sport: by league, by team type, newest, classics (skip counts pages from 1). */
    @GET("video-module/{sport}/videos")
    Observable<List<com.alvetor.videolib.model.Video>> getModuleVideos(@Path("sport") String sport, @Query("user_id") String userId, @Query("league_id") String leagueId, @Query("skip") int skip, @Query("limit") int limit, @Query("search") String search, @Query("sort_by") String sortBy);

    /**
     * Same paging and search as getModuleVideos, with team_type in place of league_id; null
     * strings are left out of the query.
     */
    @GET("video-module/{sport}/team-videos")
    Observable<List<com.alvetor.videolib.model.Video>> getModuleTeamVideos(@Path("sport") String sport, @Query("user_id") String userId, @Query("team_type") String teamType, @Query("skip") int skip, @Query("limit") int limit, @Query("search") String search, @Query("sort_by") String sortBy);

    /**
     * Only skip and limit, both always sent as ints.
     */
    @GET("video-module/{sport}/latest")
    Observable<List<com.alvetor.videolib.model.Video>> getModuleLatestVideos(@Path("sport") String sport, @Query("skip") int skip, @Query("limit") int limit);

    /**
     * Classics filter by league name rather than league id.
     */
    @GET("video-module/{sport}/classics")
    Observable<List<com.alvetor.videolib.model.Video>> getModuleClassicVideos(@Path("sport") String sport, @Query("league_name") String leagueName, @Query("skip") int skip, @Query("limit") int limit);

    /** Matches with their highlights video. */
    @GET("video-module/{sport}/highlights")
    Observable<List<com.alvetor.videolib.model.Match>> getModuleHighlights(@Path("sport") String sport, @Query("skip") int skip, @Query("limit") int limit);

    /** Goal events with their video. */
    @GET("video-module/{sport}/goals")
    Observable<List<com.alvetor.videolib.model.Event>> getModuleGoals(@Path("sport") String sport, @Query("skip") int skip, @Query("limit") int limit);

    /** A user's like or dislike of a module video ("like" or "dislike"); the answer is the video. */
    @FormUrlEncoded
    @POST("video-module/{sport}/videos/{id}/{vote}")
    Observable<com.alvetor.videolib.model.Video> voteModuleVideo(@Path("sport") String sport, @Path("id") int id, @Path("vote") String vote, @Field("user_id") String userId);

    // venues
    @retrofit2.http.GET("yelp-major-category")
    Observable<com.alvetor.arsenal.models.venues.MajorCategory> getYelpMajorCategory(@retrofit2.http.Query("category") String category);

    // match
    @GET("matches")
    Observable<List<com.alvetor.arsenal.models.LigueMatches>> getMatches(@Query("date") String date);

    /**
     * Reads one match's notification settings; setMatchNotification posts a whole
     * MatchNotification as JSON and answers with one.
     */
    @GET("matches/{id}/notification")
    Observable<com.alvetor.arsenal.models.matches.MatchNotification> getMatchNotification(@Path("id") int matchId);

    @POST("matches/notification")
    Observable<com.alvetor.arsenal.models.matches.MatchNotification> setMatchNotification(@Body com.alvetor.arsenal.models.matches.MatchNotification notification);

    /**
     * getSummary through getMatchAnalysis each take the match id in the path and differ only in
     * the last segment and the answer type.
     */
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

    /**
     * The vote goes as a form field, and the answer is parsed as a Prediction.
     */
    @FormUrlEncoded
    @POST("matches/{id}/vote")
    Observable<com.alvetor.arsenal.models.analysis.Prediction> voteMatch(@Path("id") int matchId, @Field("vote") String vote);

    // match module (com.alvetor.androidmatch)
    @GET("matches/{id}/preview")
    Observable<com.alvetor.androidmatch.models.MatchPreviewDTO> getMatchPreview(@Path("id") int matchId);

    @GET("matches/{id}/overview")
    Observable<com.alvetor.androidmatch.models.MatchOverviewDTO> getMatchOverview(@Path("id") int matchId);

    /**
     * Unlike the match calls above, no id goes in the path; the PredictionPostModel is the whole
     * JSON body.
     */
    @POST("matches/prediction")
    Observable<com.alvetor.androidmatch.models.MatchPredictionModel> postMatchPrediction(@Body com.alvetor.androidmatch.api.model.PredictionPostModel prediction);

    /** date: "yyyy-MM-dd". */
    @GET("basketball/fixtures")
    Observable<List<com.alvetor.androidmatch.api.model.BasketballMatchItemDTO>> getBasketballFixtures(@Query("date") String date);

    /**
     * Takes a date query like the basketball fixtures, parsed into NFL fixture items.
     */
    @GET("nfl/fixtures")
    Observable<List<com.alvetor.androidmatch.api.model.NflFixturesMatchDTO>> getNflFixtures(@Query("date") String date);

    // tables and players
    @GET("leagues")
    Observable<List<com.alvetor.arsenal.models.League>> getLeagues();

    /**
     * The week goes as a string query; a null week is left out.
     */
    @GET("tables/{league_id}/fixtures")
    Observable<com.alvetor.arsenal.models.table.TablesMatch> getTableMathches(@Path("league_id") int leagueId, @Query("week") String week);

    /**
     * Fixtures of a date, paged with limit and page, both always sent.
     */
    @GET("tables/{league_id}/fixtures/date")
    Observable<com.alvetor.arsenal.models.table.TableFixtureResponse> getWcTableMatchesByDate(@Path("league_id") int leagueId, @Query("date") String date, @Query("limit") int limit, @Query("page") int page);

    @GET("tables/{league_id}/standings")
    Observable<com.alvetor.arsenal.models.table.Standings> getWCTeamTables(@Path("league_id") int leagueId);

    @GET("tables/{league_id}/scorers")
    Observable<com.alvetor.arsenal.api.response.PlayerStatsData> getPlayerStats(@Path("league_id") int leagueId);

    /**
     * Each row comes back as an untyped JsonObject for the caller to read.
     */
    @GET("tables/{league_id}/players")
    Observable<List<JsonObject>> getLeaguePlayerStats(@Path("league_id") int leagueId, @Query("field") String field);

    /**
     * Team stats come back untyped, like player stats; a null season is left out.
     */
    @GET("tables/{league_id}/teams")
    Observable<List<JsonObject>> getLeagueTeamStats(@Path("league_id") int leagueId, @Query("season") String season);

    @GET("tables/player-filters")
    Observable<List<com.alvetor.arsenal.models.table.PlayerStatsFilter>> getPlayerStatsFilters();

    @GET("tables/team-filters")
    Observable<List<com.alvetor.arsenal.models.table.Filter>> getTeamStatsFilters();

    @GET("players/{id}")
    Observable<com.alvetor.arsenal.models.team.PlayerProfile> getPlayerProfile(@Path("id") int playerId);

    /**
     * type is a string query, and a null one is left out; page and limit are always sent.
     */
    @GET("players/{id}/social")
    Observable<List<com.alvetor.arsenal.models.Social>> getPlayerSocial(@Path("id") int playerId, @Query("type") String type, @Query("page") int page, @Query("limit") int limit);

    // betting
    @GET("betting/inplay/leagues")
    Observable<List<com.alvetor.arsenal.models.betting.BettingLeague>> getBettingInPlayLeagues(@Query("market") String apiMethod);

    /**
     * Each betting league and match list passes the market as query parameter market, though the
     * Java parameter is named apiMethod.
     */
    @GET("betting/inplay/leagues/{id}/matches")
    Observable<List<com.alvetor.arsenal.models.betting.BettingMatch>> getBettingInPlayMatches(@Path("id") int leagueId, @Query("market") String apiMethod);

    @GET("betting/competitions/leagues")
    Observable<List<com.alvetor.arsenal.models.betting.BettingLeague>> getBettingCompetitionsLeagues(@Query("market") String apiMethod);

    @GET("betting/competitions/leagues/{id}/matches")
    Observable<List<com.alvetor.arsenal.models.betting.BettingMatch>> getBettingCompetitionsMatches(@Path("id") int leagueId, @Query("market") String apiMethod);

    @GET("betting/fixtures/leagues")
    Observable<List<com.alvetor.arsenal.models.betting.BettingLeague>> getBettingFixturesLeagues(@Query("market") String apiMethod, @Query("date") String date);

    /**
     * Here the date precedes the market in the query string, since Retrofit adds query parameters
     * in declaration order.
     */
    @GET("betting/fixtures/leagues/{id}/matches")
    Observable<List<com.alvetor.arsenal.models.betting.BettingMatch>> getBettingFixturesMatches(@Path("id") int leagueId, @Query("date") String date, @Query("market") String apiMethod);

    /**
     * Retrofit repeats league_ids once per list element: [3, 7] gives league_ids=3&league_ids=7,
     * and a null list leaves it out.
     */
    @GET("betting/live")
    Observable<List<com.alvetor.arsenal.models.betting.LiveMatch>> getLiveMatches(@Query("market") String apiMethod, @Query("league_ids") List<Integer> leagueIds);

    /**
     * The only betting read here without a market parameter.
     */
    @GET("betting/matches/{id}/markets")
    Observable<com.alvetor.arsenal.models.betting.BettingMatchInfo> getBettingMatchInfo(@Path("id") int matchId);

    /**
     * Both combo calls post an OddsCombinations body; calculateOddsCombo answers with one
     * calculated combination, and calculateSlipOddsCombo with a list of them.
     */
    @POST("betting/combo")
    Observable<com.alvetor.arsenal.models.betting.bets.OddsCalculatedCombo> calculateOddsCombo(@Body com.alvetor.arsenal.models.betting.bets.OddsCombinations combinations);

    @POST("betting/slip")
    Observable<List<com.alvetor.arsenal.models.betting.bets.OddsCalculatedCombo>> calculateSlipOddsCombo(@Body com.alvetor.arsenal.models.betting.bets.OddsCombinations combinations);

    // store
    @GET("shop-colours")
    Observable<List<ShopColorCode>> getShopColorCodes();
}
