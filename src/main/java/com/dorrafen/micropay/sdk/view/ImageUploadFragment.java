package com.dorrafen.micropay.sdk.view;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorrafen.micropay.util.HttpsResponseHandler;
import com.dorrafen.micropay.util.SdkClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONObject;

/**
 * One ID card picture: shows an example until the user picks a picture, which is uploaded for the
 * trade; getImgUrl is the uploaded picture's URL.
 */
public class ImageUploadFragment extends Fragment implements View.OnClickListener {
	private ImageView image;
	private int example;
	private String imgUrl;

	public static ImageUploadFragment newInstance(String outOrderNo) {
		ImageUploadFragment f = new ImageUploadFragment();
		Bundle args = new Bundle();
		args.putString("outOrderNo", outOrderNo);
		f.setArguments(args);
		return f;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setExampleImage(int resId) {
		example = resId;
		if (image != null && imgUrl == null)
			image.setImageResource(resId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		image = new ImageView(getActivity());
		image.setAdjustViewBounds(true);
		if (example != 0)
			image.setImageResource(example);
		image.setOnClickListener(this);
		return image;
	}

	@Override
	public void onClick(View v) {
		startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null)
			return;
		try {
			File file = new File(getActivity().getCacheDir(), "cert" + System.currentTimeMillis() + ".jpg");
			InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
			OutputStream out = new FileOutputStream(file);
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) > 0;)
				out.write(b, 0, n);
			in.close();
			out.close();
			image.setImageURI(data.getData());
			SdkClient.post(SdkClient.upImageFile(file, getArguments().getString("outOrderNo")), new HttpsResponseHandler(getActivity()) {
				@Override
				protected void onSuccess(String service, JSONObject reply) {
					imgUrl = reply.optString("imgUrl", null);
				}

				@Override
				protected void onFailure(int statusCode, String body, JSONObject reply, Throwable error) {
				}
			}, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
