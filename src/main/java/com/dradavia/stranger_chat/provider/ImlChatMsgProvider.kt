/*
 * Serves IChatMsgProvider at the ARouter path /appService/chatMsg. sendNormalSingleMsgWithCmdObj
 * turns the object into JSON with GsonUtil and sends it to userId as a command with action
 * CMD_ACTION. callback runs only on success; a failure is only logged, so the caller is never
 * told.
 */
package com.dradavia.stranger_chat.provider

import android.content.Context
import cardiac.live.com.livecardiacandroid.bean.TransportMsgRootObj
import cardiac.live.com.livecardiacandroid.module.arouterservice.IChatMsgProvider
import cardiac.live.com.livecardiacandroid.utils.GsonUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.imsdk.ImClient
import timber.log.Timber

/**
 * Sends transport objects to one user as IM command messages, their body the object's JSON.
 */
@Route(path = "/appService/chatMsg")
class ImlChatMsgProvider : IChatMsgProvider {

    /**
     * No set-up is needed; ARouter calls this once when it first creates the provider.
     */
    override fun init(context: Context?) {
    }

    override fun sendNormalSingleMsgWithCmdObj(userId: String, obj: TransportMsgRootObj, callback: () -> Unit) {
        ImClient.getInstance().sendCmd(userId, CMD_ACTION, GsonUtil.toJsonStr(obj)) { success, error ->
            if (success) {
                callback()
            } else {
                Timber.tag("TAG").e("透传消息发送失败:$error")
            }
        }
    }

    companion object {
        /**
         * The sender and any receiver must use this same action string.
         */
        const val CMD_ACTION = "transport_msg"
    }
}
