/*
 * Shows the anchor's end-of-live summary from a JSON extra: avatar and name, then up to three
 * guard avatars in fixed slots. init parses the extra with GsonUtil and fills the anchor views,
 * linking the avatar to AnchorUserIdClickListener. It then walks the three slot ids in rank order,
 * hiding empty slots and giving each filled one the listener for its place.
 */
package cardiac.live.com.live.activity

import android.view.View
import android.widget.TextView
import cardiac.live.com.live.fragment.AnchorUserIdClickListener
import cardiac.live.com.live.fragment.CenterGuardClickListener
import cardiac.live.com.live.fragment.LeftGuardClickListener
import cardiac.live.com.live.fragment.RightGuardClickListener
import cardiac.live.com.livecardiacandroid.activity.BaseActivity
import cardiac.live.com.livecardiacandroid.presenter.DefaultPresenter
import cardiac.live.com.livecardiacandroid.utils.GsonUtil
import cardiac.live.com.livecardiacandroid.utils.ImageUtil
import cardiac.live.com.userprofile.R
import cardiac.live.com.userprofile.bean.AnchorFinishResultBean
import com.alibaba.android.arouter.facade.annotation.Route
import de.hdodenhof.circleimageview.CircleImageView

/**
 * 直播结束页：主播和前三名守护（第一名居中），点击进入主页。
 * 结果由开播方以 JSON 放在 extra "anchor_finish"（AnchorFinishResultBean.DataBean）
 */
@Route(path = "/live/anchorFinish")
class AnchorFinishActivity : BaseActivity<DefaultPresenter>() {

    override fun getResourceId(): Int = R.layout.activity_anchor_finish

    override fun init() {
        // mHeadView is null when the layout has no common header, and then no title is set.
        mHeadView?.setCenterTitle("直播已结束")
        // If parsing gives null, init stops here and the layout keeps its default views.
        val data = GsonUtil.fromJson(intent.getStringExtra("anchor_finish"), AnchorFinishResultBean.DataBean::class.java) ?: return
        ImageUtil.loadAvatarImage(data.avatar, findViewById<CircleImageView>(R.id.mAnchorFinishAvatar))
        findViewById<TextView>(R.id.mAnchorFinishName).text = data.nickname
        findViewById<View>(R.id.mAnchorFinishAvatar).setOnClickListener(AnchorUserIdClickListener(data.id))

        val guards = data.memberGuardList ?: emptyList()
        // Slot order maps rank to place: guard 0 goes to the center, 1 to the left and 2 to the
        // right. With two guards, the right slot is hidden.
        listOf(R.id.mAnchorFinishCenter, R.id.mAnchorFinishLeft, R.id.mAnchorFinishRight).forEachIndexed { i, id ->
            val view = findViewById<CircleImageView>(id)
            val guard = guards.getOrNull(i)
            // INVISIBLE rather than GONE keeps the empty slot's space, so the other avatars stay
            // where they are.
            view.visibility = if (guard == null) View.INVISIBLE else View.VISIBLE
            if (guard == null) return@forEachIndexed
            ImageUtil.loadAvatarImage(guard.avatar, view)
            view.setOnClickListener(
                when (i) {
                    0 -> CenterGuardClickListener(guard)
                    1 -> LeftGuardClickListener(guard)
                    else -> RightGuardClickListener(guard)
                }
            )
        }
    }
}
