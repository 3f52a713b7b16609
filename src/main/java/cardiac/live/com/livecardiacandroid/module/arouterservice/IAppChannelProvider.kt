/*
 * ARouter service that gives the channel name for a context, or null.
 */
package cardiac.live.com.livecardiacandroid.module.arouterservice

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

interface IAppChannelProvider : IProvider {
    fun getChannelName(context: Context?): String?
}
