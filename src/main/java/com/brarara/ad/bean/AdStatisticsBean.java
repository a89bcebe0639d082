/*
 * Groups the display and click statistics of one ad into string fields, all filled at construction
 * and changeable later through setters. Counts are kept as strings, so callers must parse them
 * before doing arithmetic.
 */
package com.brarara.ad.bean;

/**
 *
 * description 广告点击展示
 */
public class AdStatisticsBean {
    public String ad_id;  //广告ID

    public String position_id; //广告位ID

    public String ad_type; //广告类型

    public String view_num; //展示量

    public String click_num; //点击次数

    /**
     * Parameters come in a different order from the fields: position_id first, then ad_id, with
     * title last. Swapping the first two arguments compiles without error but stores the ids
     * crosswise.
     */
    public AdStatisticsBean(String position_id , String ad_id ,String ad_type ,String view_num ,String click_num , String title){
        this.position_id = position_id ;
        this.ad_id = ad_id ;
        this.ad_type = ad_type ;
        this.view_num = view_num ;
        this.click_num = click_num ;
        this.title = title ;
    }

    /**
     * Declared after the constructor but still assigned by it, because field order does not matter
     * to Java.
     */
    public String title;

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getPosition_id() {
        return position_id;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getView_num() {
        return view_num;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }
}
