/*
 * ARouter service whose initListener registers a callback that is told whether the network is
 * connected.
 */
package cardiac.live.com.livecardiacandroid.module.arouterservice

import com.alibaba.android.arouter.facade.template.IProvider

interface INetWorkStatusProvider : IProvider {
    fun initListener(mCall: (isConnected: Boolean) -> Unit)
}
