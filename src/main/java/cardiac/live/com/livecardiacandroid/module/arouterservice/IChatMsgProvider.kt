/*
 * ARouter service interface through which code sends TransportMsgRootObj command messages to a
 * single IM user.
 */
package cardiac.live.com.livecardiacandroid.module.arouterservice

import cardiac.live.com.livecardiacandroid.bean.TransportMsgRootObj

import com.alibaba.android.arouter.facade.template.IProvider

interface IChatMsgProvider : IProvider {
    /** Sends obj as a command message to the IM account userId; callback runs once it is sent. */
    fun sendNormalSingleMsgWithCmdObj(userId: String, obj: TransportMsgRootObj, callback: () -> Unit)
}
