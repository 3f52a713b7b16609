/*
 * Lists skill certifications on the shared list screen with its own VerifySkillsAdapter and row
 * layout, calling UserProfileApi directly instead of going through UserProfileModule.
 */
package cardiac.live.com.userprofile.activity

import cardiac.live.com.livecardiacandroid.activity.BaseActivity
import cardiac.live.com.livecardiacandroid.net.RetrofitManager
import cardiac.live.com.livecardiacandroid.net.fail
import cardiac.live.com.livecardiacandroid.net.ok
import cardiac.live.com.livecardiacandroid.presenter.DefaultPresenter
import cardiac.live.com.livecardiacandroid.utils.ToastUtils
import cardiac.live.com.userprofile.R
import cardiac.live.com.userprofile.adapter.VerifySkillsAdapter
import cardiac.live.com.userprofile.api.UserProfileApi
import cardiac.live.com.userprofile.bean.AuthBean
import com.alibaba.android.arouter.facade.annotation.Route
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 技能认证列表（男神认证、1V1 认证等）
 */
@Route(path = "/userinfo/verifySkills")
class VerifySkillsActivity : BaseActivity<DefaultPresenter>() {
    private val mList = mutableListOf<AuthBean.DataBean>()

    override fun getResourceId(): Int = R.layout.profile_list_layout

    override fun init() {
        val adapter = VerifySkillsAdapter(this, R.layout.item_verify_skill, mList)
        showList("技能认证", adapter)
        // The request runs on io and delivers on the main thread. A missing data becomes an empty
        // list, so addAll always gets a list.
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
            .skillsList
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ok({ list: List<AuthBean.DataBean> ->
                mList.addAll(list)
                // Errors from ok and from fail both end in a toast with the message.
                adapter.notifyDataSetChanged()
            }, { ToastUtils.showToast(this, it) }) { t: AuthBean -> t.data ?: emptyList() },
                fail { ToastUtils.showToast(this, it) })
    }
}
