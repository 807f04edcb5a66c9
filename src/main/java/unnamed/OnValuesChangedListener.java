/*
 * Callback interface whose single method takes four int arguments; what they mean is left to its
 * callers.
 */
package unnamed;

public abstract interface OnValuesChangedListener
{
  public abstract void onValuesChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4);
}
