/*
 * A vertical list of unlock tasks under a title, with a refresh button. The constructor inflates
 * the layout into the view itself and wires the button to the listener. setTaskData rebuilds the
 * rows from the bean each time it is called.
 */
package com.brarara.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarara.activity.bean.PartJobIndexBean;
import com.corrode.inveigh.leading.R;

import common.core.util.DisplayUtils;

/**
 * 解锁任务列表，可换一批
 */
public class UnlockPartTaskView extends LinearLayout {

    /**
     * Called when the refresh button is tapped.
     */
    public interface TaskListener {
        void onRefresh();
    }

    private TaskListener listener;

    public UnlockPartTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout is inflated directly into this view, which is why the lookups below use
        // findViewById on this.
        inflate(context, R.layout.view_unlock_part_task, this);
        findViewById(R.id.unlock_refresh).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before setTaskLinsenter is called does nothing.
                if (listener != null) listener.onRefresh();
            }
        });
    }

    public void bindTaskData(PartJobIndexBean.InterceptionAdBean bean, String source) {
        // Rendering is delegated to setTaskData.
        setTaskData(bean);
    }

    public void setTaskData(PartJobIndexBean.InterceptionAdBean bean) {
        ((TextView) findViewById(R.id.unlock_title)).setText(bean.getTitle());
        LinearLayout list = findViewById(R.id.unlock_list);
        // Clearing first means a rebind replaces the rows instead of adding to them.
        list.removeAllViews();
        // The title has already been set, so a null list leaves a titled view with no rows.
        if (bean.getList() == null) return;
        for (PartJobIndexBean.TaskBean task : bean.getList()) {
            TextView row = new TextView(getContext());
            // Each row is built in code with the name, two spaces, the description, dark grey text
            // and 6 dp of vertical padding.
            row.setText(task.getName() + "  " + task.getDesc());
            row.setTextColor(Color.parseColor("#333333"));
            row.setPadding(0, DisplayUtils.dpToPx(6), 0, DisplayUtils.dpToPx(6));
            list.addView(row);
        }
    }

    public void setTaskLinsenter(TaskListener listener) {
        this.listener = listener;
    }
}
