/*
 * A LinearLayoutManager that sizes the RecyclerView to fit its items. onMeasure measures every
 * adapter position and sums their sizes along the orientation, adding a divider gap between
 * neighbours. The cross-axis size comes from the first item. The gap size comes from the
 * decoration set through setItemDecoration, or is 0 when none is set. An EXACTLY spec replaces the
 * computed size.
 */
package com.zentavio.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {

      private int[] measuredSize = new int[2];
      DividerItemDecoration itemDecoration;

      public WrapContentLinearLayoutManager(Context context) {
          super(context);
      }

      public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
          super(context, orientation, reverseLayout);
      }

      /**
       * Fills measuredDimension with the view's measured size plus its margins. If the position is
       * out of range, the view is null or an exception is caught, the array keeps the previous
       * item's values.
       */
      private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                int heightSpec, int[] measuredDimension) {

          if (position < getItemCount()) {
              try {
                  // each position is measured from its own item's view
                  View view = recycler.getViewForPosition(position);

                  if (view != null) {
                      RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

                      // Combines the parent's spec, less this manager's padding, with the child's
                      // layout width or height, in the same way a ViewGroup measures its children.
                      int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);

                      int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);

                      view.measure(childWidthSpec, childHeightSpec);

                      measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                      measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                      // Hands the view back to the recycler so that measuring does not keep extra
                      // views out of the pool.
                      recycler.recycleView(view);
                  }
              } catch (Exception e) {
                  e.printStackTrace();
              }
          }
      }

      public void setItemDecoration(DividerItemDecoration itemDecoration) {
          this.itemDecoration = itemDecoration;
      }

      @Override
      public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

          int widthMode = View.MeasureSpec.getMode(widthSpec);
          int heightMode = View.MeasureSpec.getMode(heightSpec);
          int widthSize = View.MeasureSpec.getSize(widthSpec);
          int heightSize = View.MeasureSpec.getSize(heightSpec);

          int dividerSize = 0;
          if (itemDecoration != null) {
              dividerSize = itemDecoration.getDividerSize();
          }

          int width = 0;
          int height = 0;
          // For a vertical list of three items 40, 50 and 60 px tall with a 2 px divider, height
          // is 40+2+50+2+60 = 154 and width is the first item's width.
          int count = state.getItemCount();
          for (int i = 0; i < count; i++) {
              measureChild(recycler, i, widthSpec
                      , heightSpec
                      , measuredSize);

              if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
                  width = width + measuredSize[0];
                  if (i < count - 1) {
                      width = width + dividerSize;
                  }
                  if (i == 0) {
                      height = measuredSize[1];
                  }


              } else {
                  height = height + measuredSize[1];
                  if (i < count - 1) {
                      height = height + dividerSize;
                  }
                  if (i == 0) {
                      width = measuredSize[0];
                  }
              }
          }

          // Only EXACTLY specs replace the computed size. For AT_MOST and UNSPECIFIED, the summed
          // size is used as is.
          if (widthMode == View.MeasureSpec.EXACTLY) {
              width = widthSize;
          }
          if (heightMode == View.MeasureSpec.EXACTLY) {
              height = heightSize;
          }

          setMeasuredDimension(width, height);
      }
  }
