/*
 * Opens the profile detail screen for the anchor user id given at construction whenever the view
 * is clicked.
 */
package cardiac.live.com.live.fragment

import android.view.View

import cardiac.live.com.userprofile.activity.ProfileUserInfoDetailActivity

internal class AnchorUserIdClickListener(private val anchorUserId: String?) : View.OnClickListener {

    override fun onClick(v: View) {
        ProfileUserInfoDetailActivity.goToDetail(anchorUserId)
    }
}
