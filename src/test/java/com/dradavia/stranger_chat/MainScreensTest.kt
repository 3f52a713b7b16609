/*
 * Tests the launcher's bottom buttons and the make-friends, circle and dynamics screens, both
 * logged out and logged in. MainScreenCase holds the shared steps: login() writes the id and token
 * into shared preferences, and startMain builds MainActivity and clicks one bottom button.
 * nextStarted reads the next activity the application was asked to start. Tests that log in after
 * a screen is built post LoginStatusEvent so the screen rebuilds for the new state.
 */
package com.dradavia.stranger_chat

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import cardiac.live.circle.fragment.CircleRootFragment
import cardiac.live.com.chatroom.fragment.ChatListContainerFragment
import cardiac.live.com.circle.CircleRootActivity
import cardiac.live.com.circle.PublishInteractionActivity
import cardiac.live.com.circle.follow.fragment.CircleDynamicRootFragment
import cardiac.live.com.livecardiacandroid.config.getSharePrefrences
import cardiac.live.com.livecardiacandroid.event.LoginStatusEvent
import cardiac.live.com.livecardiacandroid.utils.BusUtil
import cardiac.live.com.livecardiacandroid.view.NoTouchViewPager
import cardiac.live.com.login.LoginTypeActivity
import cardiac.live.com.main.R
import cardiac.live.com.userprofile.fragment.ChatConversationRootFragment
import cardiac.live.event.MainEvent.SwitchFragmentEvent
import cardiac.live.live.fragment.LiveLabelFragment
import cardiac.live.live.fragment.ShortVideoLabelFragment
import cardiac.live.makefriends.fragment.MainMakeFriendsRootFragment
import cardiac.live.mine.MineRootFragment
import cardiac.live.view.RedPacketView
import cardiac.live.view.dialog.ChatRoomSearchDialog
import cardiac.live.view.dialog.LiveSearchDialog
import cardiac.live.view.dialog.MainLoveSearchDialog
import cardiac.live.view.dialog.ShortVideoSearchDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Starts screens as the app does: the launcher, logged in or not. */
abstract class MainScreenCase : AppTestCase() {
    /**
     * commit() writes at once, so the values are there before any screen that reads them is built.
     */
    fun login() = getSharePrefrences().edit().putString("id", "u1").putString("token", "t1").commit()

    fun startMain(tab: Int = R.id.mMakeFriend): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { it.findViewById<View>(tab).performClick(); idle() }

    /**
     * Each call removes the intent it reads from the queue; it throws if nothing was started or
     * the intent has no component.
     */
    fun nextStarted(): Class<*> = Class.forName(shadowOf(app).nextStartedActivity.component!!.className)

    /**
     * Reads the TextView with the given id from each tab's custom view, in tab order; it fails if
     * a tab has no custom view.
     */
    fun TabLayout.texts(id: Int) = (0 until tabCount).map { getTabAt(it)!!.customView!!.findViewById<TextView>(id).text.toString() }

    /**
     * A down event at (10, 10); onTouchEvent's return value shows whether the pager accepts a
     * swipe.
     */
    fun down(): MotionEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0)
}

class MainScreensTest : MainScreenCase() {

    @Test
    fun bottomButtonsShowTheirFragmentHideTheOthersAndReuseIt() {
        val activity = startMain()
        val fm = activity.supportFragmentManager
        // Only the first tab's fragment exists at start.
        val first = fm.fragments.single()
        val tabs = listOf(R.id.mMakeFriend to MainMakeFriendsRootFragment::class, R.id.mRbDynamic to CircleDynamicRootFragment::class,
            R.id.mRbLive to LiveLabelFragment::class, R.id.mRbMessage to ChatConversationRootFragment::class, R.id.mPersonInfo to MineRootFragment::class)
        // tabs + tabs[0] ends back on make-friends, so each tab is visited once and the first is
        // revisited.
        for ((id, type) in tabs + tabs[0]) {
            activity.findViewById<View>(id).performClick(); idle()
            assertTrue(type.isInstance(fm.fragments.single { !it.isHidden }))
        }
        // The same first instance and five fragments in all mean each tab's fragment is made once
        // and then shown or hidden, never replaced.
        assertSame(first, fm.fragments.single { !it.isHidden })
        assertEquals(5, fm.fragments.size)
    }

