/*
 * Turns a list of tags into pager pages, one TitlePageFragment per tag titled with the tag's name.
 * The page count follows the list size.
 */
package cardiac.live.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import cardiac.live.com.livecardiacandroid.bean.TagInterface
import cardiac.live.page.TitlePageFragment

/**
 * One page per make-friends tab (推荐, 新秀), each showing its tab name.
 */
class MakeFriendsPagerAdapter(fm: FragmentManager, private val tags: List<TagInterface>) :
    FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = TitlePageFragment.newInstance(tags[position].getTagName())

    override fun getCount(): Int = tags.size
}
