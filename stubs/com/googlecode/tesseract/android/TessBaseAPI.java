// Stand-in for tess-two's TessBaseAPI: no native OCR engine here, so init fails and no text is read.
package com.googlecode.tesseract.android;

import android.graphics.Bitmap;

public class TessBaseAPI {

	/**
	 * This always returns false. Tess-two returns true once the traineddata for the language loads
	 * from datapath.
	 */
	public boolean init(String datapath, String language) {
		return false;
	}

	public void setPageSegMode(int mode) {
	}

	public void setImage(Bitmap bitmap) {
	}

	public String getUTF8Text() {
		return "";
	}

	public void end() {
	}
}
