package cardiac.live.com.live.fragment

import android.view.View

import cardiac.live.com.userprofile.activity.ProfileUserInfoDetailActivity

import kotlin.jvm.internal.Ref

internal class AnchorUserIdClickListener(private val anchorUserId: Ref.ObjectRef<String>) : View.OnClickListener {

    /**
     * The id is read from the holder on each click, so later assignments apply.
     */
    override fun onClick(v: View) {
        ProfileUserInfoDetailActivity.goToDetail(anchorUserId.element)
    }
}
