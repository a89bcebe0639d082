/*
 * Binds each task card's title, subtitle, reward, time and button label into item_job_task. It
 * registers the button for child clicks, so the host reacts to the button rather than the whole
 * row.
 */
package common.core.partjob.adapter;

import com.brarara.activity.bean.PartJobIndexBean;
import com.brarara.base.adapter.BaseQuickAdapter;
import com.corrode.inveigh.leading.R;

import java.util.List;

/**
 * 兼职任务卡片，按钮点击领取
 */
public class JobTaskAdapter extends BaseQuickAdapter<PartJobIndexBean.MyCardBean> {

    public JobTaskAdapter(List<PartJobIndexBean.MyCardBean> data) {
        super(R.layout.item_job_task, data);
    }

    @Override
    protected void convert(ViewHolder helper, PartJobIndexBean.MyCardBean item) {
        helper.setText(R.id.job_title, item.getTxt())
                .setText(R.id.job_subtitle, item.getSubtitle())
                .setText(R.id.job_money, "+" + item.getMoney() + "元")
                .setText(R.id.job_time, item.getTime_second())
                .setText(R.id.job_btn, item.getBut_txt())
                .addOnClickListener(R.id.job_btn);
    }
}
