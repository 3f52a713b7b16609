/*
 * Supplies the app's channel name, registered as an ARouter service; getChannelName reads it from
 * the APK through Walle, and init does nothing.
 */
package com.dradavia.stranger_chat.service

import android.content.Context
import cardiac.live.com.livecardiacandroid.module.arouterservice.IAppChannelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.meituan.android.walle.WalleChannelReader

@Route(name = "渠道号", path = "/appService/channel")
class ImlAppChannelProvider : IAppChannelProvider {

    override fun init(context: Context?) {

    }

    override fun getChannelName(context: Context?): String? {
        if (context != null) {
            val channel = WalleChannelReader.getChannel(context)
            // Fall back to the default channel when the APK carries no Walle channel
            return if (channel.isNullOrBlank()) {
                "jiujiu_test"
            }else{
                channel
            }
        }
        // A null context yields an empty string rather than the fallback channel.
        return ""
    }

}
