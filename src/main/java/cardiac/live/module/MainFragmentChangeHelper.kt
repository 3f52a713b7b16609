/*
 * Holds the main screen's five root fragments, keyed by bottom tab view id, and switches between
 * them. The container overload of initHelper selects a mode where showPosition adds a fragment on
 * first request, then hides the others and shows it. The view-pager overload attaches a
 * MainViewPagerAdapter instead, and showPosition then does nothing. mFragmentMaps caches shown
 * instances so later switches reuse them.
 */
package cardiac.live.module

import androidx.fragment.app.Fragment

import cardiac.live.adapter.MainViewPagerAdapter
import cardiac.live.bean.FragmentHolder
import cardiac.live.com.circle.follow.fragment.CircleDynamicRootFragment
import cardiac.live.com.livecardiacandroid.activity.BaseActivity
import cardiac.live.com.livecardiacandroid.view.NoTouchViewPager
import cardiac.live.com.main.R
import cardiac.live.com.userprofile.fragment.ChatConversationRootFragment
import cardiac.live.live.fragment.LiveLabelFragment
import cardiac.live.makefriends.fragment.MainMakeFriendsRootFragment
import cardiac.live.mine.MineRootFragment

/**
 * 切换数据结构
 */
class MainFragmentChangeHelper {
    //用于fragmentmanager手动添加fragment实例的数据结构
    var containerId: Int = 0

    /**
     * Null until initHelper. The default mode is view-pager, so showPosition is inert until the
     * container overload sets this.
     */
    var context: BaseActivity<*>? = null

    //用于viewpager的数据结构
    var mPagerAdapter: MainViewPagerAdapter? = null
    var viewPager: NoTouchViewPager? = null

    val SHOW_FRAGMENT_TYPE_CONTAINER = 0x01
    val SHOW_FRAGMENT_TYPE_VIEWPAGER = 0x02

    var mShowFragmentType = SHOW_FRAGMENT_TYPE_VIEWPAGER

    /**
     * resId is the lookup key from showPosition. The tag lets findFragmentByTag reuse an instance
     * the fragment manager already holds.
     */
    private val fragmentClass = arrayOf(
        FragmentHolder("MakeFriends", MainMakeFriendsRootFragment::class.java, R.id.mMakeFriend),
        FragmentHolder("main_dynamic", CircleDynamicRootFragment::class.java, R.id.mRbDynamic),
        FragmentHolder("main_live", LiveLabelFragment::class.java, R.id.mRbLive),
        FragmentHolder(
            "main_message",
            ChatConversationRootFragment::class.java,
            R.id.mRbMessage
        ),
        FragmentHolder("MineRoot", MineRootFragment::class.java, R.id.mPersonInfo)
    )

    /**
     * Maps a tab view id to the fragment shown for it. Only showByContainer adds entries, and it
     * never removes them.
     */
    var mFragmentMaps = hashMapOf<Int, Fragment>()

    fun initHelper(context: BaseActivity<*>, containerId: Int) {
        this.containerId = containerId
        this.context = context
        this.mShowFragmentType = SHOW_FRAGMENT_TYPE_CONTAINER
    }

    fun initHelper(context: BaseActivity<*>, viewPager: NoTouchViewPager) {
        this.context = context

        this.viewPager = viewPager
        this.mShowFragmentType = SHOW_FRAGMENT_TYPE_VIEWPAGER

        // Keeps one page on each side of the current page alive.
        viewPager.offscreenPageLimit = 1
        mPagerAdapter = MainViewPagerAdapter(context.supportFragmentManager)
        viewPager.adapter = mPagerAdapter

    }

    fun showPosition(resId: Int) {
        if (mShowFragmentType == SHOW_FRAGMENT_TYPE_CONTAINER)
            showByContainer(resId)
    }

    private fun showByContainer(resId: Int) {
        val tmp = mFragmentMaps[resId]
        var targetData: FragmentHolder? = null
        // Linear scan over five entries. A resId not listed here leaves targetData null, so resId
        // must be one of these ids.
        for (data in fragmentClass) {
            if (data.resId == resId) {
                targetData = data
                break
            }
        }
        val transaction = context?.supportFragmentManager?.run {
            beginTransaction()
        }
        if (tmp == null) {
            var fragment = context?.supportFragmentManager?.run {
                // Recovers an instance the manager already holds, for example after recreation,
                // instead of adding a duplicate.
                findFragmentByTag(targetData?.tag)
            }
            if (fragment == null) {
                fragment = targetData?.fragment?.newInstance() as Fragment
                transaction?.add(containerId, fragment, targetData.tag)
            }
            // The new fragment is not in the map yet, so only the earlier ones are hidden.
            mFragmentMaps.values.forEach {
                transaction?.hide(it)
            }
            transaction?.show(fragment)
            transaction?.commitAllowingStateLoss()
            mFragmentMaps[resId] = fragment
        } else {
            // Example: showing mRbLive after mMakeFriend hides the make-friends fragment and shows
            // the cached live fragment.
            mFragmentMaps.values.forEach {
                if (tmp != it) {
                    transaction?.hide(it)
                }
            }
            transaction?.show(tmp)
            // Allows the switch after state is saved, but the change may be lost if state is then
            // restored.
            transaction?.commitAllowingStateLoss()
        }
    }
}
