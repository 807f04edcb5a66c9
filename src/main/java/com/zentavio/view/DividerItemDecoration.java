/*
 * Draws a divider drawable between RecyclerView items and reserves room for it. The drawable comes
 * from the theme's android:listDivider unless setDivider replaces it. Its thickness is either the
 * explicit size or the drawable's intrinsic height or width. getItemOffsets adds that thickness
 * after each item, below it in a vertical list and to its right in a horizontal list, and onDraw
 * paints the drawable into the same gap. Both read getDividerSize, so the painted strip and the
 * reserved space match.
 */
package com.zentavio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

      private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

      public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;

      public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

      private Drawable divider;

      private int orientation;

      private int dividerSize = 0;


      public DividerItemDecoration(Context context, int orientation) {
          // Index 0 of the TypedArray matches ATTRS[0]. The array is recycled as soon as the
          // drawable has been read.
          final TypedArray a = context.obtainStyledAttributes(ATTRS);
          divider = a.getDrawable(0);
          a.recycle();
          setOrientation(orientation);
      }

      /**
       * Used for horizontal lists. For each child it draws a strip getDividerSize wide, starting
       * at the child's right edge plus its right margin and spanning the parent's padded height.
       */
      public void drawVertical(Canvas c, RecyclerView parent) {
          final int top = parent.getPaddingTop();
          final int bottom = parent.getHeight() - parent.getPaddingBottom();

          final int childCount = parent.getChildCount();
          for (int i = 0; i < childCount; i++) {
              final View child = parent.getChildAt(i);
              RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
              final int left = child.getRight() + params.rightMargin;
              final int right = left + getDividerSize();
              divider.setBounds(left, top, right, bottom);
              divider.draw(c);
          }
      }

      /**
       * Used for vertical lists. For each child it draws a strip getDividerSize tall, starting at
       * the child's bottom edge plus its bottom margin and spanning the parent's padded width.
       */
      public void drawHorizontal(Canvas c, RecyclerView parent) {
          final int left = parent.getPaddingLeft();
          final int right = parent.getWidth() - parent.getPaddingRight();

          final int childCount = parent.getChildCount();
          for (int i = 0; i < childCount; i++) {
              final View child = parent.getChildAt(i);
              final RecyclerView item = new RecyclerView(parent.getContext());

              RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
              final int top = child.getBottom() + params.bottomMargin;
              final int bottom = top + getDividerSize();
              divider.setBounds(left, top, right, bottom);
              divider.draw(c);
          }
      }

      public int getDividerSize() {
          // A size of 0 means none was set, so the drawable's intrinsic height is used for a
          // vertical list and its intrinsic width for a horizontal one.
          int size = this.dividerSize;
          if (size == 0) {
              if (orientation == VERTICAL_LIST) {
                  size = divider.getIntrinsicHeight();
              } else {
                  size = divider.getIntrinsicWidth();
              }
          }
          return size;
      }

      public void setDividerSize(int dividerSize) {
          this.dividerSize = dividerSize;
      }

      public void setOrientation(int orientation) {
          // Only the two LinearLayoutManager constants are accepted. Any other value throws
          // IllegalArgumentException, and that includes a value passed to the constructor.
          if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
              throw new IllegalArgumentException("invalid orientation");
          }
          this.orientation = orientation;
      }

      public void setDivider(Drawable divider) {
          this.divider = divider;
      }

      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
          if (orientation == VERTICAL_LIST) {
              outRect.set(0, 0, 0, getDividerSize());
          } else {
              outRect.set(0, 0, getDividerSize(), 0);
          }
      }

      @Override
      public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
          if (orientation == VERTICAL_LIST) {
              drawHorizontal(c, parent);
          } else {
              drawVertical(c, parent);
          }

      }
  }
