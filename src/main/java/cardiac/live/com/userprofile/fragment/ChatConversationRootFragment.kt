/*
 * A title page fragment that only sets its title to 消息.
 */
package cardiac.live.com.userprofile.fragment

import cardiac.live.page.TitlePageFragment

class ChatConversationRootFragment : TitlePageFragment() {
    override val pageTitle: String
        get() = "消息"
}
