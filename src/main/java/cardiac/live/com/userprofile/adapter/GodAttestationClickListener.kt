/*
 * Opens the godAttestation web page when its button is clicked, unless the bound item already has
 * state 2. The URL carries the stored token and hasandroid=1 and goes to the "/common/web" route
 * as web_url.
 */
package cardiac.live.com.userprofile.adapter

import android.view.View
import cardiac.live.com.livecardiacandroid.config.getSharePrefrences
import cardiac.live.com.livecardiacandroid.constants.NetConstant
import cardiac.live.com.livecardiacandroid.utils.RouteUtils
import cardiac.live.com.userprofile.bean.AuthBean
import timber.log.Timber

internal class GodAttestationClickListener(private val item: AuthBean.DataBean?) :
    View.OnClickListener {

    override fun onClick(view: View) {
        // A null item counts as not yet verified, so the page still opens.
        if (item != null) {
            if (item.state == 2) {
                return//已认证
            }
        }
        // The token is read from shared preferences at click time, so the latest stored value is
        // used.
        val webUrl = "${NetConstant.webPrefix}godAttestation?token=${getSharePrefrences().getString(
            "token", ""
        )}&hasandroid=1"
        Timber.tag("TAG").d("打印加载地址:${NetConstant.webPrefix}godAttestation")
        RouteUtils.routeNavigationResult("/common/web").withString("web_url", webUrl).navigation()
    }
}
