/*
 * Turns fields of one PlayerProfile.Profile into display strings for data binding. The profile is
 * wrapped in an observable field at construction. Every getter formats the profile passed in as
 * its argument, not the stored one, and returns a fallback text where data may be missing.
 */
package com.alvetor.arsenal.viewmodels.fragments.team.player;

import android.content.Context;
import android.text.Html;

import androidx.databinding.ObservableField;

import com.alvetor.arsenal.models.team.PlayerProfile;
import com.alvetor.arsenal.utils.TimeDateUtils;
import com.alvetor.arsenal.viewmodels.base.BaseViewModel;

public class ProfileViewModel extends BaseViewModel {

    private static final String AGE_PREFIX = "Years";
    private static final String UNIT = "cm";
    private static final String API_BIRTHDAY_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSSSSS";
    private static final String DISPLAYED_BIRTHDAY_DATE_FORMAT = "dd MMM yyyy";
    private static final String EMPTY_BIRTHDAY_DATE = "";
    private static final String SEASON_DELIMITER = " ";
    private static final String UNKNOWN_EXPECTED_RETURN = "Unknown";
    private static final String EMPTY_DESCRIPTION = "";

    public ObservableField<PlayerProfile.Profile> profile;

    public ProfileViewModel(Context context, PlayerProfile.Profile profile) {
        super(context);
        this.profile = new ObservableField<>();
        this.profile.set(profile);
    }

    /**
     * Puts no space before the unit, so 180 gives "180cm".
     */
    public String getHeight(PlayerProfile.Profile profile) {
        return String.valueOf(profile.height) + UNIT;
    }

    public String getWeight(PlayerProfile.Profile profile){
        return String.valueOf(profile.weight) + " "+UNIT;
    }

    public String getAge(PlayerProfile.Profile profile) {
        return String.valueOf(profile.age);
    }

    public String getYearOfBirth(PlayerProfile.Profile profile) {
        return profile.getYearOfBirth();
    }

    /**
     * stats is read by position: index 0 is appearances, 1 is goals and 2 is assists. Each getter
     * returns "0" when the list is too short for its index, so a two-entry list gives goals but
     * "0" for assists.
     */
    public String getGoals(PlayerProfile.Profile profile) {
        if (profile.stats.size() > 1)
            return profile.stats.get(1).getValue();
        else return "0";
    }

    public String getAssists(PlayerProfile.Profile profile) {
        if (profile.stats.size() > 2)
            return profile.stats.get(2).getValue();
        else return "0";
    }

    public String getAppearance(PlayerProfile.Profile profile) {
        if (profile.stats.size() > 0)
            return profile.stats.get(0).getValue();
        else return "0";
    }

    public String getBirthdayDate(PlayerProfile.Profile profile) {
        // The API pattern includes time and six fractional-second digits; the display pattern
        // keeps only day, short month name and year.
        final String birthdayDate = TimeDateUtils.convert(profile.birthday.date,
                API_BIRTHDAY_DATE_FORMAT, DISPLAYED_BIRTHDAY_DATE_FORMAT);

        return birthdayDate.length() > 0
                ? birthdayDate
                : EMPTY_BIRTHDAY_DATE;
    }

    /**
     * Joins league name and season with one space, so "Premier League" and "2019/2020" give
     * "Premier League 2019/2020".
     */
    public String getSeason(PlayerProfile.Profile profile){
        return profile.leagueName + SEASON_DELIMITER + profile.season;
    }

    public String getInjureDescription(PlayerProfile.Profile profile){
        return profile.injureDescription;
    }

    public String getExpectedReturn(PlayerProfile.Profile profile){
        // "Unknown" is shown when the profile reports no expected return.
        return profile.hasExpectedReturn() ? profile.expectedReturn : UNKNOWN_EXPECTED_RETURN;

    }

    public String getBiography(PlayerProfile.Profile profile){
        // Html.fromHtml parses the biography's markup, and toString keeps only the plain text;
        // with no biography the result is an empty string.
        return profile.hasBiography() ? Html.fromHtml(profile.biography).toString() : EMPTY_DESCRIPTION;
    }
}
