/*
 * A routed title page that only supplies its page title, 登录.
 */
package cardiac.live.com.login

import cardiac.live.page.TitlePageActivity

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/login/loginType")
class LoginTypeActivity : TitlePageActivity() {
    override val pageTitle: String
        get() = "登录"
}
