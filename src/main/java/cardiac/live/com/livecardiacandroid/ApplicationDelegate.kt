/*
 * Tracks the current activity through lifecycle callbacks that init registers once. init also
 * stores the Application in INSTANCE, which helpers use as a context anywhere. foregroundActivity
 * is set when an activity is created or resumed. It is cleared only when that same activity is
 * destroyed, and pausing leaves it in place.
 */
package cardiac.live.com.livecardiacandroid

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Holds the application and keeps track of the activity in the foreground.
 * The app calls ApplicationDelegate.init(this) first thing in Application.onCreate.
 */
class ApplicationDelegate private constructor() : Application.ActivityLifecycleCallbacks {

    @JvmField
    var foregroundActivity: Activity? = null

    fun getForegroundActivity(): Activity? = foregroundActivity

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        foregroundActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        foregroundActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // The check keeps the newer screen: going back from B to A, A resumes first, so the
        // foreground is A, and B's later destruction leaves A in place.
        if (foregroundActivity == activity) foregroundActivity = null
    }

    companion object {
        lateinit var INSTANCE: Application

        @JvmField
        var delegateInstance: ApplicationDelegate? = null

        @JvmStatic
        fun getDelegateInstance(): ApplicationDelegate? = delegateInstance

        @JvmStatic
        fun init(application: Application) {
            INSTANCE = application
            // A repeated init replaces INSTANCE but registers the callbacks only once.
            if (delegateInstance == null) {
                delegateInstance = ApplicationDelegate().also { application.registerActivityLifecycleCallbacks(it) }
            }
        }
    }
}
