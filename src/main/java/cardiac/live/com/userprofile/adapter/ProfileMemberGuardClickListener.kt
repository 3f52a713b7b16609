/*
 * Opens the profile detail screen for the clicked guard entry's memberId; a null item passes a
 * null id.
 */
package cardiac.live.com.userprofile.adapter

import android.view.View
import cardiac.live.com.userprofile.activity.ProfileUserInfoDetailActivity
import cardiac.live.com.userprofile.bean.MemberGuardBean

internal class ProfileMemberGuardClickListener(private val item: MemberGuardBean.DataBean.ListBean?) : View.OnClickListener {

    override fun onClick(view: View) {
        ProfileUserInfoDetailActivity.goToDetail(item?.memberId)
    }
}
