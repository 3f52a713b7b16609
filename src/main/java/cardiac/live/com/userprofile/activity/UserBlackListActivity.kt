/*
 * Shows page 1 of the user's blacklist with a 移除 button on each row. A successful removal notifies
 * the other member over chat and drops the row locally.
 */
package cardiac.live.com.userprofile.activity

import android.view.View
import android.widget.TextView
import cardiac.live.com.livecardiacandroid.activity.BaseActivity
import cardiac.live.com.livecardiacandroid.module.arouterservice.IChatMsgProvider
import cardiac.live.com.livecardiacandroid.presenter.DefaultPresenter
import cardiac.live.com.livecardiacandroid.utils.ToastUtils
import cardiac.live.com.userprofile.R
import cardiac.live.com.userprofile.adapter.UserProfileBlackItemClickListener
import cardiac.live.com.userprofile.bean.UserProfileBlackItemBean
import cardiac.live.com.userprofile.mvp.model.UserProfileModule
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 黑名单：点击进入主页，"移除"解除拉黑
 */
@Route(path = "/userinfo/blackList")
class UserBlackListActivity : BaseActivity<DefaultPresenter>() {
    private val mList = mutableListOf<UserProfileBlackItemBean>()
    /**
     * The adapter is built at construction, but the lambda only runs when rows bind, and
     * removeBlack is tied to each row's own item.
     */
    private val mAdapter = simpleAdapter(mList) { helper, item ->
        helper.bindSimple(item.fullHeadPortraitUrl, item.nickname)
        helper.itemView.setOnClickListener(UserProfileBlackItemClickListener(item))
        val remove = helper.getView<TextView>(R.id.mItemSimpleButton)
        remove.text = "移除"
        // Setting the text and visibility on every bind keeps recycled rows consistent.
        remove.visibility = View.VISIBLE
        remove.setOnClickListener { removeBlack(item) }
    }

    override fun getResourceId(): Int = R.layout.profile_list_layout

    override fun init() {
        showList("黑名单", mAdapter)
        UserProfileModule.getUserBlackList(1, {
            mList.addAll(it)
            mAdapter.notifyDataSetChanged()
        }, { ToastUtils.showToast(this, it) })
    }

    private fun removeBlack(item: UserProfileBlackItemBean) {
        // Nothing changes locally until the server confirms; on failure only a toast shows and the
        // row stays.
        UserProfileModule.removeUserBlack(item.blackMemberId, {
            //通知对方已解除拉黑
            UserProfileModule.sendCmd(item.blackMemberId, 0, ARouter.getInstance().navigation(IChatMsgProvider::class.java))
            // The bean has no equals, so remove matches this exact instance in mList.
            mList.remove(item)
            mAdapter.notifyDataSetChanged()
        }, { ToastUtils.showToast(this, it) })
    }
}
