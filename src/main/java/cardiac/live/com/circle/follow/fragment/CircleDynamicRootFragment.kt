/*
 * Hosts a two-page tab pager of circle feeds that is bound only while the user is logged in. It
 * registers with the event bus in onCreate and unregisters in onDestroy, so login status events
 * reach refreshInfo across view recreations. onActivityCreated runs init and then setupScroll.
 * init builds the adapter once and binds it to the current view, and onDestroyView clears
 * hasInited so the next view binds again. refreshInfo calls init and, if pages were already bound
 * and the event reports a login, refreshes the first page.
 */
package cardiac.live.com.circle.follow.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cardiac.live.com.circle.R
import cardiac.live.com.circle.follow.bean.CustomCircleTagBean
import cardiac.live.com.livecardiacandroid.ApplicationDelegate
import cardiac.live.com.livecardiacandroid.adapter.ViewpagerAdapter
import cardiac.live.com.livecardiacandroid.bean.TagColorBean
import cardiac.live.com.livecardiacandroid.bean.TagInterface
import cardiac.live.com.livecardiacandroid.config.dip2px
import cardiac.live.com.livecardiacandroid.config.isLogin
import cardiac.live.com.livecardiacandroid.config.TablayoutViewPagerHelper
import cardiac.live.com.livecardiacandroid.event.LoginStatusEvent
import cardiac.live.com.livecardiacandroid.fragment.BaseFragment
import cardiac.live.com.livecardiacandroid.utils.BusUtil
import cardiac.live.com.livecardiacandroid.utils.RouteUtils
import cardiac.live.com.livecardiacandroid.view.NoTouchViewPager

import com.google.android.material.tabs.TabLayout

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CircleDynamicRootFragment : BaseFragment(){
    /**
     * Outlives each view: it is created once in init and handed to every later view's pager.
     */
    private var mPagerAdapter: ViewpagerAdapter? = null
    /**
     * Replaced with a new helper each time the pages are bound to a view.
     */
    private var mTabHelper: TablayoutViewPagerHelper? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BusUtil.registe(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        BusUtil.unRegiste(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The next view binds the built pages again in init().
        hasInited = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // Inflated with the application context and a null parent, so the container's layout
        // params are not applied to the root.
        return View.inflate(ApplicationDelegate.INSTANCE, R.layout.fragment_circle_followdynamic, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
        setupScroll()
    }

    private fun setupScroll() {
        requireView().findViewById<NoTouchViewPager>(R.id.mCircleDynamicViewPager).allScroll(true)
    }

    /**
     * Stays false until a logged-in init() binds the pages to the current view. Login events then
     * decide whether to bind or refresh.
     */
    var hasInited = false
    /**
     * Does nothing while logged out. Pages are built at most once, the first time this runs while
     * logged in; each later view gets the same pages.
     */
    fun init() {
        if (!isLogin()) {
            return
        }
        if (hasInited)
            return
        // Set before binding so a repeated call cannot bind the same view again.
        hasInited = true
        if (mPagerAdapter == null) {
            mPagerAdapter = ViewpagerAdapter(childFragmentManager)
            // The page added first sits at index 0, which is the page refreshDynamic refreshes
            // after a login.
            mPagerAdapter?.addFragment(CustomCircleTagBean("关注"), CircleNearByFragment.newInstance(3))
            mPagerAdapter?.addFragment(CustomCircleTagBean("推荐"), CircleNearByFragment.newInstance(1))
        }
        // The same title list drives both the tab strip and the pager pages.
        initTabAndViewPager(mPagerAdapter?.titles)
        requireView().findViewById<TextView>(R.id.mBtnAddDynamic).setOnClickListener {
            RouteUtils.routeNavigation("/circle/publishInteraction")
        }
    }



    private fun initTabAndViewPager(tags: MutableList<TagInterface>?) {
        requireView().findViewById<NoTouchViewPager>(R.id.mCircleDynamicViewPager).adapter = mPagerAdapter
        mTabHelper = TablayoutViewPagerHelper(mContext, requireView().findViewById<NoTouchViewPager>(R.id.mCircleDynamicViewPager), requireView().findViewById<TabLayout>(R.id.mCircleTab))
        // The style builder is assigned before initTab and initViewPager are called below.
        mTabHelper!!.mStyleBuilder = TablayoutViewPagerHelper.Builder()
            .normalTextStyle(R.style.makefriend_not_checked_style)
            .checkedTextStyle(R.style.makefriend_checked_style)
            .indicatorBackgound(R.color.color_222222)
            .normalBackground(0)
            .itemLayout(R.layout.item_tab_circle_dynamic)
            .tabTextViewId(R.id.mTabTextCircleDynamic)
            .tabIndicatorViewId(R.id.mTabIndicatorCircleDynamic)
            .tabIndicatorHeight(mContext.dip2px(3f))
        mutableListOf<TagColorBean>(
            TagColorBean(
                R.drawable.shape_make_friend_tag_2_normal,
                R.drawable.shape_make_friend_tag_2_check,
                R.style.makefriend_tag_text_2_normal,
                R.style.makefriend_tag_text_check
            )
            ,TagColorBean(
                R.drawable.shape_make_friend_tag_1_normal,
                R.drawable.shape_make_friend_tag_1_check,
                R.style.makefriend_tag_text_1_normal,
                R.style.makefriend_tag_text_check
            ),
            TagColorBean(
                R.drawable.shape_make_friend_tag_3_normal,
                R.drawable.shape_make_friend_tag_3_check,
                R.style.makefriend_tag_text_3_normal,
                R.style.makefriend_tag_text_check
            ))
        mTabHelper?.initTab(tags)
        mTabHelper!!.initViewPager(tags)
        // Index 1 is the second page added in init, so the view opens on that tab; select is
        // skipped if there is no such tab.
        var tab=requireView().findViewById<TabLayout>(R.id.mCircleTab).getTabAt(1)
        tab?.select()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshInfo(event: LoginStatusEvent) {
        // Without a view there is nothing to bind; the next view's init() binds the pages, whose
        // own views then load afresh.
        if (view == null) return
        // Read before init() because init sets hasInited. Logged out at creation leaves it false,
        // so a login event binds the pages and lastInit false skips the refresh. If the pages are
        // already bound, init returns early, lastInit is true, and a login event refreshes page 0.
        val lastInit = hasInited
        init()
        if (lastInit && event.isLogin) {
            refreshDynamic()
        }
        // Runs after every login event, whether or not init bound anything.
        setupScroll()
    }

    private fun refreshDynamic() {
        (mPagerAdapter?.fragments?.get(0) as CircleNearByFragment).refresh()
    }
}
