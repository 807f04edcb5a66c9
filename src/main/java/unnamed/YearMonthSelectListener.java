/*
 * Receives the picked month or year as a string; PanInputTouchListener encrypts what it gets.
 */
package unnamed;

/** Told the month or year picked in a YearAndMonthDialog. */
public interface YearMonthSelectListener {
	void onSelected(String value);
}
