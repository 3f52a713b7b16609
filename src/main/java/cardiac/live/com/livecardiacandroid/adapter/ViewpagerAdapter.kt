/*
 * Serves ViewPager pages from two parallel lists that addFragment fills in pairs, so the title at
 * index i belongs to fragment i.
 */
package cardiac.live.com.livecardiacandroid.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import cardiac.live.com.livecardiacandroid.bean.TagInterface
import cardiac.live.com.livecardiacandroid.fragment.BaseFragment

class ViewpagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
    private val mutableTitles = mutableListOf<TagInterface>()
    private val mutableFragments = mutableListOf<BaseFragment>()

    val titles: MutableList<TagInterface>
        get() = mutableTitles

    val fragments: List<BaseFragment>
        get() = mutableFragments


    fun addFragment(title: TagInterface, fragment: BaseFragment) {
        mutableTitles.add(title)
        mutableFragments.add(fragment)
    }

    /**
     * getItem and getCount read only the fragment list, and callers read the titles through the
     * titles property.
     */
    override fun getItem(position: Int): BaseFragment {
        return mutableFragments[position]
    }

    override fun getCount(): Int {
        return mutableFragments.size
    }
}
