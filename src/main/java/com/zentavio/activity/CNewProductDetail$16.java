/*
 * Clock listener whose timeEnd() and remainFiveMinutes() bodies are empty, so no reaction follows
 * when CustomDigitalClock invokes them.
 */
package com.zentavio.activity;

import com.zentavio.tools.CustomDigitalClock;

class CNewProductDetail$16 implements CustomDigitalClock.ClockListener {
	final CNewProductDetail activity;

	CNewProductDetail$16(CNewProductDetail activity) {
		this.activity = activity;
	}
	
	@Override
	public void timeEnd() {
		
	}

	@Override
	public void remainFiveMinutes() {
		
	}	
}
