/*
 * Drives the shared web page screen under Robolectric. openWeb routes to "/common/web" through
 * ARouter with the URL and two flags as extras, then builds the activity from the intent that
 * route started, so the activity gets its extras as a caller would pass them. The tests check that
 * the URL is loaded, how back behaves with and without interception, and that events posted
 * through BusUtil reload the page, run JavaScript or recolour the header.
 */
package com.dradavia.stranger_chat

import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import cardiac.live.com.livecardiacandroid.activity.CommonWebActivity
import cardiac.live.com.livecardiacandroid.event.CommonEvent
import cardiac.live.com.livecardiacandroid.utils.BusUtil
import cardiac.live.com.main.R
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class WebPageTest : AppTestCase() {
    /**
     * The query string is kept on purpose: the first test expects lastLoadedUrl to equal this
     * exact string, so the web_url extra must be loaded unchanged.
     */
    private val url = TestBackend.baseUrl + "web/medal?token=t1"

    private fun openWeb(interceptBack: Boolean = true, fullScreen: Boolean = false): CommonWebActivity {
        ARouter.getInstance().build("/common/web").withString("web_url", url)
            .withBoolean("isNeedInterceptBack", interceptBack).withBoolean("needFullScreen", fullScreen).navigation()
        // navigation() only records a started intent here; nextStartedActivity takes that intent,
        // and setup() runs the activity through create, start and resume with its extras.
        return Robolectric.buildActivity(CommonWebActivity::class.java, shadowOf(app).nextStartedActivity).setup().get().also { idle() }
    }

    private fun CommonWebActivity.pressBack() {
        // A full press, down then up, gives the activity the same key sequence a hardware back key
        // would.
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    @Test
    fun loadsTheUrlAndBackWalksThePageHistoryBeforeClosing() {
        val activity = openWeb()
        val web = shadowOf(activity.findViewById<WebView>(R.id.mCommonWebView))
        assertEquals(url, web.lastLoadedUrl)
        // With back intercepted (the default here) the header's own back button stays hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.mWebBack).visibility)
        // The shadow WebView keeps its own history. With two entries, the first back goes back one
        // page (goBackInvocations becomes 1) and the activity stays open; with one entry left, the
        // second back finishes it.
        web.pushEntryToHistory(url)
        web.pushEntryToHistory(url + "&page=2")
        activity.pressBack()
        assertEquals(1, web.goBackInvocations)
        assertFalse(activity.isFinishing)
        activity.pressBack()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutInterceptTheHeaderBackButtonShowsAndCloses() {
        val activity = openWeb(interceptBack = false)
        val back = activity.findViewById<View>(R.id.mWebBack)
        assertEquals(View.VISIBLE, back.visibility)
        back.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun busEventsReachThePage() {
        val activity = openWeb(fullScreen = true)
        val web = shadowOf(activity.findViewById<WebView>(R.id.mCommonWebView))
        // Each of these two events causes one reload, hence the count of 2.
        BusUtil.postEvent(CommonEvent.RefreshMemberVipInfoEvent())
        BusUtil.postEvent(CommonEvent.RefreshTaskEvent())
        assertEquals(2, web.reloadInvocations)
        BusUtil.postEvent(CommonEvent.TransportLocationEvent("""{"city":"杭州"}"""))
        // The location JSON reaches the page as one quoted JavaScript string argument, with its
        // inner quotes escaped.
        assertEquals("""refreshLocation("{\"city\":\"杭州\"}")""", web.lastEvaluatedJavascript)
        // Opaque red in ARGB.
        val color = ColorDrawable(0xffff0000.toInt())
        BusUtil.postEvent(CommonEvent.WebViewTitleColorEvent(color))
        val header = activity.findViewById<View>(R.id.mCommonWebHeader)
        assertEquals(View.VISIBLE, header.visibility)
        // assertSame requires the event's own drawable object as the background, and the header
        // must become visible once a colour arrives.
        assertSame(color, header.background)
    }
}
