/*
 * Holds a skin or channel style as four strings, typeBg, bg, color and colorSelected, plus the
 * isExchange flag, with accessors and a toString listing all five.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class SkinChannel implements Serializable{

	/**
	 * Fixed serial version, so serialized instances stay readable while it is unchanged.
	 */
	private static final long serialVersionUID = -9017277388664990708L;
	
	public String typeBg;
	public String bg;
	public String color;
	public String colorSelected;
	
	/**
	 * Defaults to false; the accessors isExchange() and setExchange() expose it to bean tooling as
	 * a property named exchange.
	 */
	public boolean isExchange;

	public String getTypeBg() {
		return typeBg;
	}

	public String getBg() {
		return bg;
	}

	public String getColor() {
		return color;
	}

	public String getColorSelected() {
		return colorSelected;
	}

	public boolean isExchange() {
		return isExchange;
	}

	public void setTypeBg(String typeBg) {
		this.typeBg = typeBg;
	}

	public void setBg(String bg) {
		this.bg = bg;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setColorSelected(String colorSelected) {
		this.colorSelected = colorSelected;
	}

	public void setExchange(boolean isExchange) {
		this.isExchange = isExchange;
	}

	@Override
	public String toString() {
		return "SkinChannel [typeBg=" + typeBg + ", bg=" + bg + ", color="
				+ color + ", colorSelected=" + colorSelected + ", isExchange="
				+ isExchange + "]";
	}
	
}
