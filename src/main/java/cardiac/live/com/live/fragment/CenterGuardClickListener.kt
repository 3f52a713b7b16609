package cardiac.live.com.live.fragment

import android.view.View

import cardiac.live.com.userprofile.activity.ProfileUserInfoDetailActivity
import cardiac.live.com.userprofile.bean.AnchorFinishResultBean

import kotlin.jvm.internal.Ref

/**
 * The element is read at click time, not when the listener is built. A null element throws on
 * click.
 */
internal class CenterGuardClickListener(private val centerItem: Ref.ObjectRef<AnchorFinishResultBean.DataBean.MemberGuardBean>) : View.OnClickListener {

    /**
     * 点击中间头像
     */
    override fun onClick(v: View) {
        ProfileUserInfoDetailActivity.goToDetail(centerItem.element!!.memberId)
    }
}
