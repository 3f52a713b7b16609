/*
 * Touch handling depends on one flag. Page changes through setCurrentItem still work while the
 * flag is off.
 */
package cardiac.live.com.livecardiacandroid.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

/** A ViewPager whose swipe paging is off until allScroll(true). */
class NoTouchViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    private var scrollEnabled = false

    fun allScroll(enable: Boolean) {
        scrollEnabled = enable
    }

    /**
     * When off, the pager neither intercepts nor consumes touches, so child views still receive
     * them.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = scrollEnabled && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent): Boolean = scrollEnabled && super.onTouchEvent(ev)
}
