/*
 * Holds direct references to the views of the in-play home screen layout so callers can reach them
 * without repeated lookups. The two inflate overloads turn the layout resource into a view tree
 * and pass its root to bind. bind searches that tree once for each of 88 required ids and hands
 * every result to the private constructor. Because only bind calls the constructor, and it returns
 * only after every lookup has found a view, every field of an instance is non-null. A missing id
 * ends binding with a NullPointerException naming that id, and the root must be a
 * CoordinatorLayout, since bind casts it to that type.
 */
package com.alvetor.androidhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvetor.androidhome.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * View binding for the in-play home fragment layout.
 */
public final class FahInplayHomeFragmentLayoutBinding implements ViewBinding {
    /**
     * The view passed to bind, kept as the CoordinatorLayout it was cast to. It is the only field
     * not found through an id lookup, and every other field refers to this view or a view inside
     * its tree, so holding the binding keeps the whole tree reachable.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * bind looks this up first, so a layout lacking R.id.appBarMatchDay fails on it before any of
     * the other 87 ids are searched.
     */
    @NonNull
    public final AppBarLayout appBarMatchDay;

    /**
     * Only the RecyclerView itself is held; bind sets no adapter or layout manager on it or on
     * homeGoalList, so it shows nothing until other code attaches them.
     */
    @NonNull
    public final RecyclerView awayGoalList;

    /**
     * Typed as plain ImageView, so any ImageView subclass in the layout passes the cast in bind.
     * guestTeamIcon and homeTeamIconNextMach instead require AppCompatImageView.
     */
    @NonNull
    public final ImageView awayTeamIcon;

    @NonNull
    public final TextView awayTeamName;

    @NonNull
    public final ImageView ballImageView;

    /**
     * channelImage1 and channelImage2 share a type, so the constructor cannot tell them apart.
     * Their order in the call inside bind is all that decides which view lands in which field.
     */
    @NonNull
    public final ImageView channelImage1;

    @NonNull
    public final ImageView channelImage2;

    @NonNull
    public final ImageView closeButton;

    /**
     * The small countdown is spread over several required ids: this wrapper, smallTimerData, and a
     * wrapper and value TextView for each of hours, minutes and seconds. Removing any one of them
     * from the layout fails bind.
     */
    @NonNull
    public final LinearLayoutCompat countDownTimerSmall;

    /**
     * The FragmentContainerView fields from here through fahRecentFormContainer, and the other
     * holders below, are kept only as containers. bind places no fragment in them, so they stay
     * empty until other code fills them.
     */
    @NonNull
    public final FragmentContainerView fahFootballStandingTableContainer;

    @NonNull
    public final FragmentContainerView fahFootballTopRated;

    @NonNull
    public final FragmentContainerView fahH2hContainer;

    @NonNull
    public final FragmentContainerView fahKeyEventContainer;

    /**
     * bind looks this up under R.id.fah_key_sate_slider_containre, spelled exactly as shown. That
     * is a separate id and lookup from R.id.fah_key_state_container on the next field, so the two
     * fields can refer to different containers.
     */
    @NonNull
    public final FragmentContainerView fahKeySateSliderContainre;

    @NonNull
    public final FragmentContainerView fahKeyStateContainer;

    @NonNull
    public final FragmentContainerView fahLineupFragment;

    @NonNull
    public final FragmentContainerView fahMatchListContainer;

    @NonNull
    public final FragmentContainerView fahMatchPredictionContainer;

    @NonNull
    public final FragmentContainerView fahRecentFormContainer;

    /**
     * The fap_ views from here through fapPlaybackSlider are each required. If the layout drops
     * any one of them, bind throws before it searches the fas_ ids and everything after them.
     */
    @NonNull
    public final ImageView fapBackRewind;

    @NonNull
    public final TextView fapCurrentTimeLabel;

    @NonNull
    public final TextView fapDurationTimeLabel;

    @NonNull
    public final ImageView fapForwardRewind;

    /**
     * The pause and play buttons are separate required views rather than one toggled image, so the
     * layout must contain both ids even if only one is shown at a time.
     */
    @NonNull
    public final ImageView fapFullscreenPauseBtn;

    @NonNull
    public final ImageView fapFullscreenPlayBtn;

    @NonNull
    public final ImageView fapFullscreenThumbnailImage;

    @NonNull
    public final TextView fapFullscreenTitle;

    /**
     * Typed as the Material Slider. The assignment in bind casts the found view, so a view of
     * another class under R.id.fap_playback_slider throws ClassCastException rather than the
     * missing-view error.
     */
    @NonNull
    public final Slider fapPlaybackSlider;

    @NonNull
    public final FrameLayout fasVideoBackground;

    @NonNull
    public final ConstraintLayout fasVideoPlayerContainer;

    /**
     * Although its name ends in View, the type is FragmentContainerView, so the element under
     * R.id.fas_video_player_view must be that class or a subclass for the cast to succeed.
     */
    @NonNull
    public final FragmentContainerView fasVideoPlayerView;

    /**
     * goToMatch and goToMatchSmall are both required, so a layout variant that keeps only one of
     * them cannot be bound by this class.
     */
    @NonNull
    public final LinearLayoutCompat goToMatch;

