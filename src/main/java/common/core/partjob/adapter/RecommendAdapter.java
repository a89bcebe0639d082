/*
 * Recommendation list adapter that shows one shared title above the first row. The title lives in
 * a field that convert reads, so setTitle redraws every bound row to pick it up.
 */
package common.core.partjob.adapter;

import android.text.TextUtils;
import android.view.View;

import com.brarara.activity.bean.PartJobIndexBean;
import com.brarara.base.adapter.BaseQuickAdapter;
import com.corrode.inveigh.leading.R;

import java.util.List;

/**
 * 推荐列表，标题显示在第一行上方
 */
public class RecommendAdapter extends BaseQuickAdapter<PartJobIndexBean.ListBean> {

    private String title;

    public RecommendAdapter(List<PartJobIndexBean.ListBean> data) {
        super(R.layout.item_recommend, data);
    }

    public void setTitle(String title) {
        this.title = title;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder helper, PartJobIndexBean.ListBean item) {
        boolean first = helper.getAdapterPosition() == 0;
        // Visibility is set on every row, not just the first, because a recycled holder that once
        // showed the header must hide it again. A null or empty title hides it everywhere.
        helper.getView(R.id.recommend_title).setVisibility(first && !TextUtils.isEmpty(title) ? View.VISIBLE : View.GONE);
        helper.setText(R.id.recommend_title, title)
                .setText(R.id.item_title, item.getTitle())
                .setText(R.id.item_desc, item.getDesc())
                .setText(R.id.item_btn, item.getBtn_txt())
                .addOnClickListener(R.id.item_btn);
    }
}
