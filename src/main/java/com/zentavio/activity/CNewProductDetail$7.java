/*
 * Thread that adds one HistoryBean to the HistoryRepository instance obtained with the activity as
 * context.
 */
package com.zentavio.activity;

import com.zentavio.bean.HistoryBean;
import com.zentavio.tools.HistoryRepository;

class CNewProductDetail$7 extends Thread {
	final CNewProductDetail activity;
	final HistoryBean bean;

	CNewProductDetail$7(CNewProductDetail activity,HistoryBean bean) {
	this.activity = activity;
	this.bean = bean;
	}
	
	@Override
	public void run() {
		HistoryRepository.getInstance(activity).add(bean);

	}
}
