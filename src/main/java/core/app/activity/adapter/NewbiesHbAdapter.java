/*
 * Binds each newbie red-packet entry into item_newbies_hb. The avatar is set from the drawable
 * resource id returned by getAvatar, and the name and time go into their text views unchanged.
 */
package core.app.activity.adapter;

import android.widget.ImageView;

import com.brarara.activity.bean.NewbiesHbBean;
import com.brarara.base.adapter.BaseQuickAdapter;
import com.corrode.inveigh.leading.R;

import java.util.List;

// 新手红包领取名单：头像、昵称、日期
public class NewbiesHbAdapter extends BaseQuickAdapter<NewbiesHbBean> {

    public NewbiesHbAdapter(List<NewbiesHbBean> data) {
        super(R.layout.item_newbies_hb, data);
    }

    @Override
    protected void convert(ViewHolder helper, NewbiesHbBean item) {
        ((ImageView) helper.getView(R.id.avatar_iv)).setImageResource(item.getAvatar());
        helper.setText(R.id.name_tv, item.getName())
                .setText(R.id.time_tv, item.getTime());
    }
}
