/*
 * Result of a reward claim, wrapped in a single settlement_template object.
 */
package com.brarara.activity.bean;

/**
 * 领取奖励的结果
 */
public class PartRewardBean {

    public SettlementTemplateBean settlement_template;

    public SettlementTemplateBean getSettlement_template() { return settlement_template; }

    /**
     * Everything the settlement popup needs. The amounts and the withdrawal flag are strings as
     * received.
     */
    public static class SettlementTemplateBean {
        public String title;
        public String money;// 本次获得
        public String my_coin;// 领取后的余额
        public String complete_task_100;// "1" 已满100元可提现
        /**
         * Kept as a string like the other flags.
         */
        public String settlement_prompt_window;
        public String txt;

        public String getTitle() { return title; }
        public String getMoney() { return money; }
        public String getMy_coin() { return my_coin; }
        public String getComplete_task_100() { return complete_task_100; }
        public String getSettlement_prompt_window() { return settlement_prompt_window; }
        public String getTxt() { return txt; }
    }
}
