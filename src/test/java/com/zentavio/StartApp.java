/*
 * Runs the app from the launcher to the home screen against the local shop server, printing the
 * server host and each screen's visible texts.
 */
package com.zentavio;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The start: the local shop server, then the launcher IndexActivity (privacy terms agreed), the guide and the
 * home screen, printing what each screen shows. Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(ShopTestSupport.Runner.class)
public class StartApp {

	@Test
	public void start() {
		System.out.println("shop server: " + ShopTestSupport.host());
		ShopTestSupport.toHome(true);
	}
}
