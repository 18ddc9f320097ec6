/*
 * Sets up shared services once per process: notification channels, preferences, the persistence
 * data source and the image loader, then the REST base URL read from preferences, then an HTTP
 * client that carries the stored user's email, credentials and bearer token when a user is set. It
 * also registers itself for activity lifecycle callbacks but only logs activity creation. The
 * companion holds mutable switches that other screens read, such as the optional replacement
 * activities and the tab order that MainActivity uses to place its pages.
 */
package com.ixberia.iom_learning_lib

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.ixberia.android_base_lib.util.Logger
import com.ixberia.android_base_lib.util.NotificationUtil
import com.ixberia.iom_learning_lib.gui.activity.TourActivity
import com.ixberia.iom_learning_lib.http.HttpClientHolder
import com.ixberia.iom_learning_lib.http.rest.RestService
import com.ixberia.iom_learning_lib.model.enums.LearningTabs
import com.ixberia.iom_learning_lib.model.services.UserService
import com.ixberia.iom_learning_lib.persistence.PersistenceService
import com.ixberia.iom_learning_lib.util.ImageLoader
import com.ixberia.iom_learning_lib.util.PreferenceHelper

open class IOMApplication : Application(), Application.ActivityLifecycleCallbacks  {
    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(this)

        // Init notification utils to create channels
        NotificationUtil.initChannels(this)

        PreferenceHelper.init(this)
        PersistenceService.getInstance().initDataSource(this)
        ImageLoader.init(this)

        // Fail in development if deprecated string is used
        if (resources.getIdentifier("settings_about_text", "string", packageName) != 0) {
            // getIdentifier returns 0 when no string of that name exists, so startup throws as
            // soon as any resource in the app defines settings_about_text.
            throw RuntimeException("R.string.settings_about_text is deprecated, use R.string.settings_about_html")
        }

        // Init rest service
        RestService.init(PreferenceHelper.getRestServiceUrl())

        // Init rest client with email & credentials (if set)
        var email: String? = null
        // All three stay null when no user is set, so the HTTP client is built without
        // credentials.
        var password: String? = null
        var bearerToken: String? = null
        if (UserService.getInstance().isCurrentUserSet) {
            email = UserService.getInstance().currentUser.email
            password = UserService.getInstance().credentials
            bearerToken = UserService.getInstance().bearerToken
        }
        HttpClientHolder.initHttpClient(bearerToken, email, password)
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        Logger.i(this, "Activity created: ${activity::class.java.simpleName}")
    }

    /**
     * The remaining callbacks are required by ActivityLifecycleCallbacks and do nothing.
     */
    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    companion object {
        var CUSTOM_TOUR_ACTIVITY: Class<out Activity>? = null
        /**
         * A non-null value turns on useRegistration; SETTINGS_ACTIVITY works the same way for
         * useCustomSettings.
         */
        @JvmField
        var REGISTRATION_ACTIVITY: Class<out Activity>? = null
        @JvmField
        var SETTINGS_ACTIVITY: Class<out Activity>? = null
        var NOTIFICATION_ICON = R.drawable.ic_notification
        @JvmField
        var SHOW_QUESTION_PAUSE_DIALOG = true
        @JvmField
        var SHOW_ADDITIONAL_INFO_IN_REGISTRATION = true
        @JvmField
        var ADDITIONAL_INFO_REQUIRED_IN_REGISTRATION = false
        const val isStartMenuFullScreen = true
        @JvmField
        var ALLOW_LOGIN_AND_LOGOUT = true
        @JvmField
        var ALLOW_SHARE = true
        /**
         * Maps each tab to its page position; MainActivity takes the page count from the map's
         * size and matches positions against these values, so the values need to be distinct and
         * run from 0 to size minus one.
         */
        @JvmField
        var MAIN_ACTIVITY_TAB_ORDER: MutableMap<LearningTabs, Int?> = LinkedHashMap()

        init {
            MAIN_ACTIVITY_TAB_ORDER[LearningTabs.INFO] = 0
            MAIN_ACTIVITY_TAB_ORDER[LearningTabs.LEARN] = 1
            MAIN_ACTIVITY_TAB_ORDER[LearningTabs.DOCS] = 2
        }

        @JvmStatic
        fun useRegistration(): Boolean {
            return REGISTRATION_ACTIVITY != null
        }

        @JvmStatic
        fun useCustomSettings(): Boolean {
            return SETTINGS_ACTIVITY != null
        }

        @JvmStatic
        fun showRecommendOptionsInSettings(context: Context): Boolean {
            // An empty recommendation text string turns the recommend options off.
            return context.getString(R.string.app_recommendation_text).isNotEmpty()
        }

        @JvmStatic
        fun startTour(context: Context) {
            if (CUSTOM_TOUR_ACTIVITY != null) {
                context.startActivity(Intent(context, CUSTOM_TOUR_ACTIVITY))
            } else {
                TourActivity.startActivity(context)
            }
        }
    }
}
