/*
 * Round avatar with a pendant image laid over it, inflated from a layout. showAppAvatar loads both
 * URLs through ImageUtil, which drops stale results when the views are reused.
 */
package cardiac.live.com.livecardiacandroid.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import cardiac.live.com.baseconfig.R
import cardiac.live.com.livecardiacandroid.utils.ImageUtil
import de.hdodenhof.circleimageview.CircleImageView

/**
 * 圆形头像加挂件
 */
class AppPendantView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val circleImageView: CircleImageView?
    private val mPendant: ImageView

    init {
        View.inflate(context, R.layout.view_app_pendant, this)
        circleImageView = findViewById(R.id.mAppAvatar)
        mPendant = findViewById(R.id.mAppPendant)
    }

    fun showAppAvatar(avatarUrl: String?, pendantUrl: String?, memberId: String?) {
        // If the layout has no avatar view, no avatar is loaded.
        circleImageView?.let { ImageUtil.loadAvatarImage(avatarUrl, it) }
        // Hidden when there is no pendant URL. loadImage still runs, so an empty URL clears a
        // pendant shown before.
        mPendant.visibility = if (pendantUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        ImageUtil.loadImage(pendantUrl, mPendant)
    }
}
