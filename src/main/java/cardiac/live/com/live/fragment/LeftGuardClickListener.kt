package cardiac.live.com.live.fragment

import android.view.View

import cardiac.live.com.userprofile.activity.ProfileUserInfoDetailActivity
import cardiac.live.com.userprofile.bean.AnchorFinishResultBean

import kotlin.jvm.internal.Ref

internal class LeftGuardClickListener(private val leftItem: Ref.ObjectRef<AnchorFinishResultBean.DataBean.MemberGuardBean>) : View.OnClickListener {

    /**
     * The element is read on each click, and a null element throws.
     */
    override fun onClick(v: View) {
        ProfileUserInfoDetailActivity.goToDetail(leftItem.element!!.memberId)
    }
}