    @Test
    fun makeFriendsLoggedOutSnapsBackToRecommendAndAsksForLogin() {
        val root = startMain().supportFragmentManager.fragments.single().requireView()
        val tab = root.findViewById<TabLayout>(R.id.mMakeFriendTab)
        val pager = root.findViewById<NoTouchViewPager>(R.id.mMakeFriendViewPager)
        assertEquals(listOf("推荐", "新秀"), tab.texts(R.id.mTabMakeFriends))
        // Logged out, the pager refuses the swipe.
        assertFalse(pager.onTouchEvent(down()))
        tab.getTabAt(1)!!.select(); idle()
        // Selecting the second tab is undone: pager and tab stay on 0 and the indicator stays on
        // the first tab. The login choice screen is started instead, and no red packet shows.
        assertEquals(0, pager.currentItem)
        assertEquals(0, tab.selectedTabPosition)
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), (0..1).map { tab.getTabAt(it)!!.customView!!.findViewById<View>(R.id.mIndicatorMakeFriends).visibility })
        assertEquals(View.GONE, root.findViewById<View>(R.id.mRedPacketView).visibility)
        assertEquals(LoginTypeActivity::class.java, nextStarted())
    }

    @Test
    fun makeFriendsLoggedInSwipesShowsRedPacketOnNewcomersAndSearches() {
        // Both red packet answers are queued before login and start, so the screen's red packet
        // requests find them.
        TestBackend.answerData("/appapi/red/packet/task", """{"id":"r1"}""")
        TestBackend.answerData("/appapi/red/packet/open", """{"id":"r1"}""")
        login()
        val root = startMain().supportFragmentManager.fragments.single().requireView()
        val tab = root.findViewById<TabLayout>(R.id.mMakeFriendTab)
        val redPacket = root.findViewById<RedPacketView>(R.id.mRedPacketView)
        // Logged in, the same pager accepts the swipe.
        assertTrue(root.findViewById<NoTouchViewPager>(R.id.mMakeFriendViewPager).onTouchEvent(down()))
        tab.getTabAt(1)!!.select(); idle()
        assertEquals(1, root.findViewById<NoTouchViewPager>(R.id.mMakeFriendViewPager).currentItem)
        // The red packet shows on the second tab. Clicking it sends open with the task's id r1 and
        // toasts the result.
        assertEquals(View.VISIBLE, redPacket.visibility)
        redPacket.performClick(); idle()
        assertEquals("/appapi/red/packet/open?id=r1", TestBackend.requestsTo("/appapi/red/packet/open").single().path)
        assertEquals("红包已领取", ShadowToast.getTextOfLatestToast())
        tab.getTabAt(0)!!.select(); idle()
        // Back on the first tab, the red packet hides again.
        assertEquals(View.GONE, redPacket.visibility)
        root.findViewById<View>(R.id.mMakeFriendSearch).performClick()
        // The search dialog is open right after the click, with no idling.
        assertTrue(ShadowDialog.getLatestDialog() is MainLoveSearchDialog)
    }

    /** Opens the circle screen by its route over the launcher. */
    private fun openCircleRoot(): CircleRootFragment {
        startMain()
        // Drains the queue of activities the launcher started, so the next read returns the one
        // the route opens.
        while (shadowOf(app).nextStartedActivity != null) Unit
        // ARouter finds this route among the route classes that ShadowClassUtils lists from the
        // class path.
        ARouter.getInstance().build("/circle/circleRoot").navigation()
        // The started intent is built into a real CircleRootActivity, whose only fragment is the
        // CircleRootFragment.
        val activity = Robolectric.buildActivity(CircleRootActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        return activity.supportFragmentManager.fragments.single() as CircleRootFragment
    }

    @Test
    fun circleStartsOnShortVideoSearchesTheCurrentPageAndSwitchesOnEvents() {
        login()
        val circle = openCircleRoot()
        val pager = circle.requireView().findViewById<NoTouchViewPager>(R.id.mCircleRootPager)
        // Clicks search and returns the dialog it opened, whose type depends on the current page.
        fun search() = circle.requireView().findViewById<View>(R.id.mCircleSearch).performClick().let { ShadowDialog.getLatestDialog() }
        assertEquals(listOf("派对", "直播", "小视频"), circle.requireView().findViewById<TabLayout>(R.id.mCircleRootTab).texts(R.id.mTabMakeFriends))
        assertEquals(setOf(ChatListContainerFragment::class.java, LiveLabelFragment::class.java, ShortVideoLabelFragment::class.java),
            circle.childFragmentManager.fragments.map { it.javaClass }.toSet())
        // Opens on page 2 of the three, whose search is the short video dialog.
        assertEquals(2, pager.currentItem)
        assertTrue(search() is ShortVideoSearchDialog)
        // A live SwitchFragmentEvent moves to page 1 and LoginStatusEvent(true) to page 0; logged
        // in, neither starts the login screen.
        BusUtil.postEvent(SwitchFragmentEvent(SwitchFragmentEvent.LABEL_NAME_LIVE)); idle()
        assertEquals(1, pager.currentItem)
        assertTrue(search() is LiveSearchDialog)
        BusUtil.postEvent(LoginStatusEvent(true)); idle()
        assertEquals(0, pager.currentItem)
        assertTrue(search() is ChatRoomSearchDialog)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun circleLoggedOutAsksForLoginOffThePartyPage() {
        val circle = openCircleRoot()
        // Drops anything the circle screen started while opening logged out, so the checks below
        // see only what the events start.
        while (shadowOf(app).nextStartedActivity != null) Unit
        BusUtil.postEvent(SwitchFragmentEvent(SwitchFragmentEvent.LABEL_NAME_PARTY)); idle()
        // Logged out, switching to the party page starts nothing, while switching to live moves
        // the pager and asks for login.
        assertNull(shadowOf(app).nextStartedActivity)
        BusUtil.postEvent(SwitchFragmentEvent(SwitchFragmentEvent.LABEL_NAME_LIVE)); idle()
        assertEquals(1, circle.requireView().findViewById<NoTouchViewPager>(R.id.mCircleRootPager).currentItem)
        assertEquals(LoginTypeActivity::class.java, nextStarted())
    }

    /**
     * The type query parameter of every dynamics list request so far, in the order they were sent.
     */
    private fun dynamicTypes() = TestBackend.requestsTo("/appapi/dynamic/list/circle").map { it.requestUrl!!.queryParameter("type")!! }

    @Test
    fun dynamicsStayEmptyLoggedOutAndBuildOnLoginThenRefreshFollowed() {
        TestBackend.answerData("/appapi/dynamic/list/circle", """{"list":[{"nickname":"Ann","content":"hi"}]}""")
        val root = startMain(R.id.mRbDynamic).supportFragmentManager.findFragmentByTag("main_dynamic")!!
        val tab = root.requireView().findViewById<TabLayout>(R.id.mCircleTab)
        val pager = root.requireView().findViewById<NoTouchViewPager>(R.id.mCircleDynamicViewPager)
        // Logged out, the screen builds no tabs and no pager adapter.
        assertEquals(0, tab.tabCount)
        assertNull(pager.adapter)
        login()
        BusUtil.postEvent(LoginStatusEvent(true)); idle()
        assertEquals(listOf("关注", "推荐"), tab.texts(R.id.mTabTextCircleDynamic))
        // After login it builds two tabs and opens on the second, and both pages request their
        // lists: type 3 for the followed page, type 1 for the other.
        assertEquals(1, pager.currentItem)
        assertEquals(setOf("3", "1"), dynamicTypes().toSet())
        val pages = root.childFragmentManager.fragments.map { it.requireView() as ListView }
        // Each page is a ListView whose items read "nickname: content".
        assertEquals(listOf("Ann: hi", "Ann: hi"), pages.map { it.adapter.getItem(0) })
        BusUtil.postEvent(LoginStatusEvent(true)); idle()
        // A second login event reloads only the followed page: one more type 3 request and no new
        // type 1.
        assertEquals(listOf("3", "3", "1"), dynamicTypes().sortedDescending())
    }

    @Test
    fun dynamicsWaitForTheirViewOnLoginAndBindTheSamePagesToANewView() {
        login()
        TestBackend.answerData("/appapi/dynamic/list/circle", """{"list":[{"nickname":"Ann","content":"hi"}]}""")
        val fm = startMain(R.id.mRbDynamic).supportFragmentManager
        val root = fm.findFragmentByTag("main_dynamic") as CircleDynamicRootFragment
        // Detached, the root has no view when refreshInfo runs. Attaching it afterwards checks
        // that the tabs and pager are built on the new view.
        fm.beginTransaction().detach(root).commitNow()
        root.refreshInfo(LoginStatusEvent(true))
        fm.beginTransaction().attach(root).commitNow()
        val view = root.requireView()
        assertEquals(listOf("关注", "推荐"), view.findViewById<TabLayout>(R.id.mCircleTab).texts(R.id.mTabTextCircleDynamic))
        assertEquals(1, view.findViewById<NoTouchViewPager>(R.id.mCircleDynamicViewPager).currentItem)
        TestBackend.answerData("/appapi/dynamic/list/circle", """{"list":[{"nickname":"Bob","content":"yo"}]}""")
        BusUtil.postEvent(LoginStatusEvent(true)); idle()
        // The followed page is the child whose type argument is 3, and after the later login event
        // it shows the new answer.
        val followed = root.childFragmentManager.fragments.single { it.requireArguments().getInt("type") == 3 }
        assertEquals("Bob: yo", (followed.requireView() as ListView).adapter.getItem(0))
        view.findViewById<View>(R.id.mBtnAddDynamic).performClick()
        // The add button opens the publish screen.
        assertEquals(PublishInteractionActivity::class.java, nextStarted())
    }

    @Test
    fun dynamicsLoggedInAtStartOpenOnRecommendAndAddOpensPublish() {
        login()
        val root = startMain(R.id.mRbDynamic).supportFragmentManager.findFragmentByTag("main_dynamic")!!.requireView()
        // Logged in from the start, the pager opens on page 1 without any event.
        assertEquals(1, root.findViewById<NoTouchViewPager>(R.id.mCircleDynamicViewPager).currentItem)
        root.findViewById<View>(R.id.mBtnAddDynamic).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PublishInteractionActivity::class.java.name, intent.component!!.className)
        // Building an activity from the started intent shows that PublishInteractionActivity
        // starts from it and sets its title.
        val publish: Activity = Robolectric.buildActivity(PublishInteractionActivity::class.java, intent).setup().get()
        assertEquals("发布动态", publish.findViewById<TextView>(R.id.mTitlePageText).text)
    }
}