    @NonNull
    public final LinearLayoutCompat goToMatchSmall;

    @NonNull
    public final RelativeLayout goalListLayout;

    @NonNull
    public final FragmentContainerView gossipFragmentHolder;

    @NonNull
    public final TextView gotoMatchTextLable;

    /**
     * Declared as AppCompatImageView, unlike most icons here. The view found under
     * R.id.guestTeamIcon must be that class or a subclass, otherwise the cast in bind fails with
     * ClassCastException.
     */
    @NonNull
    public final AppCompatImageView guestTeamIcon;

    @NonNull
    public final TextView guestTeamName;

    @NonNull
    public final RecyclerView homeGoalList;

    @NonNull
    public final ImageView homeTeamIcon;

    /**
     * Like guestTeamIcon, this needs an AppCompatImageView under R.id.homeTeamIconNextMach; a
     * plain ImageView there would fail the cast in bind.
     */
    @NonNull
    public final AppCompatImageView homeTeamIconNextMach;

    @NonNull
    public final TextView homeTeamName;

    @NonNull
    public final TextView homeTeamNameNextMatch;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final LinearLayout llBell;

    @NonNull
    public final LinearLayoutCompat matchChannelLayout;

    @NonNull
    public final TextView matchDetailTime;

    @NonNull
    public final RelativeLayout matchMainHeader;

    @NonNull
    public final LinearLayoutCompat matchPreviewBtn;

    /**
     * Typed as android.widget.LinearLayout, while scoreLayout below is LinearLayoutCompat.
     * LinearLayoutCompat does not extend LinearLayout, so swapping the element types of these two
     * ids in the layout breaks the casts.
     */
    @NonNull
    public final LinearLayout matchScore;

    @NonNull
    public final RelativeLayout matchTeamTimeDetailContainer;

    @NonNull
    public final TextView matchTimeOrStatus;

    @NonNull
    public final TextView matchTitle;

    @NonNull
    public final TextView matchVenueName;

    @NonNull
    public final FragmentContainerView newsFragmentHolder;

    /**
     * Typed as CardView. MaterialCardView extends CardView, so either class passes here, whereas
     * podcastFullscreenPlaybackContainer accepts only MaterialCardView.
     */
    @NonNull
    public final CardView nextMatchCard;

    /**
     * Held as a NestedScrollView. bind only finds it and sets none of its scroll behaviour.
     */
    @NonNull
    public final NestedScrollView otherWidgetLayout;

    @NonNull
    public final RelativeLayout part1;

    @NonNull
    public final ConstraintLayout playerContainer;

    @NonNull
    public final FragmentContainerView podCastFragmentHolder;

    @NonNull
    public final MaterialCardView podcastFullscreenPlaybackContainer;

    @NonNull
    public final LinearLayout resultLableLayout;

    @NonNull
    public final TextView resultLeagueName;

    @NonNull
    public final TextView resultText;

    @NonNull
    public final LinearLayoutCompat scoreLayout;

    /**
     * The sec-prefixed team views use ids separate from homeTeamName, awayTeamName and their
     * icons. bind requires both sets, so the layout must contain all of them at once.
     */
    @NonNull
    public final ImageView secAwayTeamIcon;

    @NonNull
    public final TextView secAwayTeamName;

    @NonNull
    public final ImageView secHomeTeamIcon;

    @NonNull
    public final TextView secHomeTeamName;

    @NonNull
    public final RelativeLayout secMatchTeamTimeDetailContainer;

    @NonNull
    public final TextView secMatchTimeOrStatus;

    @NonNull
    public final LinearLayoutCompat smallTimerData;

    @NonNull
    public final FragmentContainerView socialFragmentHolder;

    @NonNull
    public final ConstraintLayout socialVideoContianer;

    @NonNull
    public final ImageView stadiumImage;

    @NonNull
    public final FragmentContainerView storeFragmentHolder;

    /**
     * Each timer unit pairs a LinearLayoutCompat wrapper with the TextView holding its value. Both
     * are separate required ids, so removing only a wrapper or only a value still fails bind.
     */
    @NonNull
    public final LinearLayoutCompat timerHourSmall;

    @NonNull
    public final TextView timerHourValueSmall;

    @NonNull
    public final LinearLayoutCompat timerMinuteSmall;

    @NonNull
    public final TextView timerMinuteValueSmall;

    @NonNull
    public final LinearLayoutCompat timerSecondsSmall;

    @NonNull
    public final TextView timerSecondsValueSmall;

    /**
     * This is the AppCompat Toolbar, not android.widget.Toolbar. The element under R.id.toolbar
     * must be the AppCompat class or a subclass for the cast in bind to succeed.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;

    @NonNull
    public final LinearLayoutCompat upcomingMatch;

    @NonNull
    public final TextView vanueNameNextMatch;

    @NonNull
    public final FragmentContainerView videoFragmentHolder;

    /**
     * Looked up last, so it is reported missing only when all 87 earlier ids were found. bind
     * calls nothing on the player view: it is not initialized or started here.
     */
    @NonNull
    public final YouTubePlayerView youtubePlayerView;

    private FahInplayHomeFragmentLayoutBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBarMatchDay, @NonNull RecyclerView awayGoalList,
            @NonNull ImageView awayTeamIcon, @NonNull TextView awayTeamName,
            @NonNull ImageView ballImageView, @NonNull ImageView channelImage1,
            @NonNull ImageView channelImage2, @NonNull ImageView closeButton,
            @NonNull LinearLayoutCompat countDownTimerSmall,
            @NonNull FragmentContainerView fahFootballStandingTableContainer,
            @NonNull FragmentContainerView fahFootballTopRated,
            @NonNull FragmentContainerView fahH2hContainer,
            @NonNull FragmentContainerView fahKeyEventContainer,
            @NonNull FragmentContainerView fahKeySateSliderContainre,
            @NonNull FragmentContainerView fahKeyStateContainer,
            @NonNull FragmentContainerView fahLineupFragment,
            @NonNull FragmentContainerView fahMatchListContainer,
            @NonNull FragmentContainerView fahMatchPredictionContainer,
            @NonNull FragmentContainerView fahRecentFormContainer,
            @NonNull ImageView fapBackRewind, @NonNull TextView fapCurrentTimeLabel,
            @NonNull TextView fapDurationTimeLabel, @NonNull ImageView fapForwardRewind,
            @NonNull ImageView fapFullscreenPauseBtn, @NonNull ImageView fapFullscreenPlayBtn,
            @NonNull ImageView fapFullscreenThumbnailImage, @NonNull TextView fapFullscreenTitle,
            @NonNull Slider fapPlaybackSlider, @NonNull FrameLayout fasVideoBackground,
            @NonNull ConstraintLayout fasVideoPlayerContainer,
            @NonNull FragmentContainerView fasVideoPlayerView,
            @NonNull LinearLayoutCompat goToMatch, @NonNull LinearLayoutCompat goToMatchSmall,
            @NonNull RelativeLayout goalListLayout,
            @NonNull FragmentContainerView gossipFragmentHolder, @NonNull TextView gotoMatchTextLable,
            @NonNull AppCompatImageView guestTeamIcon, @NonNull TextView guestTeamName,
            @NonNull RecyclerView homeGoalList, @NonNull ImageView homeTeamIcon,
            @NonNull AppCompatImageView homeTeamIconNextMach, @NonNull TextView homeTeamName,
            @NonNull TextView homeTeamNameNextMatch, @NonNull LinearLayout linearLayout,
            @NonNull LinearLayout llBell, @NonNull LinearLayoutCompat matchChannelLayout,
            @NonNull TextView matchDetailTime, @NonNull RelativeLayout matchMainHeader,
            @NonNull LinearLayoutCompat matchPreviewBtn, @NonNull LinearLayout matchScore,
            @NonNull RelativeLayout matchTeamTimeDetailContainer,
            @NonNull TextView matchTimeOrStatus, @NonNull TextView matchTitle,
            @NonNull TextView matchVenueName, @NonNull FragmentContainerView newsFragmentHolder,
            @NonNull CardView nextMatchCard,
            @NonNull NestedScrollView otherWidgetLayout, @NonNull RelativeLayout part1,
            @NonNull ConstraintLayout playerContainer,
            @NonNull FragmentContainerView podCastFragmentHolder,
            @NonNull MaterialCardView podcastFullscreenPlaybackContainer,
            @NonNull LinearLayout resultLableLayout, @NonNull TextView resultLeagueName,
            @NonNull TextView resultText, @NonNull LinearLayoutCompat scoreLayout,
            @NonNull ImageView secAwayTeamIcon, @NonNull TextView secAwayTeamName,
            @NonNull ImageView secHomeTeamIcon, @NonNull TextView secHomeTeamName,
            @NonNull RelativeLayout secMatchTeamTimeDetailContainer,
            @NonNull TextView secMatchTimeOrStatus, @NonNull LinearLayoutCompat smallTimerData,
            @NonNull FragmentContainerView socialFragmentHolder,
            @NonNull ConstraintLayout socialVideoContianer, @NonNull ImageView stadiumImage,
            @NonNull FragmentContainerView storeFragmentHolder,
            @NonNull LinearLayoutCompat timerHourSmall, @NonNull TextView timerHourValueSmall,
            @NonNull LinearLayoutCompat timerMinuteSmall, @NonNull TextView timerMinuteValueSmall,
            @NonNull LinearLayoutCompat timerSecondsSmall, @NonNull TextView timerSecondsValueSmall,
            @NonNull Toolbar toolbar, @NonNull CollapsingToolbarLayout toolbarLayout,
            @NonNull LinearLayoutCompat upcomingMatch, @NonNull TextView vanueNameNextMatch,
            @NonNull FragmentContainerView videoFragmentHolder,
            @NonNull YouTubePlayerView youtubePlayerView) {
        // Each argument is stored unchanged and none is checked for null. The constructor is
        // private, so its only caller is bind, which has already rejected a null result for every
        // view before calling it.
        this.rootView = rootView;
        this.appBarMatchDay = appBarMatchDay;
        this.awayGoalList = awayGoalList;
        this.awayTeamIcon = awayTeamIcon;
        this.awayTeamName = awayTeamName;
        this.ballImageView = ballImageView;
        this.channelImage1 = channelImage1;
        this.channelImage2 = channelImage2;
        this.closeButton = closeButton;
        this.countDownTimerSmall = countDownTimerSmall;
        this.fahFootballStandingTableContainer = fahFootballStandingTableContainer;
        this.fahFootballTopRated = fahFootballTopRated;
        this.fahH2hContainer = fahH2hContainer;
        this.fahKeyEventContainer = fahKeyEventContainer;
        this.fahKeySateSliderContainre = fahKeySateSliderContainre;
        this.fahKeyStateContainer = fahKeyStateContainer;
        this.fahLineupFragment = fahLineupFragment;
        this.fahMatchListContainer = fahMatchListContainer;
        this.fahMatchPredictionContainer = fahMatchPredictionContainer;
        this.fahRecentFormContainer = fahRecentFormContainer;
        this.fapBackRewind = fapBackRewind;
        this.fapCurrentTimeLabel = fapCurrentTimeLabel;
        this.fapDurationTimeLabel = fapDurationTimeLabel;
        this.fapForwardRewind = fapForwardRewind;
        this.fapFullscreenPauseBtn = fapFullscreenPauseBtn;
        this.fapFullscreenPlayBtn = fapFullscreenPlayBtn;
        this.fapFullscreenThumbnailImage = fapFullscreenThumbnailImage;
        this.fapFullscreenTitle = fapFullscreenTitle;
        this.fapPlaybackSlider = fapPlaybackSlider;
        this.fasVideoBackground = fasVideoBackground;
        this.fasVideoPlayerContainer = fasVideoPlayerContainer;
        this.fasVideoPlayerView = fasVideoPlayerView;
        this.goToMatch = goToMatch;
        this.goToMatchSmall = goToMatchSmall;
        this.goalListLayout = goalListLayout;
        this.gossipFragmentHolder = gossipFragmentHolder;
        this.gotoMatchTextLable = gotoMatchTextLable;
        this.guestTeamIcon = guestTeamIcon;
        this.guestTeamName = guestTeamName;
        this.homeGoalList = homeGoalList;
        this.homeTeamIcon = homeTeamIcon;
        this.homeTeamIconNextMach = homeTeamIconNextMach;
        this.homeTeamName = homeTeamName;
        this.homeTeamNameNextMatch = homeTeamNameNextMatch;
        this.linearLayout = linearLayout;
        this.llBell = llBell;
        this.matchChannelLayout = matchChannelLayout;
        this.matchDetailTime = matchDetailTime;
        this.matchMainHeader = matchMainHeader;
        this.matchPreviewBtn = matchPreviewBtn;
        this.matchScore = matchScore;
        this.matchTeamTimeDetailContainer = matchTeamTimeDetailContainer;
        this.matchTimeOrStatus = matchTimeOrStatus;
        this.matchTitle = matchTitle;
        this.matchVenueName = matchVenueName;
        this.newsFragmentHolder = newsFragmentHolder;
        this.nextMatchCard = nextMatchCard;
        this.otherWidgetLayout = otherWidgetLayout;
        this.part1 = part1;
        this.playerContainer = playerContainer;
        this.podCastFragmentHolder = podCastFragmentHolder;
        this.podcastFullscreenPlaybackContainer = podcastFullscreenPlaybackContainer;
        this.resultLableLayout = resultLableLayout;
        this.resultLeagueName = resultLeagueName;
        this.resultText = resultText;
        this.scoreLayout = scoreLayout;
        this.secAwayTeamIcon = secAwayTeamIcon;
        this.secAwayTeamName = secAwayTeamName;
        this.secHomeTeamIcon = secHomeTeamIcon;
        this.secHomeTeamName = secHomeTeamName;
        this.secMatchTeamTimeDetailContainer = secMatchTeamTimeDetailContainer;
        this.secMatchTimeOrStatus = secMatchTimeOrStatus;
        this.smallTimerData = smallTimerData;
        this.socialFragmentHolder = socialFragmentHolder;
        this.socialVideoContianer = socialVideoContianer;
        this.stadiumImage = stadiumImage;
        this.storeFragmentHolder = storeFragmentHolder;
        this.timerHourSmall = timerHourSmall;
        this.timerHourValueSmall = timerHourValueSmall;
        this.timerMinuteSmall = timerMinuteSmall;
        this.timerMinuteValueSmall = timerMinuteValueSmall;
        this.timerSecondsSmall = timerSecondsSmall;
        this.timerSecondsValueSmall = timerSecondsValueSmall;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
        this.upcomingMatch = upcomingMatch;
        this.vanueNameNextMatch = vanueNameNextMatch;
        this.videoFragmentHolder = videoFragmentHolder;
        this.youtubePlayerView = youtubePlayerView;
    }

    /**
     * Returns the same CoordinatorLayout on every call. This is the view to attach to a window or
     * hand back as a fragment's content, since every bound field lies in its tree.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching. With no parent the inflater has nothing to
     * build layout params from, so the root's layout attributes from the resource are not applied
     * until some container adds the view.
     */
    @NonNull
    public static FahInplayHomeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates R.layout.fah_inplay_home_fragment_layout and binds it. Passing attachToParent true
     * needs a non-null parent, because the method then calls parent.addView, and a null parent
     * throws NullPointerException there after the layout has already been inflated.
     */
    @NonNull
    public static FahInplayHomeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when attachToParent is true. The parent is still
        // passed so the inflater builds layout params for the root from it, and the return value
        // stays the inflated root rather than the parent. bind needs that root both for its
        // lookups and for the CoordinatorLayout cast.
        View root = inflater.inflate(R.layout.fah_inplay_home_fragment_layout, parent, false);
        // Attaching after inflation keeps the layout params made on the previous line. addView
        // with no index appends the root as the parent's last child.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attachment. When attachToParent is true and a view is missing, the
        // exception is thrown with the root already added to the parent.
        return bind(root);
    }

    /**
     * Works on a view tree that is already inflated and checks every required id under it, in the
     * order the lookups appear below. Each findViewById walks the tree again, so binding costs 88
     * searches.
     */
    @NonNull
    public static FahInplayHomeFragmentLayoutBinding bind(@NonNull View rootView) {
        // id is set just before each lookup and not changed after, so at any break it holds the id
        // that was not found. A lookup added without its own id assignment would make the error
        // name the previous id instead.
        int id;
        // The labeled block lets each failed check leave with one break. The only normal way out
        // of the block is the return at its end, so code after the block runs only when a view is
        // missing.
        missingId: {
            id = R.id.appBarMatchDay;
            // findViewById also matches rootView itself, not only its descendants, and returns a
            // single view. If the same id occurs twice in the tree, only one of those views is
            // bound. The result is cast to the variable's type on assignment.
            AppBarLayout appBarMatchDay = rootView.findViewById(id);
            if (appBarMatchDay == null) {
                break missingId;
            }

            id = R.id.awayGoalList;
            RecyclerView awayGoalList = rootView.findViewById(id);
            if (awayGoalList == null) {
                break missingId;
            }

            id = R.id.awayTeamIcon;
            ImageView awayTeamIcon = rootView.findViewById(id);
            if (awayTeamIcon == null) {
                break missingId;
            }

            id = R.id.awayTeamName;
            TextView awayTeamName = rootView.findViewById(id);
            if (awayTeamName == null) {
                break missingId;
            }

            id = R.id.ballImageView;
            ImageView ballImageView = rootView.findViewById(id);
            if (ballImageView == null) {
                break missingId;
            }

            id = R.id.channelImage1;
            ImageView channelImage1 = rootView.findViewById(id);
            if (channelImage1 == null) {
                break missingId;
            }

            id = R.id.channelImage2;
            ImageView channelImage2 = rootView.findViewById(id);
            if (channelImage2 == null) {
                break missingId;
            }

            // Each field name is its id with underscores removed and the letter after each
            // underscore capitalized, so close_button becomes closeButton and toolbar_layout
            // becomes toolbarLayout; camelCase ids are used unchanged.
            id = R.id.close_button;
            ImageView closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.countDownTimerSmall;
            LinearLayoutCompat countDownTimerSmall = rootView.findViewById(id);
            if (countDownTimerSmall == null) {
                break missingId;
            }

            id = R.id.fah_football_standing_table_container;
            FragmentContainerView fahFootballStandingTableContainer = rootView.findViewById(id);
            if (fahFootballStandingTableContainer == null) {
                break missingId;
            }

            id = R.id.fah_football_top_rated;
            FragmentContainerView fahFootballTopRated = rootView.findViewById(id);
            if (fahFootballTopRated == null) {
                break missingId;
            }

            id = R.id.fah_h2h_container;
            FragmentContainerView fahH2hContainer = rootView.findViewById(id);
            if (fahH2hContainer == null) {
                break missingId;
            }

            id = R.id.fah_key_event_container;
            FragmentContainerView fahKeyEventContainer = rootView.findViewById(id);
            if (fahKeyEventContainer == null) {
                break missingId;
            }

            id = R.id.fah_key_sate_slider_containre;
            FragmentContainerView fahKeySateSliderContainre = rootView.findViewById(id);
            if (fahKeySateSliderContainre == null) {
                break missingId;
            }

            id = R.id.fah_key_state_container;
            FragmentContainerView fahKeyStateContainer = rootView.findViewById(id);
            if (fahKeyStateContainer == null) {
                break missingId;
            }

            id = R.id.fah_lineup_fragment;
            FragmentContainerView fahLineupFragment = rootView.findViewById(id);
            if (fahLineupFragment == null) {
                break missingId;
            }

            id = R.id.fah_match_list_container;
            FragmentContainerView fahMatchListContainer = rootView.findViewById(id);
            if (fahMatchListContainer == null) {
                break missingId;
            }

            id = R.id.fah_match_prediction_container;
            FragmentContainerView fahMatchPredictionContainer = rootView.findViewById(id);
            if (fahMatchPredictionContainer == null) {
                break missingId;
            }

            id = R.id.fah_recent_form_container;
            FragmentContainerView fahRecentFormContainer = rootView.findViewById(id);
            if (fahRecentFormContainer == null) {
                break missingId;
            }

            id = R.id.fap_back_rewind;
            ImageView fapBackRewind = rootView.findViewById(id);
            if (fapBackRewind == null) {
                break missingId;
            }

            id = R.id.fap_current_time_label;
            TextView fapCurrentTimeLabel = rootView.findViewById(id);
            if (fapCurrentTimeLabel == null) {
                break missingId;
            }

            id = R.id.fap_duration_time_label;
            TextView fapDurationTimeLabel = rootView.findViewById(id);
            if (fapDurationTimeLabel == null) {
                break missingId;
            }

            id = R.id.fap_forward_rewind;
            ImageView fapForwardRewind = rootView.findViewById(id);
            if (fapForwardRewind == null) {
                break missingId;
            }

            id = R.id.fap_fullscreen_pause_btn;
            ImageView fapFullscreenPauseBtn = rootView.findViewById(id);
            if (fapFullscreenPauseBtn == null) {
                break missingId;
            }

            id = R.id.fap_fullscreen_play_btn;
            ImageView fapFullscreenPlayBtn = rootView.findViewById(id);
            if (fapFullscreenPlayBtn == null) {
                break missingId;
            }

            id = R.id.fap_fullscreen_thumbnail_image;
            ImageView fapFullscreenThumbnailImage = rootView.findViewById(id);
            if (fapFullscreenThumbnailImage == null) {
                break missingId;
            }

            id = R.id.fap_fullscreen_title;
            TextView fapFullscreenTitle = rootView.findViewById(id);
            if (fapFullscreenTitle == null) {
                break missingId;
            }

            id = R.id.fap_playback_slider;
            Slider fapPlaybackSlider = rootView.findViewById(id);
            if (fapPlaybackSlider == null) {
                break missingId;
            }

            id = R.id.fas_video_background;
            FrameLayout fasVideoBackground = rootView.findViewById(id);
            if (fasVideoBackground == null) {
                break missingId;
            }

            id = R.id.fas_video_player_container;
            ConstraintLayout fasVideoPlayerContainer = rootView.findViewById(id);
            if (fasVideoPlayerContainer == null) {
                break missingId;
            }

            id = R.id.fas_video_player_view;
            FragmentContainerView fasVideoPlayerView = rootView.findViewById(id);
            if (fasVideoPlayerView == null) {
                break missingId;
            }

            id = R.id.goToMatch;
            LinearLayoutCompat goToMatch = rootView.findViewById(id);
            if (goToMatch == null) {
                break missingId;
            }

            id = R.id.goToMatchSmall;
            LinearLayoutCompat goToMatchSmall = rootView.findViewById(id);
            if (goToMatchSmall == null) {
                break missingId;
            }

            id = R.id.goalListLayout;
            RelativeLayout goalListLayout = rootView.findViewById(id);
            if (goalListLayout == null) {
                break missingId;
            }

            id = R.id.gossipFragmentHolder;
            FragmentContainerView gossipFragmentHolder = rootView.findViewById(id);
            if (gossipFragmentHolder == null) {
                break missingId;
            }

            id = R.id.gotoMatchTextLable;
            TextView gotoMatchTextLable = rootView.findViewById(id);
            if (gotoMatchTextLable == null) {
                break missingId;
            }

            id = R.id.guestTeamIcon;
            // Cast to AppCompatImageView on assignment. A view of another class under this id
            // throws ClassCastException here, which ends bind before the missing-id path can
            // report anything.
            AppCompatImageView guestTeamIcon = rootView.findViewById(id);
            if (guestTeamIcon == null) {
                break missingId;
            }

            id = R.id.guestTeamName;
            TextView guestTeamName = rootView.findViewById(id);
            if (guestTeamName == null) {
                break missingId;
            }

            id = R.id.homeGoalList;
            RecyclerView homeGoalList = rootView.findViewById(id);
            if (homeGoalList == null) {
                break missingId;
            }

            id = R.id.homeTeamIcon;
            ImageView homeTeamIcon = rootView.findViewById(id);
            if (homeTeamIcon == null) {
                break missingId;
            }

            id = R.id.homeTeamIconNextMach;
            AppCompatImageView homeTeamIconNextMach = rootView.findViewById(id);
            if (homeTeamIconNextMach == null) {
                break missingId;
            }

            id = R.id.homeTeamName;
            TextView homeTeamName = rootView.findViewById(id);
            if (homeTeamName == null) {
                break missingId;
            }

            id = R.id.homeTeamNameNextMatch;
            TextView homeTeamNameNextMatch = rootView.findViewById(id);
            if (homeTeamNameNextMatch == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = rootView.findViewById(id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.llBell;
            LinearLayout llBell = rootView.findViewById(id);
            if (llBell == null) {
                break missingId;
            }

            id = R.id.matchChannelLayout;
            LinearLayoutCompat matchChannelLayout = rootView.findViewById(id);
            if (matchChannelLayout == null) {
                break missingId;
            }

            id = R.id.matchDetailTime;
            TextView matchDetailTime = rootView.findViewById(id);
            if (matchDetailTime == null) {
                break missingId;
            }

            id = R.id.matchMainHeader;
            RelativeLayout matchMainHeader = rootView.findViewById(id);
            if (matchMainHeader == null) {
                break missingId;
            }

            id = R.id.matchPreviewBtn;
            LinearLayoutCompat matchPreviewBtn = rootView.findViewById(id);
            if (matchPreviewBtn == null) {
                break missingId;
            }

            id = R.id.matchScore;
            LinearLayout matchScore = rootView.findViewById(id);
            if (matchScore == null) {
                break missingId;
            }

            id = R.id.matchTeamTimeDetailContainer;
            RelativeLayout matchTeamTimeDetailContainer = rootView.findViewById(id);
            if (matchTeamTimeDetailContainer == null) {
                break missingId;
            }

            id = R.id.matchTimeOrStatus;
            TextView matchTimeOrStatus = rootView.findViewById(id);
            if (matchTimeOrStatus == null) {
                break missingId;
            }

            id = R.id.matchTitle;
            TextView matchTitle = rootView.findViewById(id);
            if (matchTitle == null) {
                break missingId;
            }

            id = R.id.matchVenueName;
            TextView matchVenueName = rootView.findViewById(id);
            if (matchVenueName == null) {
                break missingId;
            }

            id = R.id.newsFragmentHolder;
            FragmentContainerView newsFragmentHolder = rootView.findViewById(id);
            if (newsFragmentHolder == null) {
                break missingId;
            }

            id = R.id.nextMatchCard;
            // Assignment to CardView also accepts a MaterialCardView, so this lookup is looser
            // than the one for podcast_fullscreen_playback_container below.
            CardView nextMatchCard = rootView.findViewById(id);
            if (nextMatchCard == null) {
                break missingId;
            }

            id = R.id.otherWidgetLayout;
            NestedScrollView otherWidgetLayout = rootView.findViewById(id);
            if (otherWidgetLayout == null) {
                break missingId;
            }

            id = R.id.part1;
            RelativeLayout part1 = rootView.findViewById(id);
            if (part1 == null) {
                break missingId;
            }

            id = R.id.player_container;
            ConstraintLayout playerContainer = rootView.findViewById(id);
            if (playerContainer == null) {
                break missingId;
            }

            id = R.id.podCastFragmentHolder;
            FragmentContainerView podCastFragmentHolder = rootView.findViewById(id);
            if (podCastFragmentHolder == null) {
                break missingId;
            }

            id = R.id.podcast_fullscreen_playback_container;
            MaterialCardView podcastFullscreenPlaybackContainer = rootView.findViewById(id);
            if (podcastFullscreenPlaybackContainer == null) {
                break missingId;
            }

            id = R.id.resultLableLayout;
            LinearLayout resultLableLayout = rootView.findViewById(id);
            if (resultLableLayout == null) {
                break missingId;
            }

            id = R.id.resultLeagueName;
            TextView resultLeagueName = rootView.findViewById(id);
            if (resultLeagueName == null) {
                break missingId;
            }

            id = R.id.resultText;
            TextView resultText = rootView.findViewById(id);
            if (resultText == null) {
                break missingId;
            }

            id = R.id.scoreLayout;
            LinearLayoutCompat scoreLayout = rootView.findViewById(id);
            if (scoreLayout == null) {
                break missingId;
            }

            id = R.id.secAwayTeamIcon;
            ImageView secAwayTeamIcon = rootView.findViewById(id);
            if (secAwayTeamIcon == null) {
                break missingId;
            }

            id = R.id.secAwayTeamName;
            TextView secAwayTeamName = rootView.findViewById(id);
            if (secAwayTeamName == null) {
                break missingId;
            }

            id = R.id.secHomeTeamIcon;
            ImageView secHomeTeamIcon = rootView.findViewById(id);
            if (secHomeTeamIcon == null) {
                break missingId;
            }

            id = R.id.secHomeTeamName;
            TextView secHomeTeamName = rootView.findViewById(id);
            if (secHomeTeamName == null) {
                break missingId;
            }

            id = R.id.secMatchTeamTimeDetailContainer;
            RelativeLayout secMatchTeamTimeDetailContainer = rootView.findViewById(id);
            if (secMatchTeamTimeDetailContainer == null) {
                break missingId;
            }

            id = R.id.secMatchTimeOrStatus;
            TextView secMatchTimeOrStatus = rootView.findViewById(id);
            if (secMatchTimeOrStatus == null) {
                break missingId;
            }

            id = R.id.smallTimerData;
            LinearLayoutCompat smallTimerData = rootView.findViewById(id);
            if (smallTimerData == null) {
                break missingId;
            }

            id = R.id.socialFragmentHolder;
            FragmentContainerView socialFragmentHolder = rootView.findViewById(id);
            if (socialFragmentHolder == null) {
                break missingId;
            }

            id = R.id.socialVideoContianer;
            ConstraintLayout socialVideoContianer = rootView.findViewById(id);
            if (socialVideoContianer == null) {
                break missingId;
            }

            id = R.id.stadiumImage;
            ImageView stadiumImage = rootView.findViewById(id);
            if (stadiumImage == null) {
                break missingId;
            }

            id = R.id.storeFragmentHolder;
            FragmentContainerView storeFragmentHolder = rootView.findViewById(id);
            if (storeFragmentHolder == null) {
                break missingId;
            }

            id = R.id.timerHourSmall;
            LinearLayoutCompat timerHourSmall = rootView.findViewById(id);
            if (timerHourSmall == null) {
                break missingId;
            }

            id = R.id.timerHourValueSmall;
            TextView timerHourValueSmall = rootView.findViewById(id);
            if (timerHourValueSmall == null) {
                break missingId;
            }

            id = R.id.timerMinuteSmall;
            LinearLayoutCompat timerMinuteSmall = rootView.findViewById(id);
            if (timerMinuteSmall == null) {
                break missingId;
            }

            id = R.id.timerMinuteValueSmall;
            TextView timerMinuteValueSmall = rootView.findViewById(id);
            if (timerMinuteValueSmall == null) {
                break missingId;
            }

            id = R.id.timerSecondsSmall;
            LinearLayoutCompat timerSecondsSmall = rootView.findViewById(id);
            if (timerSecondsSmall == null) {
                break missingId;
            }

            id = R.id.timerSecondsValueSmall;
            TextView timerSecondsValueSmall = rootView.findViewById(id);
            if (timerSecondsValueSmall == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Resolves to the AppCompat Toolbar imported above. An android.widget.Toolbar in the
            // layout would be found by id but then fail this cast.
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            CollapsingToolbarLayout toolbarLayout = rootView.findViewById(id);
            if (toolbarLayout == null) {
                break missingId;
            }

            id = R.id.upcomingMatch;
            LinearLayoutCompat upcomingMatch = rootView.findViewById(id);
            if (upcomingMatch == null) {
                break missingId;
            }

            id = R.id.vanueNameNextMatch;
            TextView vanueNameNextMatch = rootView.findViewById(id);
            if (vanueNameNextMatch == null) {
                break missingId;
            }

            id = R.id.videoFragmentHolder;
            FragmentContainerView videoFragmentHolder = rootView.findViewById(id);
            if (videoFragmentHolder == null) {
                break missingId;
            }

            id = R.id.youtube_player_view;
            // Last of the 88 lookups. Only after this check passes does control reach the
            // constructor call below.
            YouTubePlayerView youtubePlayerView = rootView.findViewById(id);
            if (youtubePlayerView == null) {
                break missingId;
            }

            // rootView is cast to CoordinatorLayout only here, after all 88 lookups have
            // succeeded, so a root of another type throws ClassCastException instead of the
            // missing-view error. The 89 arguments are positional and many share a type, so two
            // same-typed views in the wrong order would still compile but land in each other's
            // fields.
            return new FahInplayHomeFragmentLayoutBinding((CoordinatorLayout) rootView,
                    appBarMatchDay, awayGoalList, awayTeamIcon, awayTeamName, ballImageView,
                    channelImage1, channelImage2, closeButton, countDownTimerSmall, fahFootballStandingTableContainer,
                    fahFootballTopRated, fahH2hContainer, fahKeyEventContainer, fahKeySateSliderContainre, fahKeyStateContainer,
                    fahLineupFragment, fahMatchListContainer, fahMatchPredictionContainer,
                    fahRecentFormContainer, fapBackRewind, fapCurrentTimeLabel, fapDurationTimeLabel,
                    fapForwardRewind, fapFullscreenPauseBtn, fapFullscreenPlayBtn, fapFullscreenThumbnailImage,
                    fapFullscreenTitle, fapPlaybackSlider, fasVideoBackground, fasVideoPlayerContainer,
                    fasVideoPlayerView, goToMatch, goToMatchSmall, goalListLayout, gossipFragmentHolder,
                    gotoMatchTextLable, guestTeamIcon, guestTeamName, homeGoalList, homeTeamIcon,
                    homeTeamIconNextMach, homeTeamName, homeTeamNameNextMatch, linearLayout, llBell,
                    matchChannelLayout, matchDetailTime, matchMainHeader, matchPreviewBtn, matchScore,
                    matchTeamTimeDetailContainer, matchTimeOrStatus, matchTitle, matchVenueName, newsFragmentHolder,
                    nextMatchCard, otherWidgetLayout, part1, playerContainer, podCastFragmentHolder,
                    podcastFullscreenPlaybackContainer, resultLableLayout, resultLeagueName, resultText, scoreLayout,
                    secAwayTeamIcon, secAwayTeamName, secHomeTeamIcon, secHomeTeamName, secMatchTeamTimeDetailContainer,
                    secMatchTimeOrStatus, smallTimerData, socialFragmentHolder, socialVideoContianer, stadiumImage,
                    storeFragmentHolder, timerHourSmall, timerHourValueSmall, timerMinuteSmall, timerMinuteValueSmall,
                    timerSecondsSmall, timerSecondsValueSmall, toolbar, toolbarLayout, upcomingMatch,
                    vanueNameNextMatch, videoFragmentHolder, youtubePlayerView);
        }
        // This reaches the line only through a break, with id holding the first missing view in
        // lookup order. Only that one is reported, even if several are absent. getResourceName
        // returns "package:type/entry", so a missing toolbar would read
        // "com.alvetor.androidhome:id/toolbar". The local String name matches the label but lives
        // in a separate namespace, so both can coexist.
        String missingId = rootView.getResources().getResourceName(id);
        // Nothing here or in the inflate overloads catches this exception, so it reaches whoever
        // called inflate or bind. It is the same exception class a null dereference raises, so the
        // message is the way to tell a missing view apart.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
