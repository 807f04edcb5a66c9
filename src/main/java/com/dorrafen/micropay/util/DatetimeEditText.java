package com.dorrafen.micropay.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A date field ("yyyy-MM-dd") set with a date picker when tapped.
 */
public class DatetimeEditText extends EditText implements View.OnClickListener {
	private DatePickerDialog.OnDateSetListener dateSet;
	private String cancelText;
	private DialogInterface.OnCancelListener cancel;

	public DatetimeEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(false);
		setOnClickListener(this);
	}

	public Date getDateValue() throws ParseException {
		return new SimpleDateFormat("yyyy-MM-dd").parse(getText().toString());
	}

	public String getValueByFormatter(String pattern) throws ParseException {
		return new SimpleDateFormat(pattern).format(getDateValue());
	}

	public void setOnDateSetListener(DatePickerDialog.OnDateSetListener listener) {
		dateSet = listener;
	}

	public void setOnCancelListener(String text, DialogInterface.OnCancelListener listener) {
		cancelText = text;
		cancel = listener;
	}

	@Override
	public void onClick(View v) {
		Calendar c = Calendar.getInstance();
		DatePickerDialog d = new DatePickerDialog(getContext(), dateSet, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		d.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		d.setOnCancelListener(cancel);
		d.show();
	}
}
