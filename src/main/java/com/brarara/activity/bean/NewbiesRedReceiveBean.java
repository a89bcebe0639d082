/*
 * Result of a reward claim: the amount gained and the balance after it, both kept as strings.
 * There are no setters, so the values only change through the private fields.
 */
package com.brarara.activity.bean;

// 领取奖励的结果：本次金额与领取后的余额（元）
public class NewbiesRedReceiveBean {

    private String money;

    private String balance;

    public String getMoney() {
        return money;
    }

    public String getBalance() {
        return balance;
    }
}
