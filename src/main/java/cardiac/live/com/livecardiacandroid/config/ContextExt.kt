/*
 * Lets any Context convert dp to pixels by calling dip2px with itself.
 */
package cardiac.live.com.livecardiacandroid.config

import android.content.Context

fun Context.dip2px(dp: Float): Int = dip2px(this, dp)
