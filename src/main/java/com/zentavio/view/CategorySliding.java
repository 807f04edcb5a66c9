/*
 * Lays out a list with a side menu to its right and slides between them by scrolling the whole
 * group horizontally with an ease-out Scroller. onMeasure derives the side width from the group's
 * width, and onLayout places children 0, 1 and 2 side by side, so the group needs at least those
 * three children in that order. open and close start a scroll of plus or minus sideWidth, and
 * computeScroll drives the animation frame by frame and clears the animating flag when it ends.
 */
package com.zentavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ListView;
import android.widget.Scroller;

public class CategorySliding extends ViewGroup {


    public static final int DURATION = 500;

    private int sideWidth;

    private Scroller scroller;

    /**
     * Quintic ease-out: f(t) = (t - 1)^5 + 1 maps 0 to 0 and 1 to 1, and at t = 0.5 it already
     * gives about 0.97, so most of the motion happens early.
     */
    private static final Interpolator INTERPOLATOR = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1;
        }
    };

    public CategorySliding(Context context) {
        super(context);
        this.initScroller(context, null, 0);
    }

    public CategorySliding(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initScroller(context, attrs, 0);
    }

    public CategorySliding(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initScroller(context, attrs, defStyle);
    }

    private void initScroller(Context context, AttributeSet attrs, int defStyle) {
        scroller = new Scroller(getContext(), INTERPOLATOR);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View mian = this.getChildAt(0);
        int width = mian.getMeasuredWidth();
        int height = mian.getMeasuredHeight();
        mian.layout(0, 0, width, height);

        View sMain = this.getChildAt(1);
        // The second child is a one-pixel strip at the list's right edge that spans the group's
        // full height; the side menu starts just past it.
        sMain.layout(width, 0, width + 1, this.getHeight());

        View sideMenu = this.getChildAt(2);
        int leftSideW = sideMenu.getMeasuredWidth();
        int leftSideH = sideMenu.getMeasuredHeight();
        sideMenu.layout(width + 1, 0, width + leftSideW, leftSideH);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        this.setMeasuredDimension(width, height);

        // The integer division runs first; for example, a width of 1080 gives 1080 / 5 = 216, and
        // 216 × 2 = 432.
        sideWidth = width / 5 * 2;
        int childWidthSpec = MeasureSpec.makeMeasureSpec(sideWidth, MeasureSpec.EXACTLY);

        ListView listView = (ListView) this.getChildAt(0);
        // The list gets the group's own specs, so it can take the whole width.
        listView.measure(widthMeasureSpec, heightMeasureSpec);

        View sideMenu = this.getChildAt(2);
        sideMenu.measure(childWidthSpec, heightMeasureSpec);
    }

    private boolean opened = false;
    private boolean animating = false;

    public boolean isOpened() {
        return opened;
    }

    private boolean isAnimating() {
        return animating;
    }

    public void open() {
        if (this.isOpened())
            return;
        if (this.isAnimating())
            return;

        // opened changes as soon as the scroll starts, while animating stays true until
        // computeScroll sees the Scroller finish, so open or close calls made during the animation
        // are ignored.
        animating = true;
        scroller.startScroll(this.getScrollX(), 0,
                sideWidth, 0, DURATION);
        invalidate();
        opened = true;
    }

    public void close() {
        if (!this.isOpened())
            return;
        if (this.isAnimating())
            return;

        animating = true;
        scroller.startScroll(this.getScrollX(), 0,
                -sideWidth, 0, DURATION);
        invalidate();
        opened = false;
    }

    public int getSideWidth() {
        return sideWidth;
    }

    /** How far the list is slid aside now, in pixels. */
    public int getOffset() {
        return getScrollX();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        } else {
            animating = false;
        }
    }
}
