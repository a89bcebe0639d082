/*
 * Shows the newbie red-packet page: the amount from the intent, a list of sample recipients dated
 * today, and a red-packet dialog on top. Either choice in that dialog fetches an ad config and
 * loads a reward ad. Success opens PartJobActivity and closes this page. A missing config or a
 * load error shows the dialog again. Back is disabled, so the dialog is the only way forward.
 */
package com.brarara.activity.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import core.app.activity.adapter.NewbiesHbAdapter;
import core.app.activity.dialog.HbDialog;
import app.ad.manager.AdManager;
import common.core.router.NavigationUtils;
import core.app.common.decoration.SpaceItemDecoration;
import app.core.framework.helper.AdReporter;
import core.app.reward.loader.RewardAdLoader;
import common.core.util.DisplayUtils;
import common.core.util.ToastUtils;

import com.corrode.inveigh.leading.R;
import com.brarara.activity.bean.NewbiesHbBean;
import com.brarara.ad.bean.AdConfig;
import com.brarara.base.TopBaseActivity;

import stream.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class NewbieHbActivity extends TopBaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen(true);
        setContentView(R.layout.activity_newbies_hb);

        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
    }

    public final void initView() {
        // The same two extras are read again from the intent when the dialog is re-shown after a
        // failure.
        String money = getIntent().getStringExtra("money");
        String txt = getIntent().getStringExtra("txt");

        TextView moneyTv = findViewById(R.id.money_tv);
        moneyTv.setText(money);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dpToPx(12.0F)));
        recyclerView.setNestedScrollingEnabled(false);

        NewbiesHbAdapter adapter = new NewbiesHbAdapter(null);
        recyclerView.setAdapter(adapter);

        // Every row shows the current day's date.
        String time = DisplayUtils.formatTime(System.currentTimeMillis(), "yyyy.MM.dd");

        String[] nameAry = {"星河漫步", "青柠汽水", "晚风小筑", "云朵糖", "南山有鹿",
                "橘子味", "夏日微光", "Momo.", "木木三", "清浅时光"};

        // Indexed with the same i as nameAry in the loop below, so both arrays must have the same
        // length.
        int[] avatarAry = {
                R.drawable.kxjr_xgibi_avatar5, R.drawable.ngt_wfjvqg_avatar4, R.drawable.mhoggj_lsvayr_avatar8,
                R.drawable.gidowm_ejf_avatar9, R.drawable.mwkbo_lek_avatar10, R.drawable.ndc_gndglo_avatar6,
                R.drawable.fiirm_gnm_avatar1, R.drawable.jjzop_tsqu_avatar3, R.drawable.lhfn_gydj_avatar2,
                R.drawable.jzsqy_ihklo_avatar7
        };

        List<NewbiesHbBean> dataList = new ArrayList<>();
        int size = nameAry.length;
        // [0,1,2,3,4,5]
        int start = (int) Math.round(Math.random() * (size / 2));

        for (int i = start; i < size; i++) {
            NewbiesHbBean bean = new NewbiesHbBean();
            bean.setTime(time);
            bean.setName(nameAry[i]);
            bean.setAvatar(avatarAry[i]);
            dataList.add(bean);
        }
        adapter.setNewData(dataList);

        showHbDialog(money, txt);
    }

    /**
     * Re-created each time it is needed. Receive and close both lead to loadReward, so closing
     * does not skip the ad.
     */
    public final void showHbDialog(String money, String txt) {
        if (!isFinishing()) {
            HbDialog dialog = new HbDialog(this);
            dialog.setData(money, txt, "newbie");
            dialog.setBackCancelable(false);
            dialog.setOutsideCancelable(false);
            dialog.setCallback(new HbDialog.Callback() {
                @Override
                public void onReceive() {
                    loadReward();
                }

                @Override
                public void onClose() {
                    loadReward();
                }
            });
            dialog.show();
            dialog.startAnimation();

            AdReporter.getInstance().reportEvent("newbies8_B");
        }
    }

    public final void loadReward() {
        // The literal arguments are passed through to AdManager unchanged.
        AdManager.getInstance().fetchConfig("新手8.0", "13", "0", "1", "1", "1")
                .subscribe(new ResultCallback<AdConfig>() {
                    @Override
                    public void call(AdConfig config) {
                        // No config or no ad source shows the dialog again, since back is disabled
                        // and the dialog is the only way to retry.
                        if (config == null || TextUtils.isEmpty(config.getAd_source())) {
                            showHbDialog(getIntent().getStringExtra("money"), getIntent().getStringExtra("txt"));
                            return;
                        }
                        // Loads a reward ad using the config's eCPM. Progress is shown on start
                        // and closed on success or error.
                        RewardAdLoader.load(config.getEcpm(), new RewardAdLoader.Callback() {
                            @Override
                            public void onStart() {
                                showProgressDialog("奖励领取中…");
                            }

                            @Override
                            public void onSuccess() {
                                closeProgressDialog();
                                // The source extra "newbie" goes to the next page before this one
                                // finishes.
                                NavigationUtils.startActivity(PartJobActivity.class.getName(),
                                        "source", "newbie");
                                finish();
                            }

                            @Override
                            public void onError(int code, String msg) {
                                closeProgressDialog();
                                // The error can arrive after the page has closed. In that case no
                                // toast is shown; otherwise the dialog is shown again to retry.
                                if (isFinishing()) return;
                                ToastUtils.showToast(msg);
                                showHbDialog(getIntent().getStringExtra("money"), getIntent().getStringExtra("txt"));
                            }
                        });
                    }
                });
    }

}
