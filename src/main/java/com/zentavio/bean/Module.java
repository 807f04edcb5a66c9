/*
 * Serializable description of one page module: type, style and title strings; int size, position
 * and spacing values; colours and backgrounds; a link type and its argument; a time window;
 * seckill state; grid counts; and its commodity and detail lists. Most fields are public and read
 * directly, and only a few have getters.
 */
package com.zentavio.bean;

import java.io.Serializable;
import java.util.List;

public class Module implements Serializable {
	public String moduleId;
	public String boardId;
	public String moduleType;
	public String moduleStyle;
	public String moduleTitle;
	public int moduleWidth;
	public int moduleHeight;
	public int modulePosition;
	public int moduleSpace;
	public int moduleSpaceLr;
	public String moduleBg;
	public String moduleTypeBg;
	public String moduleImage;
	public String titleColor;
	public String fontColor;
	public String app_type;
	public String app_type_argu;
	public String start_time;
	public String end_time;
	public String secKillId;
	public String secKillState;
	public String secKillStartTime;
	/**
	 * secKillLeftTime is a long, unlike the string start time above it, so it holds values beyond
	 * the int range.
	 */
	public long secKillLeftTime;
	public int rows;
	public int cols;
	public int pages;
	public int hPosition;
	/**
	 * RecommendedPosition starts with a capital letter, unlike its neighbours, and code must use
	 * that exact case.
	 */
	public int RecommendedPosition;
	public int popularityPosition;
	public int popularitynum;
	public int bigbenefitsPosition;
	public int bigbenefitsnum;
	public int hotPosition;
	public int hotnum;
	/**
	 * commodities0 to commodities2 and moduleDetail hold Module_Detail items, while moduleDetails
	 * holds ModuleDetailRows; the two similar names are different types.
	 */
	public List<Module_Detail> commodities0;
	public List<Module_Detail> commodities1;
	public List<Module_Detail> commodities2;
	public List<Module_Detail> moduleDetail;
	public List<ModuleDetailRows> moduleDetails;
	/**
	 * Primitive, so it is false unless the source or setShowTitle sets it.
	 */
	public boolean isShowTitle;

	public String getBoardId() { return boardId; }
	public String getModuleStyle() { return moduleStyle; }
	public String getModuleTitle() { return moduleTitle; }
	public String getModuleBg() { return moduleBg; }
	public String getModuleTypeBg() { return moduleTypeBg; }
	public List<Module_Detail> getModuleDetail() { return moduleDetail; }
	public List<ModuleDetailRows> getModuleDetails() { return moduleDetails; }
	public boolean isShowTitle() { return isShowTitle; }
	public void setShowTitle(boolean isShowTitle) { this.isShowTitle = isShowTitle; }
}
