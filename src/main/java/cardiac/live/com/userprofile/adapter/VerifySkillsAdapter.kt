/*
 * Binds each authentication entry into a card with image, name, description, status label and
 * action button. convert first fills the card from the item's own fields through setupAttributes.
 * For the two known ids, it then overwrites image, name and description with fixed local content
 * and attaches the listener that opens the matching web page. The item's state picks the status
 * text, colors and button text. State 1 leaves the button without a listener.
 */
package cardiac.live.com.userprofile.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import cardiac.live.com.livecardiacandroid.config.excludeNull
import cardiac.live.com.livecardiacandroid.utils.ImageUtil
import cardiac.live.com.userprofile.R
import cardiac.live.com.userprofile.bean.AuthBean
import com.binding.adapter.BaseRecycleAapter
import com.chad.library.adapter.base.BaseViewHolder

class VerifySkillsAdapter(
    var mCustomContext: Context,
    layoutId: Int,
    list: MutableList<AuthBean.DataBean>
) : BaseRecycleAapter<AuthBean.DataBean>(layoutId, list) {

    override fun convert(helper: BaseViewHolder?, item: AuthBean.DataBean?) {

        // Runs for every item, so entries with any other id keep their server-supplied image, name
        // and description and the listener set in setupAttributes.
        this.setupAttributes(item, helper)
        when (item?.id) {

            "verity_male_id" -> {
                this.setupAttributes(item, helper)
                helper?.getView<ImageView>(R.id.mVerifySkillImage)?.setImageResource(R.drawable.skill_pic_bg)
                helper?.getView<TextView>(R.id.mVerifySkillName)?.text = "男神认证"
                helper?.getView<TextView>(R.id.mVerifySkillContent)?.text = "男神申请需要实名认证，客服核对后，可通过认证。"
                // Replaces the listener set in setupAttributes; the new one returns early when the
                // state is 2.
                helper?.getView<TextView>(R.id.mVerifySkillButton)?.setOnClickListener(
                    GodAttestationClickListener(
                        item
                    )
                )
            }
            "verity_1v1_id" -> {
                this.setupAttributes(item, helper)
                helper?.getView<ImageView>(R.id.mVerifySkillImage)?.setImageResource(R.drawable.skill_pic_bg_1v1)
                helper?.getView<TextView>(R.id.mVerifySkillName)?.text = "1V1认证"
                helper?.getView<TextView>(R.id.mVerifySkillContent)?.text = "认证通过后可设置单价：100-600心动币/分钟"
                helper?.getView<TextView>(R.id.mVerifySkillButton)?.setOnClickListener(
                    RealNameFirstStepClickListener(
                        item
                    )
                )
            }
        }
        // In review (state 1) the button stays without a listener, also after the two branches above set theirs
        if (item?.state == 1) helper?.getView<TextView>(R.id.mVerifySkillButton)?.setOnClickListener(null)
    }

    /*****
     * 1, verity_male_id  男神
     * 2、verity_1v1_id   1v1
     */
    private fun setupAttributes(item: AuthBean.DataBean?, helper: BaseViewHolder?) {

        // item and helper are asserted non-null here, so a null item or holder throws
        // NullPointerException.
        ImageUtil.loadImage(item!!.detailsImageUrl, helper!!.getView(R.id.mVerifySkillImage))
        helper.getView<TextView>(R.id.mVerifySkillName).excludeNull(item.detailsName, "暂无名称")
        val mVerifySkillStatus = helper.getView<TextView>(R.id.mVerifySkillStatus)
        helper.getView<TextView>(R.id.mVerifySkillContent).excludeNull(item.detailsDescribe)
        val mVerifySkillButton = helper.getView<TextView>(R.id.mVerifySkillButton)
        var mVerifySkillStatusText: String
        // Defaults are a red status color, the "去认证" button text and a red button background.
        // State 0 and unknown states keep the red background, and unknown states also keep the red
        // color.
        var color = mContext.resources.getColor(R.color.color_fffc7274)
        var skillButtonText = "去认证"
        var skillButtonBg: Drawable = mContext.resources.getDrawable(R.drawable.shape_recentage_red)
        // This listener is the default. convert replaces it for the two known ids, and state 1
        // clears it.
        mVerifySkillButton.setOnClickListener(VerifySkillsSetupClickListener(item))
        // Example: state 3 shows "审核失败" in red with a "修改资料" button on the red background. State 2
        // shows "审核通过" in gray with "已认证" and the red background.
        when (item.state) {
            0 -> {
                mVerifySkillStatusText = "未认证"
                color = mContext.resources.getColor(R.color.color_999999)
            }
            1 -> {
                mVerifySkillStatusText = "审核中"
                skillButtonText = "修改资料"
                color = mContext.resources.getColor(R.color.color_fffc7274)
                skillButtonBg = mContext.resources.getDrawable(R.drawable.shape_recentage_gray)
                // convert clears the listener again after its branches, because those branches set
                // a new one.
                mVerifySkillButton.setOnClickListener(null)
            }
            2 -> {
                mVerifySkillStatusText = "审核通过"
                skillButtonText = "已认证"
                color = mContext.resources.getColor(R.color.color_999999)
            }
            3 -> {
                mVerifySkillStatusText = "审核失败"
                skillButtonText = "修改资料"
                color = mContext.resources.getColor(R.color.color_fffc7274)
            }
            else -> {
                // Any other state gets an empty status label but keeps the default button text,
                // color and background.
                mVerifySkillStatusText = ""
            }
        }
        mVerifySkillStatus.text = mVerifySkillStatusText
        mVerifySkillStatus.setTextColor(color)
        mVerifySkillButton.text = skillButtonText
        mVerifySkillButton.setBackgroundDrawable(skillButtonBg)
    }
}
