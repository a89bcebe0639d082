/*
 * Data model for the part-time job home page. Its fields mirror the server response, with public
 * fields alongside getters. Amounts and flags stay as strings, and count_down_second is the only
 * numeric field. PartTaskTimerView reads count_down_txt and count_down_second, UnlockPartTaskView
 * reads interception_ad, and UpgradeTaskView reads upgrade. Nested objects and lists may be null
 * when the server leaves them out.
 */
package com.brarara.activity.bean;

import java.util.List;

/**
 * 兼职首页数据，字段名与服务端一致
 */
public class PartJobIndexBean {

    public String exchange_coupon_type;
    public String exchange_coupon;// 当前余额
    public String exchange_coupon_withdraw;// 离提现还差
    public String popup_show;
    public PopupBean popup;
    public String look_video_ad;
    public String tips_show_csj;
    public String tips_show_gdt;
    public String tips_show_ks;
    public String grade_url;
    public BackInterceptBean back_intercept;
    public String open_new_part_job;
    public InterceptionAdPopupBean interception_ad_popup;
    public List<String> user_withdraw;
    public String interception_status;
    public String total_num;
    public List<MyCardBean> my_card;
    public UpgradeBean upgrade;
    public InterceptionAdBean interception_ad;
    /**
     * count_down_txt becomes the timer label, and PartTaskTimerView shows an empty label when it
     * is null.
     */
    public String count_down_status;
    public String count_down_txt;
    /**
     * Seconds left. When this is zero or negative, the timer view shows it without ticking or
     * calling its listener.
     */
    public long count_down_second;
    public RecommendAdBean recommend_ad;

    public String getExchange_coupon_type() { return exchange_coupon_type; }
    public String getExchange_coupon() { return exchange_coupon; }
    public String getExchange_coupon_withdraw() { return exchange_coupon_withdraw; }
    public String getPopup_show() { return popup_show; }
    public PopupBean getPopup() { return popup; }
    public String getLook_video_ad() { return look_video_ad; }
    public String getTips_show_csj() { return tips_show_csj; }
    public String getTips_show_gdt() { return tips_show_gdt; }
    public String getTips_show_ks() { return tips_show_ks; }
    public String getGrade_url() { return grade_url; }
    public BackInterceptBean getBack_intercept() { return back_intercept; }
    public String getOpen_new_part_job() { return open_new_part_job; }
    public InterceptionAdPopupBean getInterception_ad_popup() { return interception_ad_popup; }
    public List<String> getUser_withdraw() { return user_withdraw; }
    public String getInterception_status() { return interception_status; }
    public String getTotal_num() { return total_num; }
    public List<MyCardBean> getMy_card() { return my_card; }
    public UpgradeBean getUpgrade() { return upgrade; }
    public InterceptionAdBean getInterception_ad() { return interception_ad; }
    public String getCount_down_status() { return count_down_status; }
    public String getCount_down_txt() { return count_down_txt; }
    public long getCount_down_second() { return count_down_second; }
    public RecommendAdBean getRecommend_ad() { return recommend_ad; }

    /**
     * One reward card. Unlike the other nested beans, it has setters for its display text, so the
     * client can change a card after it loads.
     */
    public static class MyCardBean {
        public String reward_code;
        public String money;
        public String but_txt;
        public String txt;
        public String subtitle;
        /**
         * This is a string, unlike the numeric count_down_second on the parent.
         */
        public String time_second;

        public String getReward_code() { return reward_code; }
        public String getMoney() { return money; }
        public void setMoney(String money) { this.money = money; }
        public String getBut_txt() { return but_txt; }
        public void setBut_txt(String but_txt) { this.but_txt = but_txt; }
        public String getTxt() { return txt; }
        public void setTxt(String txt) { this.txt = txt; }
        public String getSubtitle() { return subtitle; }
        public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
        public String getTime_second() { return time_second; }
        public void setTime_second(String time_second) { this.time_second = time_second; }
    }

    /**
     * Popup content: a title, a step heading and the step descriptions in display order.
     */
    public static class PopupBean {
        public String title;
        public String step_title;
        public List<String> step_desc;

        public String getTitle() { return title; }
        public String getStep_title() { return step_title; }
        public List<String> getStep_desc() { return step_desc; }
    }

    /**
     * Back-intercept settings, with status and money both as strings.
     */
    public static class BackInterceptBean {
        public String status;
        public String money;

        public String getStatus() { return status; }
        public String getMoney() { return money; }
    }

    /**
     * Text for the popup tied to the interception task.
     */
    public static class InterceptionAdPopupBean {
        public String txt;

        public String getTxt() { return txt; }
    }

    /**
     * Upgrade target. UpgradeTaskView shows to_app_name in its label and opens download_url when
     * its button is tapped.
     */
    public static class UpgradeBean {
        public String to_package_name;
        public String to_app_name;
        public String download_url;
        public InterceptDataBean intercept_data;

        public String getTo_package_name() { return to_package_name; }
        public String getTo_app_name() { return to_app_name; }
        public String getDownload_url() { return download_url; }
        public InterceptDataBean getIntercept_data() { return intercept_data; }
    }

    /**
     * Title and ordered steps shown for the upgrade interception.
     */
    public static class InterceptDataBean {
        public String title;
        public List<String> step;

        public String getTitle() { return title; }
        public List<String> getStep() { return step; }
    }

    /**
     * 解锁任务：完成列表中的任务后解锁视频任务
     */
    public static class InterceptionAdBean {
        public String title;
        public List<TaskBean> list;

        public String getTitle() { return title; }
        public List<TaskBean> getList() { return list; }
    }

    /**
     * One row in the unlock list, rendered as name, two spaces, then desc.
     */
    public static class TaskBean {
        public String name;
        public String desc;

        public String getName() { return name; }
        public String getDesc() { return desc; }
    }

    /**
     * Title and entries of the recommended-ad block.
     */
    public static class RecommendAdBean {
        public String title;
        public List<ListBean> list;

        public String getTitle() { return title; }
        public List<ListBean> getList() { return list; }
    }

    /**
     * A recommended entry with its button text and the link it opens.
     */
    public static class ListBean {
        public String title;
        public String desc;
        public String btn_txt;
        public String jump_url;

        public String getTitle() { return title; }
        public String getDesc() { return desc; }
        public String getBtn_txt() { return btn_txt; }
        public String getJump_url() { return jump_url; }
    }
}
