/*
 * Abstract FragmentPagerAdapter with no members; subclasses supply getItem and getCount.
 */
package cardiac.live.com.livecardiacandroid.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

abstract class BaseFragmentPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm)
