/*
 * Callback interface for a WheelView, receiving the wheel together with an old and a new int
 * value.
 */
package unnamed;

import com.unionpay.upomp.lthj.wheel.widget.WheelView;

public abstract interface WheelScrollListener
{
  public abstract void onChanged(WheelView wheel, int oldValue, int newValue);
}
