/*
 * Shared pieces for the profile list screens: a titled RecyclerView setup, a single-layout adapter
 * built from a bind lambda, and an avatar-plus-text row binder.
 */
package cardiac.live.com.userprofile.activity

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cardiac.live.com.livecardiacandroid.activity.BaseActivity
import cardiac.live.com.livecardiacandroid.utils.ImageUtil
import cardiac.live.com.userprofile.R
import com.binding.adapter.BaseRecycleAapter
import com.chad.library.adapter.base.BaseViewHolder

//列表页共用：标题 + profile_list_layout 里的 RecyclerView
internal fun BaseActivity<*>.showList(title: String, adapter: RecyclerView.Adapter<*>) {
    mHeadView?.setCenterTitle(title)
    // Needs a content view containing mProfileList, as profile_list_layout has.
    val listView = findViewById<RecyclerView>(R.id.mProfileList)
    listView.layoutManager = LinearLayoutManager(this)
    listView.adapter = adapter
}

/**
 * layoutId defaults to item_profile_simple, the row layout that bindSimple fills.
 */
internal fun <T> simpleAdapter(list: MutableList<T>, layoutId: Int = R.layout.item_profile_simple, bind: (BaseViewHolder, T) -> Unit) =
    object : BaseRecycleAapter<T>(layoutId, list) {
        override fun convert(helper: BaseViewHolder?, item: T?) {
            // A row whose holder or item is null is left unbound instead of passing null to bind.
            if (helper != null && item != null) bind(helper, item)
        }
    }

//item_profile_simple：头像 + 文字
internal fun BaseViewHolder.bindSimple(avatar: String?, text: String?) {
    ImageUtil.loadAvatarImage(avatar, getView(R.id.mItemSimpleAvatar))
    getView<TextView>(R.id.mItemSimpleText).text = text
}
