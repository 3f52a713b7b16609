/*
 * Logs out of app and IM, posting CreateTouristIdEvent in the logout callback, then opens the
 * login type screen.
 */
package com.dradavia.stranger_chat

import cardiac.live.com.livecardiacandroid.event.CommonEvent
import cardiac.live.com.livecardiacandroid.utils.BusUtil
import cardiac.live.com.livecardiacandroid.utils.RouteUtils
import cardiac.live.com.login.LoginHelper

internal object LogoutAction : () -> Unit {
    override fun invoke() {
        LoginHelper().logoutAppAndIm({
            BusUtil.postEvent(CommonEvent.CreateTouristIdEvent())
        })
        // Runs as soon as logoutAppAndIm returns, without waiting for its callback.
        RouteUtils.routeNavigationResult("/login/loginType").navigation()
    }
}
