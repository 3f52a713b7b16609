/*
 * Opens the profile detail screen for the clicked blacklist entry's blackMemberId; a null item
 * passes a null id.
 */
package cardiac.live.com.userprofile.adapter

import android.view.View
import cardiac.live.com.userprofile.activity.ProfileUserInfoDetailActivity
import cardiac.live.com.userprofile.bean.UserProfileBlackItemBean

internal class UserProfileBlackItemClickListener(private val item: UserProfileBlackItemBean?) : View.OnClickListener {

    override fun onClick(view: View) {
        ProfileUserInfoDetailActivity.goToDetail(item?.blackMemberId)
    }
}
