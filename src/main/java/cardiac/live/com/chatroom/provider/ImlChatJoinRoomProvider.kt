/*
 * Lets other modules open a chat room through an ARouter service path. validateJoinRoom routes
 * straight to the chat room page with the id as roomId, with no password check. It navigates from
 * whichever activity ApplicationDelegate reports in the foreground.
 */
package cardiac.live.com.chatroom.provider

import android.content.Context

import cardiac.live.com.livecardiacandroid.ApplicationDelegate
import cardiac.live.com.livecardiacandroid.activity.BaseActivity
import cardiac.live.com.livecardiacandroid.module.arouterservice.IChatJoinRoomProvider
import cardiac.live.com.livecardiacandroid.utils.RouteUtils

import com.alibaba.android.arouter.facade.annotation.Route

@Route(name = "进入聊天室", path = "/chatroomService/joinRoom")
class ImlChatJoinRoomProvider : IChatJoinRoomProvider {
    override fun init(context: Context?) {
    }

    // ARouter keeps one instance for all screens, so no activity is kept here
    override fun customInit(activity: BaseActivity<*>?) {
    }

    override fun validateJoinRoom(id: String?) {
        // The foreground activity comes from ApplicationDelegate, so ApplicationDelegate.init must
        // have run.
        RouteUtils.routeNavigationResult("/chatroom/chatRoom").withString("roomId", id)
            .navigation(ApplicationDelegate.getDelegateInstance()?.foregroundActivity as? BaseActivity<*>)
    }
}
