// Stand-in for the in-house "binding" library's paging list view (not served here): a RecyclerView over totalList, page counting and a "no content" view.
package com.binding.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.binding.interfaces.BindRefreshListener;
import java.util.ArrayList;
import java.util.List;

public class BindListView extends FrameLayout {
    private final RecyclerView recyclerView;
    private final TextView noContentView;
    private final List<Object> totalList = new ArrayList<>();
    private BindRefreshListener listener;
    private View.OnClickListener noContentClick;
    private int currntPage = 1;
    private boolean loading;
    private boolean noMore;

    public BindListView(Context context) {
        this(context, null);
    }

    public BindListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        noContentView = new TextView(context);
        noContentView.setText("暂无内容，点击重试");
        noContentView.setGravity(Gravity.CENTER);
        noContentView.setVisibility(GONE);
        noContentView.setOnClickListener(v -> {
            if (noContentClick != null) noContentClick.onClick(v);
        });
        addView(noContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0 && !view.canScrollVertically(1)) pullUp();
            }
        });
    }

    public List<Object> getTotalList() {
        return totalList;
    }

    public RecyclerView getRefreshView() {
        return recyclerView;
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public int getCurrntPage() {
        return currntPage;
    }

    public void resetPage() {
        currntPage = 1;
        noMore = false;
    }

    public void setOnRefresshListener(BindRefreshListener listener) {
        this.listener = listener;
    }

    public void setNoContentClick(View.OnClickListener click) {
        noContentClick = click;
    }

    /** The user pulled down: asks the listener for the first page again. */
    public void pullDown() {
        if (listener != null) listener.pullDownRefresh();
    }

    /** The list reached its end: asks the listener for the next page, once at a time. */
    public void pullUp() {
        if (listener == null || loading || noMore || totalList.isEmpty()) return;
        loading = true;
        listener.pullUpToLoadMore();
    }

    /** A loaded page: page 1 replaces the list, later pages append; null (a failed load) changes nothing. */
    public void addData(List<?> list) {
        loading = false;
        if (list == null) return;
        if (currntPage == 1) totalList.clear();
        totalList.addAll(list);
        noMore = list.isEmpty();
        if (!noMore) currntPage++;
    }

    public void notifyObserverDataChanged() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) adapter.notifyDataSetChanged();
        noContentView.setVisibility(totalList.isEmpty() ? VISIBLE : GONE);
    }
}
