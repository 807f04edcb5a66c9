package com.zentavio.rules;

import static com.zentavio.ShopTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import com.zentavio.R;
import com.zentavio.ShopTestSupport;
import com.zentavio.activity.*;
import com.zentavio.tools.DateUtils;
import com.zentavio.tools.ViewPathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The tools' rules the jobs rest on that the job tests don't reach. */
@RunWith(ShopTestSupport.Runner.class)
public class ToolsRulesTest {

	/** The time left until a server time ("yyyy-MM-dd HH:mm:ss", 24-hour) that sales and reminders count to. */
	@Test
	public void dateCountingReadsServerTimes() throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String day = new SimpleDateFormat("yyyy-MM-dd ").format(new Date(System.currentTimeMillis() + 86400000L));
		for (String t : new String[] {"12:30:00", "15:00:00"}) {
			long left = DateUtils.getMillisUntil(day + t), expected = f.parse(day + t).getTime() - System.currentTimeMillis();
			assertTrue(t + ": " + left + " vs " + expected, Math.abs(left - expected) < 5000);
		}
		assertTrue(DateUtils.getMillisUntil("2024-05-01 12:00:00") < 0);
	}

	/** A bottom-bar tab on a screen over the home finishes the open screens; the after-sale result closes the request's steps. */
	@Test
	public void finishAllClosesTheOpenScreens() {
		Activity detail = launch(CNewProductDetails.class, new Intent().putExtra("product_id", "200101"));
		Activity news = launch(CNewProductActivity.class);
		click(news, R.id.rl_toolbar_more);
		assertTrue(next(news) instanceof MainActivity);
		assertTrue(detail.isFinishing() && news.isFinishing());
		Activity choose = launch(CChooseAfterSaleActivity.class);
		Activity result = launch(CAfterSaleResultActivity.class);
		assertTrue(choose.isFinishing());
		assertFalse(result.isFinishing());
	}

	/** A file's MD5 is the standard 32 hex digits, its leading zero kept ("a": 0cc175b9...). */
	@Test
	public void fileMd5KeepsLeadingZeros() throws Exception {
		File f = File.createTempFile("md5", ".txt");
		f.deleteOnExit();
		Files.write(f.toPath(), "a".getBytes("UTF-8"));
		assertEquals("0cc175b9c0f1b6a831c399e269772661", ViewPathUtils.getFileMd5ByPath(f.getPath()));
	}
}
