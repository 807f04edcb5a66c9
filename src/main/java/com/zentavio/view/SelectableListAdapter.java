/*
 * Holds a list of items and a set of selected positions. Subclasses build each item's view for a
 * ColorSizeLayout root, and a package-private ChangeListener is told whenever the selection
 * changes.
 */
package com.zentavio.view;

import android.view.View;

import com.zentavio.bean.NameValueBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public abstract class SelectableListAdapter<T> {

  private HashSet<Integer> selectedPositions = new HashSet<>();
  private List<T> items;
  private ChangeListener listener;

  public SelectableListAdapter(T[] items) {
    // The array is copied into a new ArrayList. The List constructor keeps the caller's list, so
    // later changes to that list show up in getCount and getItem.
    this.items = new ArrayList<>(Arrays.asList(items));
  }

  public SelectableListAdapter(List<T> items) {
    this.items = items;
  }

  public int getCount() {
    return items.size();
  }

  public T getItem(int position) {
    return items.get(position);
  }

  public abstract View getView(ColorSizeLayout root, int position, T item);

  public View getView(ColorSizeLayout root, int position, NameValueBean item) {
    return null;
  }

  HashSet<Integer> getSelectedPositions() {
    return selectedPositions;
  }

  public void notifyChanged() {
    listener.onChanged();
  }

  void setChangeListener(ChangeListener listener) {
    this.listener = listener;
  }
  
  /**
   * Positions go into a HashSet, so repeated positions are ignored. setChangeListener must be
   * called first, because notifyChanged calls the listener directly.
   */
  public void select(int... positions) {
    for (int i = 0; i < positions.length; i++) {
      selectedPositions.add(positions[i]);
    }
    notifyChanged();
  }

  interface ChangeListener {
    void onChanged();
  }
}
