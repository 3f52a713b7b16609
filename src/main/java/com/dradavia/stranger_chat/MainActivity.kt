/*
 * Registers on the event bus, attaches MainFragmentChangeHelper to mMainContainer and forwards
 * each checked radio id in mMainTabGroup to showPosition. Checking mMakeFriend at the end of init
 * selects the starting page. A LoginNowEvent posted from anywhere opens the login type screen. The
 * bus registration made in init is undone in onDestroy.
 */
package com.dradavia.stranger_chat

import cardiac.live.com.livecardiacandroid.activity.BaseActivity
import cardiac.live.com.livecardiacandroid.event.LoginEvent
import cardiac.live.com.livecardiacandroid.presenter.DefaultPresenter
import cardiac.live.com.livecardiacandroid.utils.BusUtil
import cardiac.live.com.livecardiacandroid.utils.RouteUtils
import cardiac.live.com.main.R
import cardiac.live.module.MainFragmentChangeHelper
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.Subscribe

/**
 * The launcher: the five bottom buttons switch the main fragments in one container.
 */
class MainActivity : BaseActivity<DefaultPresenter>() {
    val mChangeHelper = MainFragmentChangeHelper()

    override fun getResourceId(): Int = R.layout.activity_main

    override fun init() {
        BusUtil.registe(this)
        // The helper is set up before any check can reach showPosition.
        mChangeHelper.initHelper(this, R.id.mMainContainer)
        // The listener is set before the check below, so the initial selection reaches the helper
        // too.
        mMainTabGroup.setOnCheckedChangeListener { _, checkedId -> mChangeHelper.showPosition(checkedId) }
        mMainTabGroup.check(R.id.mMakeFriend)
    }

    @Subscribe
    fun loginNow(event: LoginEvent.LoginNowEvent) {
        // This only navigates; the event carries no data.
        RouteUtils.routeNavigation("/login/loginType")
    }

    override fun onDestroy() {
        super.onDestroy()
        BusUtil.unRegiste(this)
    }
}
