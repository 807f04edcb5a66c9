/*
 * Groups brand entries under one brand code. The constructor starts an empty list, and equality,
 * hashing and ordering all use the code alone, so groups with the same code match in hash-based
 * collections.
 */
package com.zentavio.bean;

import java.util.ArrayList;

public class BrandBeans {

	/**
	 * 品牌编码
	 */
	public String code;
	
	/**
	 * 品牌Bean集合
	 */
	private ArrayList<BrandBean> brandList;
	
	public BrandBeans(String code) {
		super();
		this.code = code;
		this.brandList = new ArrayList<BrandBean>();
	}

	/**
	 * Orders groups by String.compareTo on code, e.g. "A01" before "B02". The class does not
	 * declare Comparable, so this method must be called directly.
	 */
	public int compareTo(BrandBeans another) {
		return code.compareTo(another.code);
	}
	
	/** 
     * 重写equals方法，当两个code字段一致时则认为bean类相等 
     */  
    @Override  
    public boolean equals(Object object) {  
        if (object instanceof BrandBeans) {  
        	if(((BrandBeans) object).code.equals(code)){
        		return true;
        	}else{
        		return false;
        	}
        }  
        return object.equals(code);  
    }

    public ArrayList<BrandBean> getBrandList() {
        return brandList;
    }
    
    @Override
    public int hashCode() {
        return code.hashCode();
    }

    public void setBrandList(ArrayList<BrandBean> brandList) {
        this.brandList = brandList;
    }
}
