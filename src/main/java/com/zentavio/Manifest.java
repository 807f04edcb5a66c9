/*
 * Holds two custom permission name constants, under the app's own permission prefix, grouped in a
 * nested permission class.
 */
package com.zentavio;

public final class Manifest
{
	public static final class permission
	{
		public static final String JPUSH_MESSAGE = "com.zentavio.permission.JPUSH_MESSAGE";
		public static final String MIPUSH_RECEIVE = "com.zentavio.permission.MIPUSH_RECEIVE";
	}
}
