/*
 * Relays network status changes, registered as an ARouter service. initListener attaches a
 * NetworkStatusHelper listener; each change posts a connect or disconnect event on the bus, then
 * passes the same state to the callback. init does nothing, so nothing is reported until
 * initListener runs.
 */
package com.dradavia.stranger_chat.provider

import android.content.Context
import anet.channel.status.NetworkStatusHelper
import cardiac.live.com.livecardiacandroid.event.CommonEvent
import cardiac.live.com.livecardiacandroid.module.arouterservice.INetWorkStatusProvider
import cardiac.live.com.livecardiacandroid.utils.BusUtil
import com.alibaba.android.arouter.facade.annotation.Route

@Route(name = "网络服务提供商", path = "/appService/listenNetWork")
class ImlNetWorkStatusProvider : INetWorkStatusProvider {

    override fun init(context: Context?) {
    }

    override fun initListener(mCall: (isConnected: Boolean) -> Unit) {
        NetworkStatusHelper.addStatusChangeListener(object : NetworkStatusHelper.INetworkStatusChangeListener {
            override fun onNetworkStatusChanged(status: NetworkStatusHelper.NetworkStatus?) {
                when (status) {
                    // Only NO and NONE count as disconnected; any other status, including null,
                    // falls to the else branch and reports connected.
                    NetworkStatusHelper.NetworkStatus.NO, NetworkStatusHelper.NetworkStatus.NONE -> {
                        BusUtil.postEvent(CommonEvent.NetDisConnectedEvent())
                        mCall.invoke(false)
                    }
                    else -> {
                        BusUtil.postEvent(CommonEvent.NetConnectedEvent())
                        mCall.invoke(true)
                    }
                }
            }
        })
    }
}
