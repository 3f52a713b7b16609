/*
 * Serves pager pages from a list of fragment classes that setMClass can swap at any time,
 * notifying the pager so it asks getCount and getItem again.
 */
package cardiac.live.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * One page per fragment class, each made through its no-arg constructor.
 */
class CircleRootPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private var mClass: MutableList<Class<*>> = mutableListOf()

    fun setMClass(classes: MutableList<Class<*>>) {
        mClass = classes
        notifyDataSetChanged()
    }

    /**
     * Each class must extend Fragment, or the cast throws ClassCastException.
     */
    override fun getItem(position: Int): Fragment = mClass[position].newInstance() as Fragment

    override fun getCount(): Int = mClass.size
}
