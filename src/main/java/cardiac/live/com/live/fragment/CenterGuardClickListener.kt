/*
 * A click listener that opens the profile detail screen for the member of the guard bean it was
 * built with, using that bean's memberId.
 */
package cardiac.live.com.live.fragment

import android.view.View

import cardiac.live.com.userprofile.activity.ProfileUserInfoDetailActivity
import cardiac.live.com.userprofile.bean.AnchorFinishResultBean

internal class CenterGuardClickListener(private val centerItem: AnchorFinishResultBean.DataBean.MemberGuardBean) : View.OnClickListener {

    /**
     * 点击中间头像
     */
    override fun onClick(v: View) {
        ProfileUserInfoDetailActivity.goToDetail(centerItem.memberId)
    }
}
