// Stand-in for the in-house "binding" library's adapter base (not served here): a BaseQuickAdapter with plain BaseViewHolders.
package com.binding.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import java.util.List;

public abstract class BaseRecycleAapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public BaseRecycleAapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
