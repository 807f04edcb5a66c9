/*
 * Fills the rows of the supported-bank ListView, each showing a bank icon, the bank name and the
 * card type. An icon is read from the app cache directory when a file named after the last path
 * segment of its URL exists. Otherwise a DownloadPicReq is posted on the owning view with this
 * adapter as its handler. handleResponse then saves the bytes under that same name, decodes them
 * and sets the bitmap on the ImageView carried by the request. Each decoded bitmap is also passed
 * to ResLoader.managePic, keyed by its URL.
 */
package com.dorrafen.micropay.sdk.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.request.DownloadPicReq;
import com.dorrafen.micropay.sdk.request.IResponseHandler;
import com.dorrafen.micropay.sdk.request.Request;
import com.zentavio.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/** 支持的银行卡适配 */
class MacroSupportedBankView$BankAdapter extends BaseAdapter implements IResponseHandler {
	final MacroSupportedBankView bankView;
	private List<CardBinInfo> bankList;

	/**
	 * The list is kept by reference, so the owning view can refill it in place and then call
	 * notifyDataSetChanged.
	 */
	public MacroSupportedBankView$BankAdapter(MacroSupportedBankView bankView, List bankList) {
		this.bankView = bankView;
		this.bankList = bankList;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of throwing.
		return bankList == null ? 0 : bankList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is built on every call and convertView is not reused; an Integer result is
		// inflated as a layout id, and anything else is used as the View itself.
		Object view = ResLoader.getLayout(R.layout.micropay_activity_new_productdetail_layout);
		view = view instanceof Integer ? LayoutInflater.from(bankView.mContext).inflate((Integer) view, null) : (View) view;
		CardBinInfo bankInfo = bankList.get(position);

		ImageView img = (ImageView) ((View) view).findViewById(R.id.signTypeHint);
		// Only .png or .jpg URLs get an icon; other rows keep the image from the layout.
		if (bankInfo.smallIcon != null
				&& (bankInfo.smallIcon.endsWith(".png") || bankInfo.smallIcon.endsWith(".jpg"))) {
			try {
				Bitmap b = getImage(bankInfo.smallIcon);
				if (b != null) {
					img.setImageBitmap(b);
				} else {
					// On a cache miss, the download is posted on the view and its bytes come back
					// through handleResponse.
					bankView.post(new DownloadPicReq(MacroSupportedBankView$BankAdapter.this, bankView.mContext, bankInfo.smallIcon, img));
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		// 支持银行卡名称
		TextView txtBankName = (TextView) ((View) view).findViewById(R.id.toolsbuttons_more);
		txtBankName.setText(bankInfo.bankName);
		// 支持银行卡卡类型
		TextView txtCardType = ((TextView) ((View) view).findViewById(R.id.confirm_install_hint));
		// Any cardType other than DEBIT_CARD, including null, is shown as a credit card.
		if ("DEBIT_CARD".equals(bankInfo.cardType)) {// 储蓄卡
			txtCardType.setText("储蓄卡");
		} else {
			txtCardType.setText("信用卡");
		}
		return (View) view;
	}

	private Bitmap getImage(String url) {
		File file = bankView.getContext().getCacheDir();
		// The cache file name is the last path segment of the URL, e.g. a/b/bank1.png gives
		// bank1.png, so URLs ending in the same segment share one file.
		String fileName = url.substring(url.lastIndexOf('/') + 1, url.length());
		File targetFile = new File(file.getAbsolutePath(), fileName);
		if (targetFile.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(targetFile.getAbsolutePath());
			ResLoader.managePic(url, bitmap);
			return bitmap;
		}
		return null;
	}

	/**
	 * Writes the bytes into the cache directory and overwrites any file already there; IO errors
	 * are only printed and are not reported to the caller.
	 */
	private void saveFile(String fileName, byte[] bytes) {
		File file = bankView.getContext().getCacheDir();
		if (!file.exists()) {
			file.mkdir();
		}
		File targetFile;
		try {
			targetFile = new File(file.getAbsolutePath(), fileName);
			if (!targetFile.exists()) {
				targetFile.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(targetFile);
			fos.write(bytes);
			fos.close();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void handleResponse(Request request, int httpCode, Object response) {
		// Responses that are not a byte array are ignored.
		if (response instanceof byte[]) {
			byte[] bytes = (byte[]) response;
			String requestUrl = request.getRequestUrl();
			String fileName = requestUrl.substring(requestUrl.lastIndexOf('/') + 1, requestUrl.length());
			// The bytes are saved before decoding, under the same name that getImage later looks
			// for.
			saveFile(fileName, bytes);
			Bitmap bit = null;
			try {
				bit = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				if (bit != null) {
					ResLoader.managePic(request.getRequestUrl(), bit);
					// The request is cast back to DownloadPicReq to reach the ImageView it was
					// created with.
					DownloadPicReq dpr = (DownloadPicReq) request;
					dpr.img.setImageBitmap(bit);
				} else {
					Log.e("ResLoader", request.getRequestUrl() + " download or decode error!");
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
	}
}
