/*
 * Describes one flash-sale layout module: board id, size, spacing, position, style, title, type,
 * background images, rows, columns and pages, all kept as strings behind getters and setters, plus
 * a public list of Module_Detail entries. The accessors copy values in and out with no parsing or
 * checks, so numeric-looking values such as heights and spacings stay as text until a caller
 * converts them, and null is stored as given.
 */
package com.zentavio.bean;

import java.util.List;

/** 秒杀模块*/
public class SeckillBean {
	/** 模块编码 boardId*/
	private String boardId;
	/**
	 * Kept as text like pages and rows below; nothing here checks that any of them parse as
	 * numbers.
	 */
	private String cols;
	/** 模块背景图 */
	private String moduleBg;
	/** 模块高度 */
	private String moduleHeight;
	/** 模块位置 */
	private String modulePosition;
	/** 模块上下间距 */
	private String moduleSpace;
	/** 模块左右间距 / 导航项间距 */
	private String moduleSpaceLr;
	/** 模块样式 */
	private String moduleStyle;
	/** 模块标题 */
	private String moduleTitle;
	/** 模块类型 */
	private String moduleType;
	/** 模块类型背景图 */
	private String moduleTypeBg;
	/** 模块宽度 */
	private String moduleWidth;
	
	private String pages;
	private String rows;
	/** 模块详细内容对象 */
	public List<Module_Detail> moduleDetail;
	
	/**
	 * Every field except moduleDetail has a getter and setter pair; moduleDetail is public and has
	 * neither, so callers read and assign it directly.
	 */
	public String getBoardId() {
		return boardId;
	}
	public String getCols() {
		return cols;
	}
	public String getModuleBg() {
		return moduleBg;
	}
	public String getModuleHeight() {
		return moduleHeight;
	}
	public String getModulePosition() {
		return modulePosition;
	}
	public String getModuleSpace() {
		return moduleSpace;
	}
	public String getModuleSpaceLr() {
		return moduleSpaceLr;
	}
	public String getModuleStyle() {
		return moduleStyle;
	}
	public String getModuleTitle() {
		return moduleTitle;
	}
	public String getModuleType() {
		return moduleType;
	}
	public String getModuleTypeBg() {
		return moduleTypeBg;
	}
	public String getModuleWidth() {
		return moduleWidth;
	}
	public String getPages() {
		return pages;
	}
	public String getRows() {
		return rows;
	}
	public void setBoardId(String boardId) {
		this.boardId = boardId;
	}
	public void setCols(String cols) {
		this.cols = cols;
	}
	public void setModuleBg(String moduleBg) {
		this.moduleBg = moduleBg;
	}
	public void setModuleHeight(String moduleHeight) {
		this.moduleHeight = moduleHeight;
	}
	public void setModulePosition(String modulePosition) {
		this.modulePosition = modulePosition;
	}
	public void setModuleSpace(String moduleSpace) {
		this.moduleSpace = moduleSpace;
	}
	public void setModuleSpaceLr(String moduleSpaceLr) {
		this.moduleSpaceLr = moduleSpaceLr;
	}
	public void setModuleStyle(String moduleStyle) {
		this.moduleStyle = moduleStyle;
	}
	public void setModuleTitle(String moduleTitle) {
		this.moduleTitle = moduleTitle;
	}
	public void setModuleType(String moduleType) {
		this.moduleType = moduleType;
	}
	public void setModuleTypeBg(String moduleTypeBg) {
		this.moduleTypeBg = moduleTypeBg;
	}
	public void setModuleWidth(String moduleWidth) {
		this.moduleWidth = moduleWidth;
	}
	public void setPages(String pages) {
		this.pages = pages;
	}
	public void setRows(String rows) {
		this.rows = rows;
	}
	
}
