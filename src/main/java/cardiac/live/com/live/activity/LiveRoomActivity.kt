/*
 * Routed live room page opened by LiveJoinRoomHelper, titled 直播间 followed by the roomId extra.
 */
package cardiac.live.com.live.activity

import cardiac.live.page.TitlePageActivity

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/live/liveRoom")
class LiveRoomActivity : TitlePageActivity() {
    override val pageTitle: String
        get() = "直播间 " + intent.getStringExtra("roomId")
}
