// Stand-in for the PhotoSelector library's picker screen: no gallery here; it returns the "photos" it was started with (RESULT_OK), else RESULT_CANCELED.
package com.photoselector.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

public class PhotoSelectorActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Serializable photos = getIntent().getSerializableExtra("photos");
		if (photos == null) {
			setResult(RESULT_CANCELED);
		} else {
			setResult(RESULT_OK, new Intent().putExtra("photos", photos));
		}
		finish();
	}
}
