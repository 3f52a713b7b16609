/*
 * Fills a bottom bar with a follow button on another member's page. The bar is hidden on one's own
 * page or when no member info is given.
 */
package cardiac.live.com.userprofile.module

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cardiac.live.com.livecardiacandroid.bean.MineMemberInfoBean
import cardiac.live.com.livecardiacandroid.config.getSharePrefrences
import cardiac.live.com.livecardiacandroid.utils.ToastUtils
import cardiac.live.com.userprofile.mvp.model.UserProfileModule

/**
 * 详情页底部按钮：看别人的主页时显示"关注"，自己的主页不显示
 */
class ApplyMediaHelper(private val context: Context, private val container: LinearLayout, private val intent: Intent?) {
    fun addButtonByUser(info: MineMemberInfoBean.DataBean?) {
        // Cleared first, so repeated calls never stack buttons.
        container.removeAllViews()
        val userId = intent?.getStringExtra("user_id")
        // The page's user_id is compared with the id saved at login.
        if (info == null || userId == getSharePrefrences().getString("id", "")) {
            container.visibility = View.GONE
            return
        }
        container.visibility = View.VISIBLE
        val follow = TextView(context).apply {
            gravity = Gravity.CENTER
            textSize = 16f
            setTextColor(Color.parseColor("#222222"))
            setPadding(0, 36, 0, 36)
        }
        follow.text = "关注"
        follow.setOnClickListener {
            // On success the label becomes 已关注 and the button is disabled, which blocks a second
            // follow; on failure only a toast shows.
            UserProfileModule.followed(userId, { follow.text = "已关注"; follow.isEnabled = false }, { ToastUtils.showToast(context, it) })
        }
        // A width of 0 with weight 1 makes the button fill the bar.
        container.addView(follow, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
    }
}
