/*
 * Inflates the make-friends root layout into a holder, then, once the activity exists, builds a
 * two-page tab pager, wires the search button and sets pager scrolling from the login state. The
 * fragment stays registered on the event bus from onCreate to onDestroy. Tab selection refreshes
 * the red packet view. Selecting any page but the first while logged out sends the user back to
 * page 0 and posts a login request.
 */
package cardiac.live.makefriends.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cardiac.live.adapter.MakeFriendsPagerAdapter
import cardiac.live.bean.MakeFriendTagBean
import cardiac.live.com.livecardiacandroid.ApplicationDelegate
import cardiac.live.com.livecardiacandroid.config.dip2px
import cardiac.live.com.livecardiacandroid.config.isLogin
import cardiac.live.com.livecardiacandroid.config.TablayoutViewPagerHelper
import cardiac.live.com.livecardiacandroid.event.CommonEvent
import cardiac.live.com.livecardiacandroid.event.LoginEvent
import cardiac.live.com.livecardiacandroid.event.UnReadMsgCountEvent
import cardiac.live.com.livecardiacandroid.fragment.BaseFragment
import cardiac.live.com.livecardiacandroid.utils.BusUtil
import cardiac.live.com.main.R
import cardiac.live.view.dialog.MainLoveSearchDialog

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.fragment_makefriends_root_layout.*
import kotlinx.android.synthetic.main.fragment_makefriends_root_layout.view.*

import org.greenrobot.eventbus.Subscribe

class MainMakeFriendsRootFragment : BaseFragment() {

    /**
     * Assigned only in initTab, so any read before onActivityCreated throws.
     */
    private lateinit var mPageAdapter: MakeFriendsPagerAdapter

    /**
     * Set in onCreateView. initTab dereferences its containerView with !!, so onCreateView must
     * run first.
     */
    var mHolder: MakeFriendHolder?=null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // No parent is passed, so the view is not attached here; the fragment framework attaches
        // the returned view.
        val view = View.inflate(
            ApplicationDelegate.INSTANCE, R.layout.fragment_makefriends_root_layout, null
        )
        mHolder = MakeFriendHolder(view)
        return mHolder?.containerView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pairing registration with onCreate/onDestroy ties the subscription to the fragment
        // instance, not to its view.
        BusUtil.registe(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        BusUtil.unRegiste(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initTab()
        initClick()
        // Runs after initTab, so the pager already has its adapter when its scrolling is set.
        setupScroll()
    }

    private fun setupScroll() {
        // Login is checked only once here, so a later login does not change scrolling through this
        // method.
        if (isLogin()) {
            mMakeFriendViewPager.allScroll(true)
        } else {
            mMakeFriendViewPager.allScroll(false)
        }
    }

    private fun initClick() {
        mMakeFriendSearch.setOnClickListener {
            MainLoveSearchDialog(mContext).show()
        }
        mMainMsgContainer.setOnClickListener { }
    }

    private fun initTab() {
        // Index order drives the listener: index 1 is the only page that shows the red packet
        // view, and every index other than 0 requires login.
        val list = arrayListOf(MakeFriendTagBean("推荐"), MakeFriendTagBean("新秀"))
        mPageAdapter = MakeFriendsPagerAdapter(childFragmentManager, list)
        mHolder?.containerView!!.mMakeFriendViewPager.adapter = mPageAdapter
        TablayoutViewPagerHelper(
            mContext, mHolder?.containerView!!.mMakeFriendViewPager,
            mHolder?.containerView!!.mMakeFriendTab
        ).apply {
            // Assigned inside the first apply, before initTab(list) runs, so the tabs are built
            // with these styles.
            mStyleBuilder = TablayoutViewPagerHelper.Builder()
                .normalTextStyle(R.style.makefriend_not_checked_style)
                .checkedTextStyle(R.style.makefriend_checked_style)
                .indicatorBackgound(R.color.color_222222)
                .normalBackground(0)
                .itemLayout(R.layout.item_make_friend_tab)
                .tabTextViewId(R.id.mTabMakeFriends)
                .tabIndicatorViewId(R.id.mIndicatorMakeFriends)
                .tabIndicatorHeight(dip2px(mContext, 3f))

            //初始化tab
            initTab(list)
        }.apply {
            // Gets a new ArrayList holding the same beans, so the helper's pager list is a
            // separate list object from the one used for the tabs.
            initViewPager(ArrayList(list))
            // Example: logged out, tab 1 tapped: the red packet view is shown, the pager and tab
            // strip are reset to 0, and LoginNowEvent is posted.
            mTabSelectListener = {
                updateRedPacketView(it == 1)
                if (it != 0 && !isLogin()) {
                    mHolder?.containerView!!.mMakeFriendViewPager.setCurrentItem(0)
                    mHolder?.containerView!!.mMakeFriendTab.setScrollPosition(0, 0f, true)
                    BusUtil.postEvent(LoginEvent.LoginNowEvent())
                }
            }
        }
    }

    /**
     * Called on every tab change, so task info is fetched again even when the view is being
     * hidden.
     */
    private fun updateRedPacketView(isShow: Boolean) {
        mRedPacketView.setShow(isShow)
        //更新
        mRedPacketView.getRedPacketTaskInfo()
    }

    @Subscribe
    fun getUnReadMsgCount(bean: UnReadMsgCountEvent) {
    }

    @Subscribe
    fun refreshMsg(msgEvent: CommonEvent.RefreshMainMsgCountEvent) {

    }

    /**
     * LayoutContainer lets synthetic lookups such as containerView.mMakeFriendViewPager resolve
     * against the inflated root.
     */
    class MakeFriendHolder(override val containerView: View?) : LayoutContainer {

    }

}
