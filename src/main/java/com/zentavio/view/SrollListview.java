package com.zentavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.zentavio.tools.DebugLog;

public class SrollListview extends ListView {

	private int scrollY;

	private OnTouchScrollListener scrollListener;
	public float downY;

	public void setScrollListener(OnTouchScrollListener listener) {
		this.scrollListener = listener;
	}

	public interface OnTouchScrollListener {
		void onChang(int scrollState);
	}

	public SrollListview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SrollListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SrollListview(Context context) {
		super(context);
	}

	/**
	 * Exceptions thrown during dispatch are printed, and the event is then reported as consumed.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try {
	        DebugLog.logLongError("---------------dispatchTouchEvent(): ==" + this.getClass().getName());
			return super.dispatchTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * scrollY keeps the view's own vertical scroll offset. Scrolling the rows leaves it 0, so the
	 * top edge is also checked on the rows themselves (canScrollList).
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		scrollY = t;
		super.onScrollChanged(l, t, oldl, oldt);
	}



	/**
	 * scrollListener is not null-checked, so setScrollListener must be called before any touch
	 * arrives.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		int one = ev.getAction();
		switch (one) {
		case MotionEvent.ACTION_DOWN:
			scrollListener.onChang(0);
			DebugLog.logInfo("ws", "down==========");
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			scrollListener.onChang(0);
			DebugLog.logInfo("ws", "up==========");
			break;
		// Sends 1 on every move that is below the down point while the first row shows at the
		// top, that is, a pull-down at the top. Down and up send 0.
		case MotionEvent.ACTION_MOVE:
			float y = ev.getY();

			// 处理滑动距离
			float dy = y - downY;
			// 处理滑到边沿的问题
			if (dy > 0 && scrollY == 0 && !canScrollList(-1)) {
				scrollListener.onChang(1);
				DebugLog.logInfo("ws", "move==========");
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
