/*
 * Hosts a three-page ViewPager of party, live and short-video fragments under a styled TabLayout,
 * with a search button that opens the dialog for whichever page is showing. onCreateView inflates
 * the layout, wraps it in a LayoutContainer holder, then wires the pager, tabs and click listener
 * through that holder. The fragment registers with BusUtil in onCreate and unregisters in
 * onDestroy, and its subscribers move the pager on login or on a switch event. Page indices 0, 1
 * and 2 tie getTabs, getClasses, the search switch and switchFragment together, so they must
 * change in step.
 */
package cardiac.live.circle.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cardiac.live.adapter.CircleRootPagerAdapter
import cardiac.live.bean.MainItemBean
import cardiac.live.com.chatroom.fragment.ChatListContainerFragment
import cardiac.live.com.livecardiacandroid.ApplicationDelegate
import cardiac.live.com.livecardiacandroid.config.dip2px
import cardiac.live.com.livecardiacandroid.config.isLogin
import cardiac.live.com.livecardiacandroid.config.TablayoutViewPagerHelper
import cardiac.live.com.livecardiacandroid.event.LoginEvent
import cardiac.live.com.livecardiacandroid.event.LoginStatusEvent
import cardiac.live.com.livecardiacandroid.fragment.BaseFragment
import cardiac.live.com.livecardiacandroid.utils.BusUtil
import cardiac.live.com.main.R
import cardiac.live.event.MainEvent
import cardiac.live.live.fragment.LiveLabelFragment
import cardiac.live.live.fragment.ShortVideoLabelFragment
import cardiac.live.view.dialog.ChatRoomSearchDialog
import cardiac.live.view.dialog.LiveSearchDialog
import cardiac.live.view.dialog.ShortVideoSearchDialog

import com.google.android.material.tabs.TabLayout

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.fragment_root_circle.*

import org.greenrobot.eventbus.Subscribe

class CircleRootFragment : BaseFragment() {

    private var mTabHelper: TablayoutViewPagerHelper? = null
    /**
     * Null until onCreateView runs; every use below dereferences it with !!, so an event delivered
     * between onCreate and onCreateView would throw.
     */
    var mHolder: CircleRootHolder? = null
    var pagerAdapter: CircleRootPagerAdapter? = null


    /**
     * Lets the synthetic view accessors such as mCircleRootPager resolve against containerView.
     */
    class CircleRootHolder(override val containerView: View?) : LayoutContainer


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BusUtil.registe(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        BusUtil.unRegiste(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View?  {
        // Inflated with the application context and no parent, so the root's layout attributes
        // from the XML are not applied against container.
        val view = View.inflate(ApplicationDelegate.INSTANCE, R.layout.fragment_root_circle, null)
        mHolder = CircleRootHolder(view)
        // mHolder must be assigned first because both calls below read it through !!.
        initTabAndViewPager(mHolder!!.mCircleRootTab, mHolder)
        initListener()

        return view
    }

    private fun initListener() {
        mHolder!!.mCircleSearch.setOnClickListener {
            // Picks the dialog from the current page index; an index outside 0 to 2 does nothing.
            when (mHolder!!.mCircleRootPager.currentItem) {
                0 -> {//派对
                    ChatRoomSearchDialog(mContext).show()
                }

                1 -> {//直播
                    LiveSearchDialog(mContext).show()
                }

                2 -> {//小视频
                    ShortVideoSearchDialog(mContext).show()
                }
            }

        }
    }

    private fun initTabAndViewPager(mTab: TabLayout?, holder: CircleRootHolder?) {
        val tabs = getTabs()
        val classes = getClasses()

        pagerAdapter = CircleRootPagerAdapter(childFragmentManager)
        pagerAdapter?.setMClass(classes)
        // A limit of 4 with three pages keeps every page fragment alive once created.
        holder!!.mCircleRootPager.offscreenPageLimit = 4
        holder.mCircleRootPager.adapter = pagerAdapter

        holder.mCircleRootPager.allScroll(true)
        mTabHelper =
            TablayoutViewPagerHelper(
                mContext,
                holder.mCircleRootPager,
                mTab
            )

        mTabHelper!!.setMStyleBuilder(
            TablayoutViewPagerHelper.Builder()
                .normalTextStyle(R.style.makefriend_not_checked_style)
                .checkedTextStyle(R.style.makefriend_checked_style)
                .indicatorBackgound(R.drawable.gradual_change_drawable)
                .normalBackground(0)
                .itemLayout(R.layout.item_make_friend_tab)
                .tabTextViewId(R.id.mTabMakeFriends)
                .tabIndicatorViewId(R.id.mIndicatorMakeFriends)
                .tabIndicatorHeight(dip2px(mContext, 3f))
        )

        // 未登录时切换到非首个标签需要先登录
        mTabHelper!!.setMTabSelectListener {
            // Page 0 is open without login; selecting 1 or 2 while logged out posts LoginNowEvent,
            // but nothing here undoes the selection.
            if (it != 0 && !isLogin()) {
                BusUtil.postEvent(LoginEvent.LoginNowEvent())
            }
        }

        mTabHelper!!.initTabIfNotLogin(tabs)

        mTabHelper!!.initViewPager(ArrayList(tabs))
        // Starts on index 2, the short-video tab; being nonzero, it falls under the login check
        // above if the helper reports this selection.
        mTab?.getTabAt(2)?.select()
    }

    /**
     * Order must match getTabs: index 0 party, 1 live, 2 short video.
     */
    private fun getClasses(): MutableList<Class<*>> {
        return mutableListOf<Class<*>>().apply {
            add(ChatListContainerFragment::class.java)
            add(LiveLabelFragment::class.java)
            add(ShortVideoLabelFragment::class.java)
        }
    }

    //标签列表
    private fun getTabs(): MutableList<MainItemBean> {
        return listOf(
            MainItemBean("派对"),
            MainItemBean("直播"),
            MainItemBean("小视频")
        ) as MutableList<MainItemBean>

    }

    @Subscribe
    fun loginStatusChanged(event: LoginStatusEvent) {
        // Only a login, not a logout, moves the pager, and it goes back to the party page at index
        // 0.
        if (event.isLogin)
            mHolder!!.mCircleRootPager.currentItem = 0
    }


    //选中页面某个Tab
    @Subscribe
    fun switchFragment(event: MainEvent.SwitchFragmentEvent) {
        // Labels other than these three leave the current page unchanged.
        when (event.fragmentLabel) {
            MainEvent.SwitchFragmentEvent.LABEL_NAME_PARTY -> {
                mHolder!!.mCircleRootPager.currentItem = 0
            }

            MainEvent.SwitchFragmentEvent.LABEL_NAME_LIVE -> {
                mHolder!!.mCircleRootPager.currentItem = 1
            }

            MainEvent.SwitchFragmentEvent.LABEL_NAME_short_video -> {
                mHolder!!.mCircleRootPager.currentItem = 2
            }
        }
    }


}
