/*
 * Opens the profile detail screen for the left guard entry, using the memberId of the bean passed
 * at construction.
 */
package cardiac.live.com.live.fragment

import android.view.View

import cardiac.live.com.userprofile.activity.ProfileUserInfoDetailActivity
import cardiac.live.com.userprofile.bean.AnchorFinishResultBean

internal class LeftGuardClickListener(private val leftItem: AnchorFinishResultBean.DataBean.MemberGuardBean) : View.OnClickListener {

    override fun onClick(v: View) {
        ProfileUserInfoDetailActivity.goToDetail(leftItem.memberId)
    }
}
