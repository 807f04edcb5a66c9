/*
 * Every message body extends this, so each has the same head fields and reply code.
 */
package com.unionpay.upomp.lthj.plugin.model;

/**
 * Base of every message body. The head fields and the reply code travel as attributes of the XML
 * root; each other public String field of a subclass is one element.
 */
public class Data {
	public String application, version, pluginVersion, terminalModel, terminalOs;
	public String respCode, respDesc;
}
