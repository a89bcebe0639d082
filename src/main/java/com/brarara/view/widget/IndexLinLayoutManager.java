/*
 * Linear layout manager that reports it can never scroll vertically, so the RecyclerView leaves
 * every vertical drag to its enclosing container. Horizontal behaviour is unchanged from the
 * parent class.
 */
package com.brarara.view.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 首页内嵌列表：自身不滚动，随外层页面滚动
 */
public class IndexLinLayoutManager extends LinearLayoutManager {

    public IndexLinLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
