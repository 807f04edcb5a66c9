// Stand-in for the Qiyu customer-service product card and its builder.
package com.qiyukf.unicorn.api;

public class ProductDetail {

	public static class Builder {

		public Builder setTitle(String title) {
			return this;
		}

		public Builder setDesc(String desc) {
			return this;
		}

		public Builder setPicture(String picture) {
			return this;
		}

		public Builder setUrl(String url) {
			return this;
		}

		public Builder setNote(String note) {
			return this;
		}

		public Builder setShow(int show) {
			return this;
		}

		public Builder setSendByUser(boolean sendByUser) {
			return this;
		}

		public Builder setExt(String ext) {
			return this;
		}

		/**
		 * These setters drop their values, while Qiyu's builder puts them in the card.
		 */
		public ProductDetail build() {
			return new ProductDetail();
		}
	}
}
