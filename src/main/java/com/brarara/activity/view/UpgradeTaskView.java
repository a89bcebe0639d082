/*
 * A card inviting the user to upgrade to another app. bindUpgrade sets the card background and the
 * target app's name, and makes the button open the download link.
 */
package com.brarara.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarara.activity.bean.PartJobIndexBean;
import com.corrode.inveigh.leading.R;

import common.core.router.NavigationUtils;

/**
 * 升级任务：下载新版本应用
 */
public class UpgradeTaskView extends LinearLayout {

    public UpgradeTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_upgrade_task, this);
    }

    /**
     * Each call replaces the previous click listener, so the button always opens the most recently
     * bound URL.
     */
    public void bindUpgrade(final PartJobIndexBean.UpgradeBean upgrade, int backgroundRes) {
        setBackgroundResource(backgroundRes);
        ((TextView) findViewById(R.id.upgrade_app)).setText("升级到「" + upgrade.getTo_app_name() + "」");
        // The URL is read when the button is tapped, from the upgrade object captured at bind
        // time.
        findViewById(R.id.upgrade_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.openUrl(upgrade.getDownload_url());
            }
        });
    }
}
