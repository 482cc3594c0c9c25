/*
 * Holds one record's fields (zjxm, zjjj, zjjs, imageUrl, dhhm, id) with a list of ZjAnswer. It
 * also keeps two counters, btws and yhds, which are stored as Integer but read back as int.
 */
package com.sf.shop.entity;

import java.util.List;

public class Zj {
    private String dhhm;
    private Integer btws;
    public String getDhhm() {
		return dhhm;
	}

	public void setDhhm(String dhhm) {
		this.dhhm = dhhm;
	}

	private Integer yhds;
    private Integer id;
    private String zjxm;
    private String zjjj;
    private String zjjs;
    private String imageUrl;
    private List<ZjAnswer> listZjAnswer;
    
    
    
	/**
	 * Each counter has setters for both Integer and int; an int argument binds to the int overload
	 * and an Integer argument to this one, and both write the same field.
	 */
	public void setBtws(Integer btws) {
		this.btws = btws;
	}

	public void setYhds(Integer yhds) {
		this.yhds = yhds;
	}
	
    /**
     * Auto-unboxing here throws NullPointerException if btws was never set, so set it first;
     * getYhds behaves the same way.
     */
    public int getBtws() {
		return btws;
	}

	public void setBtws(int btws) {
		this.btws = btws;
	}

	public int getYhds() {
		return yhds;
	}

	public void setYhds(int yhds) {
		this.yhds = yhds;
	}

	public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getZjxm() {
        return zjxm;
    }

    public void setZjxm(String zjxm) {
        this.zjxm = zjxm;
    }

    public String getZjjj() {
        return zjjj;
    }

    public void setZjjj(String zjjj) {
        this.zjjj = zjjj;
    }

    public String getZjjs() {
        return zjjs;
    }

    public void setZjjs(String zjjs) {
        this.zjjs = zjjs;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

	public List<ZjAnswer> getListZjAnswer() {
		return listZjAnswer;
	}

	public void setListZjAnswer(List<ZjAnswer> listZjAnswer) {
		this.listZjAnswer = listZjAnswer;
	}
	
}
