/*
 * Routed page that only shows the title 发布动态 through TitlePageActivity.
 */
package cardiac.live.com.circle

import cardiac.live.page.TitlePageActivity

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/circle/publishInteraction")
class PublishInteractionActivity : TitlePageActivity() {
    override val pageTitle: String
        get() = "发布动态"
}
