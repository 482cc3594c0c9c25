/*
 * Plain mutable bean for one ZjAnswer record, with ids zjxxid and twid and String fields zjxm,
 * zjhf, zjhfsj, twnc, twsj and twnr. Each field is set and read through an accessor pair with no
 * checks or conversions.
 */
package com.sf.shop.entity;

public class ZjAnswer {
    private Integer id;
    /**
     * zjxxid, twid and id are boxed Integer and stay null until set. Compare them with equals,
     * since == on Integer compares references for values outside the cached range of -128 to 127.
     */
    private Integer zjxxid;
    private String zjxm;
    private String zjhf;
    private String zjhfsj;
    private Integer twid;
    private String twnc;
    private String twsj;
    private String twnr;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getZjxxid() {
        return zjxxid;
    }

    public void setZjxxid(Integer zjxxid) {
        this.zjxxid = zjxxid;
    }

    public String getZjxm() {
        return zjxm;
    }

    public void setZjxm(String zjxm) {
        this.zjxm = zjxm;
    }

    public String getZjhf() {
        return zjhf;
    }

    public void setZjhf(String zjhf) {
        this.zjhf = zjhf;
    }

    public String getZjhfsj() {
        return zjhfsj;
    }

    public void setZjhfsj(String zjhfsj) {
        this.zjhfsj = zjhfsj;
    }

    public Integer getTwid() {
        return twid;
    }

    public void setTwid(Integer twid) {
        this.twid = twid;
    }

    public String getTwnc() {
        return twnc;
    }

    public void setTwnc(String twnc) {
        this.twnc = twnc;
    }

    public String getTwsj() {
        return twsj;
    }

    public void setTwsj(String twsj) {
        this.twsj = twsj;
    }

    public String getTwnr() {
        return twnr;
    }

    public void setTwnr(String twnr) {
        this.twnr = twnr;
    }
}
