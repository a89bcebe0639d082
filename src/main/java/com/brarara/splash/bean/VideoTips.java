/*
 * Serializable holder for four string switches that control tips during video playback. The
 * constructor sets them once and getters read them back. The values stay raw strings, so whoever
 * reads them decides what counts as on.
 */
package com.brarara.splash.bean;

import java.io.Serializable;

/**
 * 视频播放时的提示开关，offon 为总开关，其余按广告源控制
 */
public class VideoTips implements Serializable {
    public String offon;

    public String tips_show_csj;

    public String tips_show_gdt;

    public String tips_show_ks;

    public VideoTips(String offon, String tips_show_csj, String tips_show_gdt, String tips_show_ks) {
        this.offon = offon;
        this.tips_show_csj = tips_show_csj;
        this.tips_show_gdt = tips_show_gdt;
        this.tips_show_ks = tips_show_ks;
    }

    public String getOffon() {
        return offon;
    }

    public String getTips_show_csj() {
        return tips_show_csj;
    }

    public String getTips_show_gdt() {
        return tips_show_gdt;
    }

    public String getTips_show_ks() {
        return tips_show_ks;
    }
}
