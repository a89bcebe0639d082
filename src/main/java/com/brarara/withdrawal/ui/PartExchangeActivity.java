/*
 * Screen for exchanging a balance chosen by the data_type extra. initData reads the type and loads
 * the current amount, and the exchange button runs the same flow on another path. Both go through
 * request, which shows a progress dialog and posts data_type. On success it writes exchange_coupon
 * into the balance text and toasts the server's txt; on failure it toasts the error message.
 */
package com.brarara.withdrawal.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarara.base.BaseActivity;
import com.corrode.inveigh.leading.R;

import common.core.remote.ApiClient;
import common.core.util.ToastUtils;
import rx.functions.Action1;

/**
 * 兼职余额兑换：显示 data_type 对应的余额，向服务端申请兑换
 */
public class PartExchangeActivity extends BaseActivity {

    private String dataType;
    private TextView balanceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_exchange);
    }

    @Override
    public void initViews() {
        balanceText = findViewById(R.id.exchange_balance);
        findViewById(R.id.btn_exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request("part_job/exchange");
            }
        });
    }

    @Override
    public void initData() {
        // Must run before any request, since both the initial load and the button send this value;
        // a missing extra leaves it null.
        dataType = getIntent().getStringExtra("data_type");
        request("part_job/coupon");
    }

    private void request(String path) {
        showProgressDialog("请稍候...");
        ApiClient.request(path, ApiClient.params("data_type", dataType), ExchangeBean.class).subscribe(new Action1<ExchangeBean>() {
            @Override
            public void call(ExchangeBean bean) {
                closeProgressDialog();
                // e.g. exchange_coupon "12.5" shows 可兑换余额 12.5元; an empty txt then shows no toast.
                balanceText.setText("可兑换余额 " + bean.exchange_coupon + "元");
                ToastUtils.showToast(bean.txt);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                closeProgressDialog();
                ToastUtils.showToast(e.getMessage());
            }
        });
    }

    public static class ExchangeBean {
        public String exchange_coupon;
        public String txt;
    }
}
