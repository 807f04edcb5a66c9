/*
 * Pairs a response string with a list of authentication entries through plain getters and setters.
 * toString prints both, with the list formatted by its own toString.
 */
package com.zentavio.bean;

import java.util.List;

public class AddCardBean {
	private String response;
	private List<Authentication> list;

	public List<Authentication> getList() {
		return list;
	}

	public String getResponse() {
		return response;
	}

	public void setList(List<Authentication> list) {
		this.list = list;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	@Override
	public String toString() {
		return "AddCardBean [response=" + response + ", list=" + list + "]";
	}

}
