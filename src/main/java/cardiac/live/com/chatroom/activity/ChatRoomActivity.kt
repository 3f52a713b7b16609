/*
 * Routed chat room page, titled 聊天室 followed by the roomId extra that ImlChatJoinRoomProvider
 * puts.
 */
package cardiac.live.com.chatroom.activity

import cardiac.live.page.TitlePageActivity

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/chatroom/chatRoom")
class ChatRoomActivity : TitlePageActivity() {
    override val pageTitle: String
        get() = "聊天室 " + intent.getStringExtra("roomId")
}
