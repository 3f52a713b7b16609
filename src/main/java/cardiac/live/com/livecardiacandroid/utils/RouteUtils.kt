/*
 * Thin helpers over ARouter: navigate to a path at once, or get its postcard to fill in first.
 */
package cardiac.live.com.livecardiacandroid.utils

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

object RouteUtils {

    /**
     * The result is whatever navigation returns; callers cast it, for example to a provider type.
     */
    fun routeNavigation(path: String): Any? = ARouter.getInstance().build(path).navigation()

    /** The postcard for path, to add extras before navigation(). */
    fun routeNavigationResult(path: String): Postcard = ARouter.getInstance().build(path)
}
