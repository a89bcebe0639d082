/*
 * Describes one ad log entry as eight public string fields, each with a getter and setter, plus a
 * toString that prints all of them. Nothing is validated or defaulted, so every field reads null
 * until it is set.
 */
package com.brarara.ad.bean;

/**
 * This class does not implement Serializable, unlike AdConfig, so it cannot be passed as a
 * Serializable extra as it stands.
 */
public class AdLogConfig {

    public String ad_source;//广告源

    public String ad_type;//广告位类型

    public String ad_code;//广告位id

    /**
     * Kept separate from ad_code, so the same slot id can be logged under different positions.
     */
    public String ad_position;//广告位置

    public String userid;

    public String site_id;

    public String soft_id;

    /**
     * Has no default value. Consumers must handle null when the log type was never assigned.
     */
    public String ad_log_type;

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

    public String getAd_position() {
        return ad_position;
    }

    public void setAd_position(String ad_position) {
        this.ad_position = ad_position;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getSoft_id() {
        return soft_id;
    }

    public void setSoft_id(String soft_id) {
        this.soft_id = soft_id;
    }

    public String getAd_log_type() {
        return ad_log_type;
    }

    public void setAd_log_type(String ad_log_type) {
        this.ad_log_type = ad_log_type;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, quoting each value. Unset fields appear as
        // 'null'.
        return "AdLogConfig{" +
                "ad_source='" + ad_source + '\'' +
                ", ad_type='" + ad_type + '\'' +
                ", ad_code='" + ad_code + '\'' +
                ", ad_position='" + ad_position + '\'' +
                ", userid='" + userid + '\'' +
                ", site_id='" + site_id + '\'' +
                ", soft_id='" + soft_id + '\'' +
                ", ad_log_type='" + ad_log_type + '\'' +
                '}';
    }
}
