// Stand-in for the in-house "binding" library's refresh listener (not served here).
package com.binding.interfaces;

public interface BindRefreshListener {
    void pullDownRefresh();

    void pullUpToLoadMore();
}
