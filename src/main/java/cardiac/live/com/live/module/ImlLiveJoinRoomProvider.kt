/*
 * ARouter service that other modules call to enter a live room. validateJoinRoom hands the
 * foreground activity to a new LiveJoinRoomHelper, which checks for a password before routing.
 */
package cardiac.live.com.live.module

import android.content.Context

import cardiac.live.com.livecardiacandroid.ApplicationDelegate
import cardiac.live.com.livecardiacandroid.activity.BaseActivity
import cardiac.live.com.livecardiacandroid.module.arouterservice.ILiveJoinRoomProvider

import com.alibaba.android.arouter.facade.annotation.Route

@Route(name = "进入直播间", path = "/liveService/joinRoom")
class ImlLiveJoinRoomProvider : ILiveJoinRoomProvider {
    override fun init(context: Context?) {
    }

    // ARouter keeps one instance for all screens, so no activity is kept here
    override fun customInit(activity: BaseActivity<*>?) {
    }

    /**
     * Nothing happens without a foreground BaseActivity. A helper is made per call, so no activity
     * is kept.
     */
    override fun validateJoinRoom(id: String?) {
        (ApplicationDelegate.getDelegateInstance()?.foregroundActivity as? BaseActivity<*>)?.let { LiveJoinRoomHelper(it).validateNeedPwd(id) }
    }
}
