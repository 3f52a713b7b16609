/*
 * Tests the live tab's hot room list against TestBackend: paging without duplicates, the empty
 * view's retry, where banner rows go, room taps, scroll events and error toasts. Each test queues
 * answers before opening the tab, because opening it sends the first page request straight away.
 * Rows are read back from BindListView.totalList. The expected values show fitViewType 1 for a
 * room, 2 for the top banner and 3 for the middle banner.
 */
package com.dradavia.stranger_chat

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import cardiac.live.com.live.activity.LiveRoomActivity
import cardiac.live.com.live.bean.LiveListBean
import cardiac.live.com.live.event.LiveEvent
import cardiac.live.com.livecardiacandroid.utils.BusUtil
import cardiac.live.com.main.R
import com.binding.view.BindListView
import java.time.Duration
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class LiveListTest : MainScreenCase() {
    /**
     * Bus subscriber that keeps each scroll event as an (isScrolling, classifyId) pair, in arrival
     * order; it hears nothing until it is registered.
     */
    class ScrollRecorder {
        val events = mutableListOf<Pair<Boolean, String?>>()

        @Subscribe
        fun onScroll(event: LiveEvent.LiveScrollStateChangeEvent) {
            events += event.isScrolling to event.classifyId
        }
    }

    /**
     * Page path with a page size of 10; page(2) is /appapi/live/list/2/10.
     */
    private fun page(n: Int) = "/appapi/live/list/$n/10"
    /**
     * Builds a page body: rooms("a","b") gives {"list":[{"id":"a","title":"room
     * a"},{"id":"b","title":"room b"}]}, and rooms() gives an empty list.
     */
    private fun rooms(vararg ids: String) = ids.joinToString(",", """{"list":[""", "]}") { """{"id":"$it","title":"room $it"}""" }
    /**
     * Ids r0 up to r(n-1), for example r0..r9 for n = 10.
     */
    private fun roomIds(n: Int) = Array(n) { "r$it" }

    /** Opens the live tab from the launcher; returns the hot list's view. */
    private fun openLiveList(): BindListView {
        val activity = startMain(R.id.mRbLive)
        val root = activity.window.decorView
        // Laying the window out at 480 by 800 gives the RecyclerView a size, so it binds rows and
        // findViewHolderForAdapterPosition has holders to return.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 800)
        return activity.findViewById(R.id.mLiveVideoBindList)
    }

    /**
     * The cast fails on any row that is not a ListBean. ids keeps only room rows (type 1) and
     * drops banners.
     */
    private val BindListView.rows get() = totalList.map { it as LiveListBean.DataBean.ListBean }
    private val BindListView.ids get() = rows.filter { it.fitViewType == 1 }.map { it.id }

    @Test
    fun roomsLoadPageByPageWithoutDuplicatesAndPullDownStartsOver() {
        // Page 1 repeats a and page 2 repeats b. The expected a, b and then a, b, c show that
        // duplicates are dropped within a page and across pages.
        TestBackend.answerData(page(1), rooms("a", "b", "a"))
        TestBackend.answerData(page(2), rooms("b", "c"))
        val list = openLiveList()
        // The first request is tagged with the hot list's classifyId.
        assertEquals("hotId", TestBackend.requestsTo(page(1)).single().requestUrl!!.queryParameter("classifyId"))
        assertEquals(listOf("a", "b"), list.ids)
        list.pullUp(); idle()
        assertEquals(listOf("a", "b", "c"), list.ids)
        // The adapter also holds just the three rooms, so the duplicates never reached it.
        assertEquals(3, list.adapter.itemCount)
        TestBackend.answerData(page(1), rooms("d"))
        list.pullDown(); idle()
        assertEquals(listOf("d"), list.ids)
        // Pull-down requests page 1 again and replaces the list instead of adding to it, leaving
        // only d.
        assertEquals(2, TestBackend.requestsTo(page(1)).size)
    }

    @Test
    fun emptyListRetriesOnClickAndThenPagesOn() {
        TestBackend.answerData(page(1), rooms())
        val list = openLiveList()
        // Child 1 of the BindListView is used as its no-content view, which the empty first page
        // makes visible.
        val noContent = list.getChildAt(1)
        assertEquals(View.VISIBLE, noContent.visibility)
        TestBackend.answerData(page(1), rooms("a"))
        TestBackend.answerData(page(2), rooms("b"))
        // The click retries page 1, now answered with a. The later pull-up asks for page 2, so
        // paging carries on from the retried page.
        noContent.performClick(); idle()
        assertEquals(View.GONE, noContent.visibility)
        list.pullUp(); idle()
        assertEquals(listOf("a", "b"), list.ids)
    }

    @Test
    fun hotBannersGoFirstAndAfterSixRoomsAcrossBothColumns() {
        TestBackend.answerData("/appapi/banner/list/video", """{"topList":[{"id":"t"}],"middleList":[{"id":"m"}]}""")
        TestBackend.answerData(page(1), rooms(*roomIds(10)))
        TestBackend.answerData(page(2), rooms("x"))
        val list = openLiveList()
        // Ten rooms with both banners give 12 rows: the top banner, six rooms, the middle banner,
        // then the other four rooms.
        assertEquals(listOf(2) + List(6) { 1 } + 3 + List(4) { 1 }, list.rows.map { it.fitViewType })
        val grid = list.refreshView.layoutManager as GridLayoutManager
        // Positions 0 and 7 are the banners and take span 2; the room at 1 takes span 1.
        assertEquals(listOf(2, 1, 2), listOf(0, 1, 7).map { grid.spanSizeLookup.getSpanSize(it) })
        list.pullUp(); idle()
        // Loading page 2 fetches no banners again.
        assertEquals(1, TestBackend.requestsTo("/appapi/banner/list/video").size)
    }

    @Test
    fun shortListsGetNoMiddleBannerAndSevenRowsGetItLast() {
        TestBackend.answerData("/appapi/banner/list/video", """{"topList":[{"id":"t"}],"middleList":[{"id":"m"}]}""")
        TestBackend.answerData(page(1), rooms(*roomIds(5)))
        val list = openLiveList()
        assertEquals(listOf(2, 1, 1, 1, 1, 1), list.rows.map { it.fitViewType })
        TestBackend.answerData(page(1), rooms(*roomIds(6)))
        list.pullDown(); idle()
        // With five rooms there is no middle banner. With six, it follows the sixth room and so
        // comes last, which means it needs at least six rooms.
        assertEquals(listOf(2) + List(6) { 1 } + 3, list.rows.map { it.fitViewType })
    }

    @Test
    fun roomTapOpensTheRoomAskingForThePasswordWhenItHasOne() {
        TestBackend.answerData(page(1), rooms("a", "b"))
        // The password check answers false, so tapping room b at position 1 starts the room
        // straight away, and the check carries roomId b.
        TestBackend.answerData("/appapi/live/room/is/password", "false")
        val list = openLiveList()
        list.refreshView.findViewHolderForAdapterPosition(1)!!.itemView.performClick(); idle()
        assertEquals("b", TestBackend.requestsTo("/appapi/live/room/is/password").single().requestUrl!!.queryParameter("roomId"))
        val intent = shadowOf(app).nextStartedActivity
        // Building LiveRoomActivity from the started intent shows that the intent carries what the
        // room needs for its title.
        val room = Robolectric.buildActivity(LiveRoomActivity::class.java, intent).setup().get()
        assertEquals("直播间 b", room.findViewById<TextView>(R.id.mTitlePageText).text)

        TestBackend.answerData("/appapi/live/room/is/password", "true")
        list.refreshView.findViewHolderForAdapterPosition(0)!!.itemView.performClick(); idle()
        // With a password, the tap starts nothing until the dialog's positive button is pressed;
        // the intent then carries roomId a.
        assertNull(shadowOf(app).nextStartedActivity)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle()
        assertEquals("a", shadowOf(app).nextStartedActivity.getStringExtra("roomId"))
    }

    @Test
    fun scrollStateIsPostedWithTheClassifyId() {
        TestBackend.answerData(page(1), rooms(*roomIds(10)))
        val list = openLiveList()
        // Registered after the list opened, so it records only the scroll below.
        val recorder = ScrollRecorder().also { BusUtil.registe(it) }
        list.refreshView.smoothScrollBy(0, 200)
        // smoothScrollBy runs over main-looper frames. Advancing the clock by two seconds lets it
        // start and settle, which posts one scrolling event and one idle event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(listOf(true to "hotId", false to "hotId"), recorder.events)
    }

    @Test
    fun loadErrorsAreToastedExceptA509WithALink() {
        TestBackend.answerData(page(1), rooms("a"))
        val list = openLiveList()
        // Each pair is an error message and whether a toast should show it; only the 509 message
        // with a link gets no toast.
        for ((message, toasted) in listOf("服务器繁忙" to true, "509 请先认证 https://x.cn/auth" to false, "509 操作太频繁" to true)) {
            ShadowToast.reset()
            // Answers page 1 with status 509 and the message. The existing row a must survive
            // every failed refresh.
            TestBackend.answerData(page(1), "null", 509, message)
            list.pullDown(); idle()
            assertEquals(message.takeIf { toasted }, ShadowToast.getTextOfLatestToast())
            assertEquals(listOf("a"), list.ids)
        }
    }
}
