/*
 * Supplies the fragments for a profile pager. Each page is created by reflection from a class list
 * and gets mUserId as its "user_id" argument. mHasSkill picks which list backs both getCount and
 * getItem. The two lists hold the same classes, so the flag does not change the pages at present.
 */
package cardiac.live.com.userprofile.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import cardiac.live.com.livecardiacandroid.adapter.BaseFragmentPagerAdapter
import cardiac.live.com.livecardiacandroid.fragment.BaseFragment
import cardiac.live.com.userprofile.fragment.MemberDynamicListFragment
import cardiac.live.com.userprofile.fragment.ProfileBasicInfoFragment

class ProfilePagerAdapter(fragmentManager: FragmentManager) : BaseFragmentPagerAdapter(fragmentManager) {

    /**
     * Copied into each fragment when it is created, so it must be set before the pager asks for
     * pages.
     */
    var mUserId: String? = null

    var mHasSkill: Boolean = true

    /**
     * List order is page order: position 0 is ProfileBasicInfoFragment, position 1 is
     * MemberDynamicListFragment.
     */
    var classes: List<Class<out BaseFragment>> = listOf(
        ProfileBasicInfoFragment::class.java,
        MemberDynamicListFragment::class.java
    )

    var noSkillClasses: List<Class<out BaseFragment>> =
        listOf(
            ProfileBasicInfoFragment::class.java,
            MemberDynamicListFragment::class.java
        )

    override fun getItem(position: Int): Fragment {
        val fragment: Fragment = createInstance(position)
        val bundle = Bundle()
        bundle.putString("user_id", mUserId)
        fragment.arguments = bundle
        return fragment
    }

    private fun createInstance(position: Int): BaseFragment {

        return if (mHasSkill) {

            // newInstance needs a public no-argument constructor in each listed class.
            classes[position].newInstance()

        } else {

            noSkillClasses[position].newInstance()

        }
    }

    /**
     * Must read the same flag as createInstance, so no position falls outside the list used there.
     */
    override fun getCount(): Int {
        return if (mHasSkill) {
            this.classes.size
        } else {
            this.noSkillClasses.size
        }
    }
}
