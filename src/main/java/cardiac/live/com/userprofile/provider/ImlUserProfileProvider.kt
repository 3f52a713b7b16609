/*
 * Exposes account-binding, phone-binding dialog and system-message calls to other modules through
 * an ARouter route, mostly by delegating to UserProfileModule.
 */
package cardiac.live.com.userprofile.provider

import android.content.Context

import cardiac.live.com.livecardiacandroid.provider.IUserProfileProvider
import cardiac.live.com.login.view.BindPhoneDialog
import cardiac.live.com.userprofile.mvp.model.UserProfileModule

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/userProfileService/userProfileProvider", name = "")
class ImlUserProfileProvider : IUserProfileProvider {
    /**
     * Only the success path is forwarded, unpacked into the wxStatus and phoneStatus strings, so
     * on failure the caller is never called back.
     */
    override fun getAccountBindStatus(success: (wxStatus: String, phoneStatus: String) -> Unit) {

        UserProfileModule.getAccountBindStatus({
            success.invoke(it.wxStatus, it.phoneStatus)
        }, {
            // errors are ignored here
        })
    }

    override fun bindPhone(mContext: Context, ondismiss: () -> Unit) {
        BindPhoneDialog(mContext).apply {
            show()
            // The dismiss callback is attached after show(), so it is handed to a dialog that is
            // already on screen.
            setMDismiss(ondismiss)
        }
    }

    override fun init(context: Context?) {
    }

    override fun readSystemMsg(success: () -> Unit, error: (msg: String) -> Unit) {
        UserProfileModule.readSystemMsg(success, error)
    }

    override fun getUnreadSystemMsg(success: (size: Int) -> Unit, error: (msg: String) -> Unit) {
        UserProfileModule.getSystemMsgUnreadSize(success, error)
    }
}
