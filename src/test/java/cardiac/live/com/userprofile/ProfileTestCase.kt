/*
 * Gives the profile tests their shared ids and backend paths, a logged-in preference state and
 * view helpers. open routes through ARouter, takes the intent it started and launches that intent
 * with Robolectric. settle then runs looper work and lays the window out at 1080 by 1920. The view
 * helpers search the whole view tree, and tap runs the looper after each click, so answers and
 * posted work land before the next assertion.
 */
package cardiac.live.com.userprofile

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cardiac.live.com.livecardiacandroid.config.getSharePrefrences
import com.alibaba.android.arouter.launcher.ARouter
import com.dradavia.stranger_chat.AppTestCase
import com.dradavia.stranger_chat.TestBackend
import io.reactivex.android.plugins.RxAndroidPlugins
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Profile screens opened by their routes. */
abstract class ProfileTestCase : AppTestCase() {
    companion object {
        const val ME = "me"
        const val HIM = "u2"
        const val IMG = "http://127.0.0.1:1/"
        const val MINE = "/appapi/info/me/detail"
        /**
         * OTHER embeds HIM, so only HIM's detail is answered at this path.
         */
        const val OTHER = "/appapi/info/other/detail/$HIM"
        const val MOUNTS = "/appapi/info/guard/and/vehicle"
        const val SKILLS = "/appapi/member/skill/authed/list"
        const val UPDATE = "/appapi/info/update/member/info"
    }

    /** Logged in as ME; answers reach the main looper as on a device (fragments have their view by then). */
    @Before
    fun loginWithAnswersOnLooper() {
        // The token tk is what the tests later expect in web URLs and request headers.
        getSharePrefrences().edit().putString("id", ME).putString("token", "tk").commit()
        // A null handler removes any override, so observeOn(mainThread) posts to the looper again.
        RxAndroidPlugins.setMainThreadSchedulerHandler(null)
    }

    /**
     * For example, member("u2") gives id and memberId u2 and nickname Nu2. more lands inside the
     * object after nickname.
     */
    fun member(id: String, more: String = "") = """{"id":"$id","memberId":"$id","nickname":"N$id"$more}"""

    fun answer(path: String, data: String) = TestBackend.answerData(path, data)

    /**
     * Uses the latest request to path. last() throws if none was sent, and a missing parameter
     * gives null.
     */
    fun query(path: String, name: String) = TestBackend.requestsTo(path).last().requestUrl!!.queryParameter(name)

    fun open(path: String, vararg extras: Pair<String, Any>): Activity {
        ARouter.getInstance().build(path).apply {
            // Int values go in with withInt and anything else is cast to String, so any other type
            // throws ClassCastException.
            extras.forEach { (k, v) -> if (v is Int) withInt(k, v) else withString(k, v as String) }
        }.navigation()
        // The route's target class is not checked here, hence null.
        return launch(started(null))
    }

    /** The next started activity's intent, checked against [type] and [extras]. */
    fun started(type: Class<*>?, vararg extras: Pair<String, String>): Intent {
        // nextStartedActivity removes the intent it returns, so each call sees the next one. The
        // !! fails the test when none is left.
        val intent = shadowOf(app).nextStartedActivity!!
        if (type != null) assertEquals(type.name, intent.component?.className)
        extras.forEach { (k, v) -> assertEquals(v, intent.getStringExtra(k)) }
        return intent
    }

    /**
     * Also removes the next intent if there is one.
     */
    fun nothingStarted() = assertEquals(null, shadowOf(app).nextStartedActivity)

    @Suppress("UNCHECKED_CAST")
    fun launch(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get().also { settle(it) }

    /** Runs posted work and lays the window out (pagers and lists fill on layout). */
    fun settle(activity: Activity) {
        idle()
        activity.window.decorView.run {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        idle()
    }

    /**
     * Lists the view itself and then its descendants, depth-first.
     */
    fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /**
     * Takes the first match in all() order and throws when none shows the text.
     */
    fun View.byText(text: String): View = all().first { (it as? TextView)?.text?.toString() == text }

    /**
     * Searches only the most recently shown dialog.
     */
    fun tapInDialog(text: String) = ShadowDialog.getLatestDialog().window!!.decorView.byText(text).tap()

    fun View.tap() {
        performClick()
        idle()
    }

    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    fun Activity.v(id: Int): View = findViewById(id)

    fun View.v(id: Int): View = findViewById(id)

    /**
     * The URL tag that image views store under base_image_url.
     */
    fun View.image() = getTag(R.id.base_image_url)

    /** The rows of a profile_list_layout screen. */
    fun Activity.rows(): List<View> {
        // Lays the window out first, because the list binds rows only on layout.
        settle(this)
        val list = findViewById<ViewGroup>(R.id.mProfileList)
        // Only direct children of the list count as rows.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }
}
