package com.zentavio.tools;

/**
 * AlertDialog帮助类
 */
public class AlertDialogs {


	/**
	 * 显示对话提示框（空实现）
	 *
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 */
	public static void showDialog(String title, final String content,
			String negative, String positive, String title_negative,
			String title_positive) {
	}


}
