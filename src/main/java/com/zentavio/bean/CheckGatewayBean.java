/*
 * Serializable holder for a gateway-check flag, a process id and the response code, all as strings
 * with plain getters and setters.
 */
package com.zentavio.bean;

import java.io.Serializable;

/**
 * 检查网关bean
 */
public class CheckGatewayBean implements Serializable{

	private String checkGatewayFlag;
	private String processId;
	private String response;
	
	public String getCheckGatewayFlag() {
		return checkGatewayFlag;
	}
	public String getProcessId() {
		return processId;
	}
	public String getResponse() {
		return response;
	}
	public void setCheckGatewayFlag(String checkGatewayFlag) {
		this.checkGatewayFlag = checkGatewayFlag;
	}
	public void setProcessId(String processId) {
		this.processId = processId;
	}
	public void setResponse(String response) {
		this.response = response;
	}
}
