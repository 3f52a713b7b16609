package cardiac.live.com.live.module

import android.content.Context

import cardiac.live.com.livecardiacandroid.activity.BaseActivity
import cardiac.live.com.livecardiacandroid.module.arouterservice.ILiveJoinRoomProvider

import com.alibaba.android.arouter.facade.annotation.Route

@Route(name = "进入直播间", path = "/liveService/joinRoom")
class ImlLiveJoinRoomProvider : ILiveJoinRoomProvider {
    private var mHelper: LiveJoinRoomHelper? = null

    override fun init(context: Context?) {
    }

    override fun customInit(activity: BaseActivity<*>?) {
        mHelper = activity?.let { LiveJoinRoomHelper(it) }
    }

    override fun validateJoinRoom(id: String?) {
        mHelper?.validateNeedPwd(id)
    }
}
