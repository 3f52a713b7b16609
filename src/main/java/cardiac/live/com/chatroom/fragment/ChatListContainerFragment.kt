/*
 * Title-only fragment page labelled 派对 through TitlePageFragment.
 */
package cardiac.live.com.chatroom.fragment

import cardiac.live.page.TitlePageFragment

class ChatListContainerFragment : TitlePageFragment() {
    override val pageTitle: String
        get() = "派对"
}
