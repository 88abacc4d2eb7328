/*
 * Holds app-wide settings in one instance built from a Context through the companion
 * SingletonHolder. It keeps identifier and name strings, a notification database helper, a flag
 * and three drawables. Callers store values with the setters and read them back through the
 * matching getters, which return null for anything not yet set. The drawable setters take resource
 * ids and resolve them at once against the stored context.
 */
package com.alvetor.androidcore.configuration

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.alvetor.androidcore.SingletonHolder
import com.alvetor.androidcore.notificationconfig.NotificationDBHelper

class ConfigurationCore private constructor(appContext: Context) {
    /**
     * Used by the three drawable setters to resolve resource ids; reassigning it affects only
     * later lookups, not drawables already stored.
     */
    var context: Context = appContext
    private var applicationId: String? = null
    private var adUnitId: String? = null

    private var storeName: String? = null

    private var appLeague: String? = null
    /**
     * Starts false; this class itself never changes it.
     */
    var defaultWCMode = false
    private var applicationIconDrawable: Drawable? = null
    private var progressDrawable: Drawable? = null
    private var pickYourTeamSquareAppIconDrawable: Drawable? = null

    private var notificationDBHelper: NotificationDBHelper? = null

    private var appName: String? = null

    /**
     * The constructor is private, so instances come only through this companion, which is built
     * from the constructor reference.
     */
    companion object : SingletonHolder<ConfigurationCore, Context>(::ConfigurationCore)

    fun setNotificationDBHelper(notificationDBHelper: NotificationDBHelper) {
        this.notificationDBHelper = notificationDBHelper
    }

    fun getNotificationDBHelper(): NotificationDBHelper? {
        return notificationDBHelper
    }

    /**
     * ContextCompat.getDrawable loads the drawable now, so the stored object does not follow later
     * resource changes; an unknown id throws Resources.NotFoundException.
     */
    fun setAppProgressDrawable(resourceId: Int) {
        progressDrawable = ContextCompat.getDrawable(context, resourceId)
    }

    fun getAppProgressDrawable(): Drawable? {
        return progressDrawable
    }

    fun setApplicationIconDrawable(resourceId: Int) {
        applicationIconDrawable = ContextCompat.getDrawable(context, resourceId)
    }

    fun getApplicationIconDrawable(): Drawable? {
        return applicationIconDrawable
    }

    fun setApplicationId(applicationId: String) {
        this.applicationId = applicationId
    }

    fun getApplicationId(): String? {
        return applicationId
    }

    fun setAdUnitId(adUnitId: String) {
        this.adUnitId = adUnitId
    }

    fun getAdUnitId(): String? {
        return adUnitId
    }

    fun setStoreName(storeName: String) {
        this.storeName = storeName
    }

    fun getStoreName(): String? {
        return storeName
    }

    fun setAppName(appName: String) {
        this.appName = appName
    }

    fun getAppName(): String? {
        return appName
    }

    fun setPickYourTeamSquareAppIconDrawable(resourceId: Int) {
        pickYourTeamSquareAppIconDrawable = ContextCompat.getDrawable(context, resourceId)
    }


    fun getPickYourTeamSquareAppIconDrawable(): Drawable? {
        return pickYourTeamSquareAppIconDrawable
    }

    fun setAppLeague(appLeague: String) {
        this.appLeague = appLeague
    }

    fun getAppLeague(): String? {
        return appLeague
    }
}
