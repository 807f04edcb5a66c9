/*
 * An ImageSwitcher subclass whose two constructors pass straight to ImageSwitcher, adding no
 * behaviour.
 */
package com.zentavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageSwitcher;

public class ShakeImageSwitch extends ImageSwitcher
{
		public ShakeImageSwitch(Context context)
		{
			super(context);
		}
		
		public ShakeImageSwitch(Context context, AttributeSet attrs)
		{
			super(context, attrs);
		}
}
