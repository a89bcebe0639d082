/*
 * One row of the new-user red-packet list: a name, a time string and an int avatar value.
 */
package com.brarara.activity.bean;

// 新手红包领取名单的一行
public class NewbiesHbBean {

    private String name;

    private String time;

    /**
     * This is a plain int, not a string like the other two fields.
     */
    private int avatar;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getAvatar() {
        return avatar;
    }

    public void setAvatar(int avatar) {
        this.avatar = avatar;
    }
}
