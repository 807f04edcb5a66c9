/*
 * Builds rounded-rectangle backgrounds from a stroke width, a corner radius and colors, either one
 * fixed shape or a state list with one shape per state.
 */
package com.dorrafen.micropay.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class UiUtil {
	/**
	 * A rounded rectangle; with colors {normal, pressed, disabled} its fill follows the view's
	 * state.
	 */
	public static Drawable createRoundShape(int stroke, float radius, int strokeColor, int fillColor, int[] colors) {
		if (colors == null)
			return shape(stroke, radius, strokeColor, fillColor);
		StateListDrawable d = new StateListDrawable();
		// A StateListDrawable uses the first state set that matches, so pressed is checked before
		// disabled. colors needs at least three entries or this throws
		// ArrayIndexOutOfBoundsException.
		d.addState(new int[] { android.R.attr.state_pressed }, shape(stroke, radius, strokeColor, colors[1]));
		d.addState(new int[] { -android.R.attr.state_enabled }, shape(stroke, radius, strokeColor, colors[2]));
		// The empty state set matches every state, so it must come last as the fallback, e.g. an
		// enabled, unpressed view gets colors[0].
		d.addState(new int[0], shape(stroke, radius, strokeColor, colors[0]));
		return d;
	}

	private static GradientDrawable shape(int stroke, float radius, int strokeColor, int fillColor) {
		GradientDrawable g = new GradientDrawable();
		g.setCornerRadius(radius);
		g.setStroke(stroke, strokeColor);
		g.setColor(fillColor);
		return g;
	}
}
