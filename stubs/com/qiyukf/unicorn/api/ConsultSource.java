// Stand-in for the Qiyu customer-service consult source.
package com.qiyukf.unicorn.api;

public class ConsultSource {

	/**
	 * The arguments are dropped here, while Qiyu's ConsultSource keeps them as fields.
	 */
	public ConsultSource(String uri, String title, String custom) {
	}
}
