/*
 * Row of user labels, rebuilt from a UserCommonVo on each displayInfo call.
 */
package cardiac.live.com.livecardiacandroid.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import cardiac.live.com.baseconfig.R
import cardiac.live.com.livecardiacandroid.bean.UserCommonVo

/**
 * 用户标签行：按 SHOWLEVEL 显示 UserCommonVo 里的等级标签
 */
class CustomLogicView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    enum class SHOWLEVEL { AGE_VIP_OFFICAL }

    fun displayInfo(vo: UserCommonVo?, level: SHOWLEVEL) {
        // Cleared first so repeated calls do not stack labels. A null vo or a null rank leaves the
        // row empty.
        removeAllViews()
        //AGE_VIP_OFFICAL: 目前 UserCommonVo 只带主播等级
        val rank = vo?.anchorRoleRank ?: return
        addView(TextView(context).apply {
            // Rank 3 gives 主播Lv.3. The padding values are in pixels.
            text = "主播Lv.$rank"
            textSize = 11f
            setTextColor(resources.getColor(R.color.white))
            setBackgroundResource(R.drawable.shape_recentage_red)
            setPadding(12, 2, 12, 2)
        })
    }
}
