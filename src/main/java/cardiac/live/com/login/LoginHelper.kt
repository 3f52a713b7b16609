/*
 * Wraps IM login and logout; login results are only logged, and logout also wipes the saved app
 * session.
 */
package cardiac.live.com.login

import cardiac.live.com.livecardiacandroid.config.getSharePrefrences
import com.imsdk.ImClient
import timber.log.Timber

/**
 * Logs the IM account in and out over the IM service.
 */
class LoginHelper {

    fun imLogin(easemobId: String?, password: String?) {
        ImClient.getInstance().login(easemobId, password) { success, error ->
            if (success) {
                Timber.tag("TAG").d("IM登录成功:$easemobId")
            } else {
                Timber.tag("TAG").e("IM登录失败:$error")
            }
        }
    }

    /**
     * Clears the saved app login, then logs out of IM; the callback runs once IM has logged out.
     */
    fun logoutAppAndIm(callback: () -> Unit) {
        // commit writes synchronously, so id and token are gone before IM logout starts.
        getSharePrefrences().edit().remove("id").remove("token").commit()
        // Both logout results are ignored, so callback runs either way.
        ImClient.getInstance().logout { _, _ -> callback() }
    }
}
