/*
 * Builds tabs from a list of TagInterface names and keeps the selected tab and the pager page in
 * step in both directions. The call order is: set mStyleBuilder, then initTab to build and select
 * the tabs, then initViewPager to add the listeners. A tab click moves the pager and a page swipe
 * selects the tab, and either path ends in one call to mTabSelectListener. Without a TabLayout,
 * page changes go straight to the listener.
 */
package cardiac.live.com.livecardiacandroid.config

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.widget.TextViewCompat
import androidx.viewpager.widget.ViewPager

import cardiac.live.com.livecardiacandroid.bean.TagInterface

import com.google.android.material.tabs.TabLayout

/**
 * Links a TabLayout of custom tab views (built from Builder.itemLayout) to a ViewPager. The
 * selected tab gets the checked text style and shows its indicator view.
 */
class TablayoutViewPagerHelper(
    private val context: Context,
    private val viewPager: ViewPager,
    private val tabLayout: TabLayout?
) {
    /**
     * Read by createTab and applyStyle, so it must be set before initTab. Null, or an itemLayout
     * of 0, gives plain text tabs with no custom styling.
     */
    @JvmField
    var mStyleBuilder: Builder? = null

    /** Called with the tab index on every selection; read at selection time. */
    @JvmField
    var mTabSelectListener: ((Int) -> Unit)? = null

    fun setMStyleBuilder(builder: Builder?) {
        mStyleBuilder = builder
    }

    fun setMTabSelectListener(listener: ((Int) -> Unit)?) {
        mTabSelectListener = listener
    }

    fun initTab(tags: List<TagInterface>?) {
        // Without a TabLayout there is nothing to build.
        val tabs = tabLayout ?: return
        // The tabs are built anew from the list, so a second call shows no duplicates
        tabs.removeAllTabs()
        // Custom item layouts carry their own indicator view, so the TabLayout's built-in
        // indicator is made transparent.
        if ((mStyleBuilder?.itemLayout ?: 0) != 0) tabs.setSelectedTabIndicatorColor(Color.TRANSPARENT)
        // Tabs are added unselected so that exactly one explicit selection follows.
        tags?.forEach { tabs.addTab(createTab(tabs, it), false) }
        // Selects the tab that matches the pager page, clamped to the last tab. With the pager at
        // 3 and 2 tabs, tab 1 is selected. With no tabs the index is -1, getTabAt returns null,
        // and nothing is selected.
        tabs.getTabAt(viewPager.currentItem.coerceAtMost(tabs.tabCount - 1))?.select()
        // Styles every tab directly, since on the first build the selection listener from
        // initViewPager is not attached yet.
        for (i in 0 until tabs.tabCount) applyStyle(tabs.getTabAt(i), i == tabs.selectedTabPosition)
    }

    /** Same tabs as initTab; the select listener decides what a logged-out user may open. */
    fun initTabIfNotLogin(tags: List<TagInterface>?) {
        initTab(tags)
    }

    /** Links pager and tabs; called once, after initTab. */
    fun initViewPager(tags: List<TagInterface>?) {
        val tabs = tabLayout
        // Every call adds another page listener and another tab listener, which is why it runs
        // only once.
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // With no tabs the pager is the only source of selection, so it notifies the
                // listener itself. With tabs, selecting the tab lets onTabSelected do the
                // notifying, and the position check stops a loop when the tab already matches.
                if (tabs == null) mTabSelectListener?.invoke(position)
                else if (tabs.selectedTabPosition != position) tabs.getTabAt(position)?.select()
            }
        })
        tabs?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                applyStyle(tab, true)
                // The check breaks the cycle: a tab click sets the pager, then onPageSelected sees
                // the tab already selected and stops.
                if (viewPager.currentItem != tab.position) viewPager.currentItem = tab.position
                mTabSelectListener?.invoke(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                applyStyle(tab, false)
            }

            // Tapping the current tab again does nothing.
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private fun createTab(tabs: TabLayout, tag: TagInterface): TabLayout.Tab {
        val builder = mStyleBuilder
        // With no builder or no item layout, this makes a default text tab, which applyStyle later
        // skips because it has no custom view.
        if (builder == null || builder.itemLayout == 0) return tabs.newTab().setText(tag.getTagName())
        val view = LayoutInflater.from(context).inflate(builder.itemLayout, tabs, false)
        // Missing views are tolerated: a layout without the text id or the indicator id just skips
        // that step.
        view.findViewById<TextView>(builder.tabTextViewId)?.text = tag.getTagName()
        val indicator = view.findViewById<View>(builder.tabIndicatorViewId)
        if (indicator != null) {
            // Height is in pixels and applied only when positive, so 0 keeps the layout's own
            // height.
            if (builder.tabIndicatorHeight > 0) indicator.layoutParams.height = builder.tabIndicatorHeight
            // An explicit color wins over the background resource. With both unset, the layout's
            // own background stays.
            if (builder.indicatorColor != null) indicator.setBackgroundColor(builder.indicatorColor!!)
            else if (builder.indicatorBackground != 0) indicator.setBackgroundResource(builder.indicatorBackground)
        }
        if (builder.normalBackground != 0) view.setBackgroundResource(builder.normalBackground)
        return tabs.newTab().setCustomView(view)
    }

    private fun applyStyle(tab: TabLayout.Tab?, checked: Boolean) {
        val builder = mStyleBuilder ?: return
        val view = tab?.customView ?: return
        // A style of 0 leaves the text appearance unchanged.
        val style = if (checked) builder.checkedTextStyle else builder.normalTextStyle
        val text = view.findViewById<TextView>(builder.tabTextViewId)
        if (text != null && style != 0) TextViewCompat.setTextAppearance(text, style)
        // INVISIBLE rather than GONE keeps the indicator's space, so tab content does not shift
        // when the selection moves.
        view.findViewById<View>(builder.tabIndicatorViewId)?.visibility = if (checked) View.VISIBLE else View.INVISIBLE
    }

    /** Tab styles; every setter returns the builder. */
    class Builder {
        /**
         * All ids and resources default to 0, which the helper reads as not set.
         */
        internal var normalTextStyle = 0
        internal var checkedTextStyle = 0
        internal var indicatorBackground = 0
        internal var indicatorColor: Int? = null
        internal var normalBackground = 0
        internal var itemLayout = 0
        internal var tabTextViewId = 0
        internal var tabIndicatorViewId = 0
        internal var tabIndicatorHeight = 0

        fun normalTextStyle(style: Int) = apply { normalTextStyle = style }
        fun checkedTextStyle(style: Int) = apply { checkedTextStyle = style }

        /** A color or a drawable resource for the indicator view. */
        fun indicatorBackgound(res: Int) = apply { indicatorBackground = res }
        fun indicatorColor(color: Int) = apply { indicatorColor = color }
        fun normalBackground(res: Int) = apply { normalBackground = res }
        fun itemLayout(layout: Int) = apply { itemLayout = layout }
        fun tabTextViewId(id: Int) = apply { tabTextViewId = id }
        fun tabIndicatorViewId(id: Int) = apply { tabIndicatorViewId = id }
        fun tabIndicatorHeight(px: Int) = apply { tabIndicatorHeight = px }
    }
}
