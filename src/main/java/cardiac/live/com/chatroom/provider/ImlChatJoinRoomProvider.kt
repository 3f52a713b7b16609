package cardiac.live.com.chatroom.provider

import android.content.Context

import cardiac.live.com.livecardiacandroid.activity.BaseActivity
import cardiac.live.com.livecardiacandroid.module.arouterservice.IChatJoinRoomProvider
import cardiac.live.com.livecardiacandroid.utils.RouteUtils

import com.alibaba.android.arouter.facade.annotation.Route

@Route(name = "进入聊天室", path = "/chatroomService/joinRoom")
class ImlChatJoinRoomProvider : IChatJoinRoomProvider {
    private var mActivity: BaseActivity<*>? = null

    override fun init(context: Context?) {
    }

    override fun customInit(activity: BaseActivity<*>?) {
        mActivity = activity
    }

    override fun validateJoinRoom(id: String?) {
        RouteUtils.routeNavigationResult("/chatroom/chatRoom").withString("roomId", id).navigation(mActivity)
    }
}
