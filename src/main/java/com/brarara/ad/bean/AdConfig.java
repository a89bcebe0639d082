/*
 * Holds one ad slot's settings and outcome in public string fields with getters and setters. The
 * video activity fills source, type, code, click flag and eCPM after a rewarded view, then emits
 * the object as its result. Because it is Serializable, an instance can go wherever Java
 * serialization is required.
 */
package com.brarara.ad.bean;

import java.io.Serializable;

public class AdConfig implements Serializable{
    public String ad_source;//广告来源

    public String ad_type;//广告类型

    public String ad_code;//广告代码id

    /**
     * Stored as text, not a number. It starts as "0", so the getter returns "0" rather than null
     * until something is set.
     */
    public String delayed_second = "0";

    public String click_ad;

    public String prob;

    /**
     * Kept as the raw string from the ad callback. The video activity copies it from onShow and
     * never parses it.
     */
    public String ecpm;

    /**
     * Defaults to false. The video activity sets it true only after the ad reports a click.
     */
    public boolean userClick;

    public String getAd_source() {
        return ad_source;
    }

    public void setAd_source(String ad_source) {
        this.ad_source = ad_source;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getAd_code() {
        return ad_code;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }

    public String getDelayed_second() {
        return delayed_second;
    }

    public void setDelayed_second(String delayed_second) {
        this.delayed_second = delayed_second;
    }

    public String getClick_ad() {
        return click_ad;
    }

    public void setClick_ad(String click_ad) {
        this.click_ad = click_ad;
    }

    public String getProb() {
        return prob;
    }

    public void setProb(String prob) {
        this.prob = prob;
    }

    public boolean isUserClick() {
        return userClick;
    }

    public void setUserClick(boolean userClick) {
        this.userClick = userClick;
    }

    public String getEcpm() {
        return ecpm;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    @Override
    public String toString() {
        return "AdConfig{" +
                "ad_source='" + ad_source + '\'' +
                ", ad_type='" + ad_type + '\'' +
                ", ad_code='" + ad_code + '\'' +
                ", delayed_second='" + delayed_second + '\'' +
                ", click_ad='" + click_ad + '\'' +
                ", prob='" + prob + '\'' +
                ", ecpm='" + ecpm + '\'' +
                ", userClick=" + userClick +
                '}';
    }
}
