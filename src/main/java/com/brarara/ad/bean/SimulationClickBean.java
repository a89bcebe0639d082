/*
 * Holds a single click_ad string with a getter and setter. The field defaults to null.
 */
package com.brarara.ad.bean;

/**
 *
 * description 模拟点击
 */
public class SimulationClickBean {
    public String click_ad ;

    public String getClick_ad() {
        return click_ad;
    }

    public void setClick_ad(String click_ad) {
        this.click_ad = click_ad;
    }
}
