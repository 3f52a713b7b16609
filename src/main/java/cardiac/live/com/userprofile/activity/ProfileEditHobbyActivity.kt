/*
 * Lets the user tick hobbies from the server list and saves them as one comma-joined string.
 * Preselected names come from the checkedHobbies extra, and the checked state lives in mChecked
 * rather than in the rows. The result is posted only after the server accepts it.
 */
package cardiac.live.com.userprofile.activity

import android.view.View
import android.widget.CheckBox
import cardiac.live.com.livecardiacandroid.activity.BaseActivity
import cardiac.live.com.livecardiacandroid.bean.ProfileEditParams
import cardiac.live.com.livecardiacandroid.presenter.DefaultPresenter
import cardiac.live.com.livecardiacandroid.utils.BusUtil
import cardiac.live.com.livecardiacandroid.utils.ToastUtils
import cardiac.live.com.userprofile.R
import cardiac.live.com.userprofile.bean.HobbyBean
import cardiac.live.com.userprofile.event.UserprofileEvent
import cardiac.live.com.userprofile.mvp.model.UserProfileModule
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 选择爱好：勾选 getHobbies 的标签，保存后以 UpdateInfoResultEvent(2002, "a,b") 回传
 */
@Route(path = "/userinfo/editHobby")
class ProfileEditHobbyActivity : BaseActivity<DefaultPresenter>() {
    private val mHobbies = mutableListOf<HobbyBean.DataBean>()
    /**
     * Insertion order is kept, so the saved text lists preselected names first and new picks in
     * click order; a name added twice is stored once.
     */
    private val mChecked = LinkedHashSet<String>()

    override fun getResourceId(): Int = R.layout.profile_list_layout

    override fun init() {
        // Empty pieces are dropped, so "a,,b" yields a and b.
        intent.getStringExtra("checkedHobbies")?.split(",")?.filter { it.isNotEmpty() }?.let { mChecked.addAll(it) }
        val adapter = simpleAdapter(mHobbies, R.layout.item_hobby_check) { helper, item ->
            val box = helper.getView<CheckBox>(R.id.mItemHobbyCheck)
            val name = item.name ?: ""
            box.text = name
            // The state is reset from mChecked on every bind, so recycled rows never show a stale
            // tick.
            box.isChecked = name in mChecked
            // The CheckBox has already toggled when its click listener runs, so isChecked is the
            // new state.
            box.setOnClickListener { if (box.isChecked) mChecked.add(name) else mChecked.remove(name) }
        }
        showList("爱好", adapter)
        mHeadView?.setRightText("保存", onViewClick = View.OnClickListener { save() })
        UserProfileModule.getHobbies({
            mHobbies.addAll(it)
            adapter.notifyDataSetChanged()
        }, { ToastUtils.showToast(this, it) })
    }

    private fun save() {
        // Names are joined in set order; for example, b and then c gives b,c.
        val text = mChecked.joinToString(",")
        UserProfileModule.updateMineProfile(ProfileEditParams().apply { hobby = text }, {
            BusUtil.postEvent(UserprofileEvent.UpdateInfoResultEvent(2002, text))
            finish()
        }, { ToastUtils.showToast(this, it) })
    }
}
