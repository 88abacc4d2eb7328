/*
 * Gson model of a user's notification preferences, one boxed Boolean per notification channel or
 * topic plus the user id. Each field is tied to a snake_case JSON key by SerializedName, and
 * Expose marks every field for Gson instances built to require exposure. The getters and setters
 * only read and write the fields.
 */
package com.alvetor.arsenal.models.gdpr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationFilterModel {

    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * The flags are Boolean rather than boolean, so a key missing from the JSON stays null instead
     * of false.
     */
    @SerializedName("sounds")
    @Expose
    private Boolean sounds;
    @SerializedName("betting")
    @Expose
    private Boolean betting;
    @SerializedName("chat")
    @Expose
    private Boolean chat;
    @SerializedName("email")
    @Expose
    private Boolean email;
    @SerializedName("mg_your")
    @Expose
    private Boolean mgYour;
    @SerializedName("goals_all")
    @Expose
    private Boolean goalsAll;
    @SerializedName("results_all")
    @Expose
    private Boolean resultsAll;
    @SerializedName("news_social")
    @Expose
    private Boolean newsSocial;
    @SerializedName("podcasts")
    @Expose
    private Boolean podcasts;
    @SerializedName("promotions")
    @Expose
    private Boolean promotions;
    @SerializedName("store")
    @Expose
    private Boolean store;
    @SerializedName("mc_email")
    @Expose
    private Boolean mcEmail;
    @SerializedName("mc_text")
    @Expose
    private Boolean mcText;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns null when the key was absent, so unboxing the result directly throws a
     * NullPointerException; Boolean.TRUE.equals treats missing as off.
     */
    public Boolean getSounds() {
        return sounds;
    }

    /**
     * A null value is left out of the JSON when serialized with Gson's default settings, which
     * skip null fields.
     */
    public void setSounds(Boolean sounds) {
        this.sounds = sounds;
    }

    public Boolean getBetting() {
        return betting;
    }

    public void setBetting(Boolean betting) {
        this.betting = betting;
    }

    public Boolean getChat() {
        return chat;
    }

    public void setChat(Boolean chat) {
        this.chat = chat;
    }

    public Boolean getEmail() {
        return email;
    }

    public void setEmail(Boolean email) {
        this.email = email;
    }

    public Boolean getMgYour() {
        return mgYour;
    }

    public void setMgYour(Boolean mgYour) {
        this.mgYour = mgYour;
    }

    public Boolean getGoalsAll() {
        return goalsAll;
    }

    public void setGoalsAll(Boolean goalsAll) {
        this.goalsAll = goalsAll;
    }

    public Boolean getResultsAll() {
        return resultsAll;
    }

    public void setResultsAll(Boolean resultsAll) {
        this.resultsAll = resultsAll;
    }

    public Boolean getNewsSocial() {
        return newsSocial;
    }

    public void setNewsSocial(Boolean newsSocial) {
        this.newsSocial = newsSocial;
    }

    public Boolean getPodcasts() {
        return podcasts;
    }

    public void setPodcasts(Boolean podcasts) {
        this.podcasts = podcasts;
    }

    public Boolean getPromotions() {
        return promotions;
    }

    public void setPromotions(Boolean promotions) {
        this.promotions = promotions;
    }

    public Boolean getStore() {
        return store;
    }

    public void setStore(Boolean store) {
        this.store = store;
    }

    public Boolean getMcEmail() {
        return mcEmail;
    }

    public void setMcEmail(Boolean mcEmail) {
        this.mcEmail = mcEmail;
    }

    public Boolean getMcText() {
        return mcText;
    }

    public void setMcText(Boolean mcText) {
        this.mcText = mcText;
    }
}
