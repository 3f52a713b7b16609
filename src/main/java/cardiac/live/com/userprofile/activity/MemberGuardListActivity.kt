/*
 * Shows one page of a member's guards as avatar-and-name rows, using the shared list helpers from
 * ProfileListHelper.
 */
package cardiac.live.com.userprofile.activity

import cardiac.live.com.livecardiacandroid.activity.BaseActivity
import cardiac.live.com.livecardiacandroid.presenter.DefaultPresenter
import cardiac.live.com.livecardiacandroid.utils.ToastUtils
import cardiac.live.com.userprofile.R
import cardiac.live.com.userprofile.adapter.ProfileMemberGuardClickListener
import cardiac.live.com.userprofile.bean.MemberGuardBean
import cardiac.live.com.userprofile.mvp.model.UserProfileModule
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * "user_id" 的守护列表，点击进入守护者主页
 */
@Route(path = "/userinfo/memberGuardList")
class MemberGuardListActivity : BaseActivity<DefaultPresenter>() {
    private val mList = mutableListOf<MemberGuardBean.DataBean.ListBean>()

    override fun getResourceId(): Int = R.layout.profile_list_layout

    override fun init() {
        // The binder runs for each bound row, so every row gets its own click listener built from
        // that row's item.
        val adapter = simpleAdapter(mList) { helper, item ->
            helper.bindSimple(item.fullHeadPortraitUrl, item.nickname)
            helper.itemView.setOnClickListener(ProfileMemberGuardClickListener(item))
        }
        showList("守护列表", adapter)
        // Only page 1 is requested. Results are appended to mList and the whole adapter is
        // refreshed; a failure leaves the list empty and shows a toast.
        UserProfileModule.getGuardedList(intent.getStringExtra("user_id"), 1, {
            mList.addAll(it)
            adapter.notifyDataSetChanged()
        }, { ToastUtils.showToast(this, it) })
    }
}
