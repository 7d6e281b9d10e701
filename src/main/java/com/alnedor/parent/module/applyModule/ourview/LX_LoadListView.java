/*
 * A ListView that listens to its own scrolling and, when scrolling comes to rest with the last row
 * on screen, calls the ILoadListener set through setInterface so the host can append the next
 * page.
 */
package com.alnedor.parent.module.applyModule.ourview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 滑到底部时加载更多的 ListView：列表停在最后一条时通知 ILoadListener 加载下一页
 */
public class LX_LoadListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Null until setInterface is called; while it is null, reaching the bottom does nothing.
     */
    private ILoadListener iLoadListener;

    public LX_LoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ListView holds one scroll listener, so a later setOnScrollListener call by a host
        // would replace this one and stop load-more.
        setOnScrollListener(this);
    }

    public void setInterface(ILoadListener iLoadListener) {
        this.iLoadListener = iLoadListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 停止滑动且最后一条已显示时加载更多
        if (scrollState == SCROLL_STATE_IDLE && iLoadListener != null
                && getLastVisiblePosition() == getCount() - 1) {
            iLoadListener.onLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    //加载更多的回调接口
    public interface ILoadListener {
        void onLoad();
    }
}
