/*
 * Binds LiveListBean rows into one RecyclerView, choosing the row layout from fitViewType.
 * onCreateViewHolder picks between two layouts. convert fills either a room's name, cover and
 * click, or a banner row's images. Clicks reach the caller through the callback given to
 * setItemClick, as an adapter position.
 */
package cardiac.live.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import cardiac.live.com.live.bean.LiveListBean
import cardiac.live.com.livecardiacandroid.utils.ImageUtil
import cardiac.live.com.main.R

import com.binding.adapter.BaseRecycleAapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Live rooms (type 1) and banner rows (types 2 and 3) in one list; only rooms are clickable.
 */
class LiveListAdapter(data: MutableList<LiveListBean.DataBean.ListBean>) :
    BaseRecycleAapter<LiveListBean.DataBean.ListBean>(R.layout.item_live_room, data) {

    private var mItemClick: ((Int) -> Unit)? = null

    fun setItemClick(click: (position: Int) -> Unit) {
        mItemClick = click
    }

    /**
     * A null item counts as a room. Every type other than 1 gets the banner layout, so types 2 and
     * 3 share it.
     */
    override fun getItemViewType(position: Int): Int = getItem(position)?.fitViewType ?: 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Kept because convert builds ImageViews from this context.
        mContext = parent.context
        val layout = if (viewType == 1) R.layout.item_live_room else R.layout.item_live_banner
        return BaseViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false))
    }

    override fun convert(helper: BaseViewHolder?, item: LiveListBean.DataBean.ListBean?) {
        if (helper == null || item == null) return
        if (item.fitViewType == 1) {
            helper.setText(R.id.mLiveRoomName, item.title ?: item.nickname)
            ImageUtil.loadImage(item.cover, helper.getView(R.id.mLiveRoomCover))
            helper.itemView.setOnClickListener {
                // The position is read at click time, not bind time. It is negative while the row
                // is being removed, so such clicks are dropped.
                if (helper.adapterPosition >= 0) mItemClick?.invoke(helper.adapterPosition)
            }
            return
        }
        val row = helper.getView<LinearLayout>(R.id.mLiveBannerRow)
        // A recycled row still holds the previous banners, so it is emptied before one ImageView
        // per banner is added.
        row.removeAllViews()
        item.bannerList?.forEach {
            val image = ImageView(mContext)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            // Width 0 with weight 1 splits the row evenly: three banners take a third each.
            row.addView(image, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
            ImageUtil.loadImage(it.fullImageUrl, image)
        }
    }
}
