/*
 * Creates each main page on demand from a fixed list of fragment classes. getItem builds a new
 * instance whenever the pager asks, and getCount is always five.
 */
package cardiac.live.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import cardiac.live.com.circle.follow.fragment.CircleDynamicRootFragment
import cardiac.live.com.userprofile.fragment.ChatConversationRootFragment
import cardiac.live.live.fragment.LiveLabelFragment
import cardiac.live.makefriends.fragment.MainMakeFriendsRootFragment
import cardiac.live.mine.MineRootFragment

/**
 * The main screen's five pages, in bottom-button order, for the helper's pager mode.
 */
class MainViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    /**
     * The list order is the page index, so moving an entry moves its page to another bottom
     * button.
     */
    private val pages = listOf<Class<out Fragment>>(
        MainMakeFriendsRootFragment::class.java,
        CircleDynamicRootFragment::class.java,
        LiveLabelFragment::class.java,
        ChatConversationRootFragment::class.java,
        MineRootFragment::class.java
    )

    /**
     * Needs a public no-arg constructor, and no arguments are ever set on the page.
     */
    override fun getItem(position: Int): Fragment = pages[position].newInstance()

    override fun getCount(): Int = pages.size
}
