/*
 * Wraps a MidGallery and an ImageView from an inflated layout and acts as the gallery's click,
 * selection and touch listener. It forwards clicks and selections to listeners set through its own
 * setters. Each selection rebuilds the row of indicator dots by handing a PointDrawCallback bound
 * to pointView to a new PointDrawThread. createIndicatorBitmap draws such a row into one bitmap.
 * Touch handling only records isTouching and never consumes the event.
 */
package com.zentavio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SpinnerAdapter;

import com.zentavio.R;
import com.zentavio.tools.DebugLog;

/**
 * A focus gallery composed with a midgallery and some focus points.
 */
public class FocusGallery extends RelativeLayout implements View.OnTouchListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
	private MidGallery gallery;
	private ImageView pointView;

	private AdapterView.OnItemClickListener itemClickListener;
	private AdapterView.OnItemSelectedListener itemSelectedListener;
	public boolean isTouching = false;

	public FocusGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with attachToRoot true adds the layout's children to this view, so the
		// findViewById calls below must come after it.
		inflater.inflate(R.layout.focus_gallery, this, true);

		gallery = (MidGallery) findViewById(R.id.fg_gallery);
		gallery.setOnItemClickListener(this);
		gallery.setOnItemSelectedListener(this);
		// Because this object takes all three gallery listener slots, outside code must register
		// through this class's setters rather than on the gallery itself.
		gallery.setOnTouchListener(this);

		pointView = (ImageView) findViewById(R.id.fg_iv);
		
	}

	public FocusGallery(Context context) {
		this(context, null);
	}
	
	public void setSelection(int position){
		gallery.setSelection(position);
	}

	public void setSpacing(int spacing) {
		gallery.setSpacing(spacing);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (itemClickListener != null) {
			itemClickListener.onItemClick(parent, view, position, id);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		long time = System.currentTimeMillis();
		// Dots are requested before the outside listener runs. The timing log covers only starting
		// the thread and that listener call, not the drawing.
		drawPoints(parent.getCount(), position, getContext(), pointView);
		if (itemSelectedListener != null) {
			itemSelectedListener.onItemSelected(parent, view, position, id);
		}
		DebugLog.log("FoucusGallery drawPoint:"+(System.currentTimeMillis()-time));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		if (itemSelectedListener != null) {
			itemSelectedListener.onNothingSelected(parent);
		}
	}

	// isTouching is true while a finger is down or moving on the gallery.
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			isTouching = true;
			break;
		case MotionEvent.ACTION_UP:
		// ACTION_UP and every other action, including cancel, clear the flag.
		default:
			isTouching = false;
			break;
		}

		// Returning false leaves the event to the gallery, so its scrolling and flinging still
		// work.
		return false;
	}

	public int getSelectedItemPosition() {
		return gallery.getSelectedItemPosition();
	}

	public void setAdapter(SpinnerAdapter adapter) {
		gallery.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
		itemSelectedListener = listener;
	}

	/**
	 * Draws the points on a background thread and shows them in the given
	 * image view.
	 * 
	 * @param num
	 *            : the number of all pictures.
	 * @param position
	 *            : the current position...
	 * @param context
	 * @param imageView
	 *            : the view that shows the points.
	 */

	private void drawPoints(int num, int position, Context context,ImageView imageView) {
        // A fresh thread is started on every selection, and nothing here stops an earlier one that
        // is still running.
        PointDrawCallback pointDrawCallback = new PointDrawCallback(this, imageView);
        PointDrawThread pointDrawThread = new PointDrawThread(this, num, position, context, pointDrawCallback);
        pointDrawThread.start();
	}
	
	final Bitmap createIndicatorBitmap(int num, int position,Context context, int rIdOff, int rIdOn, int singleImageSize){
		Canvas canvas =new Canvas();
		// Both resources must be BitmapDrawables, or these casts throw ClassCastException.
		Bitmap bmpOffSelect = ((BitmapDrawable)context.getResources().getDrawable(rIdOff)).getBitmap();
		Bitmap bmpOnSelect = ((BitmapDrawable)context.getResources().getDrawable(rIdOn)).getBitmap();
		// The width leaves one empty slot at each end. With num 3 and size 20, the bitmap is 100
		// by 20 and the dots start at x 20, 40 and 60.
		Bitmap bitmap = Bitmap.createBitmap(singleImageSize * (num+2)
				, singleImageSize, Bitmap.Config.ARGB_8888);
		canvas.setBitmap(bitmap);
		int leftMargin=singleImageSize;
		for (int i = 0; i < num; i++) {
			// A position outside 0 to num-1 leaves every dot in the off state.
			if (i == position) {
				canvas.drawBitmap(bmpOnSelect, leftMargin, 0, null);
			} else {
				canvas.drawBitmap(bmpOffSelect,leftMargin, 0, null);
			}			
			leftMargin += singleImageSize;
		}
		return bitmap;
	}
}
