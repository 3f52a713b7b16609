/*
 * ARouter service for profile tasks: account bind status reported as two strings, phone binding
 * with a dismiss callback, marking system messages read, and the unread count.
 */
package cardiac.live.com.livecardiacandroid.provider

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

interface IUserProfileProvider : IProvider {
    fun getAccountBindStatus(success: (String, String) -> Unit)
    fun bindPhone(mContext: Context, ondismiss: () -> Unit)
    fun readSystemMsg(success: () -> Unit, error: (String) -> Unit)
    fun getUnreadSystemMsg(success: (Int) -> Unit, error: (String) -> Unit)
}
