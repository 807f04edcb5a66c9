/*
 * Static checks for form fields. Each method reads the field text; on failure it looks up a prompt
 * through PluginLink, shows it with PluginUtils.showMessageDialog and returns false, and on
 * success it returns true with no dialog. Checks chained with && stop at the first failure, so
 * only that field's message shows. Lengths count the chars of the raw text with no trimming, so
 * spaces count, and the EditText arguments must not be null.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import com.unionpay.upomp.lthj.link.PluginLink;
import com.unionpay.upomp.lthj.plugin.model.SmsCodeVerfiyData;
import com.unionpay.upomp.lthj.plugin.ui.JniMethod;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputValidator {
	
	/**
	 * @Title: validateUserNameInput
	 * @Description: 验证用户用户名
	 * @param: @param context
	 * @param: @param edit
	 * @param: @return
	 * @return: boolean
	 */
	public static boolean validateUserNameInput(Context context, EditText edit) {

		// This stays null only on the success path, which returns before the dialog, so the dialog
		// always gets a message.
		String messageString = null;
		
		if (TextUtils.isEmpty(edit.getText().toString())) {
			messageString = context.getString(PluginLink
					.getStringupomp_lthj_validateUserName_Empty_prompt());
		} else {
			int length = edit.getText().toString().length();
			// Example: 5 chars give the length prompt, 6 to 20 pass, and 21 fail.
			if (length < 6 || length > 20) {
				messageString = context.getString(PluginLink
						.getStringupomp_lthj_validateUserName_Length_prompt());

			} else {
				return true;
			}

		}

		PluginUtils.showMessageDialog(context, messageString);
		return false;

	}

	
	
	/**
	 * @Title: validatePasswordInput
	 * @Description: 验证用户的密码
	 * @param: @param context
	 * @param: @param edit
	 * @param: @return
	 * @return: boolean
	 */
	public static boolean validatePasswordInput(Context context, EditText edit) {

		String messageString = null;
		
		if (TextUtils.isEmpty(edit.getText().toString())) {
			messageString = context.getString(PluginLink
					.getStringupomp_lthj_validatePassWord_Empty_prompt());
		} else {
			int length = edit.getText().toString().length();
			// Example: "abc12" (5 chars) fails with the length prompt, and "abc123" (6) passes.
			if (length < 6 || length > 12) {
				messageString = context.getString(PluginLink
						.getStringupomp_lthj_validatePassWord_Length_prompt());

			} else {
				return true;
			}

		}

		PluginUtils.showMessageDialog(context, messageString);
		return false;

	}
	
	
	/**
	 * @Title: validatePasswordsMatch
	 * @Description: 验证用户的密码和确认密码是否一致
	 * @param: @param context
	 * @param: @param password
	 * @param: @param confirmPassword
	 * @param: @return
	 * @return: boolean
	 */
	public static boolean validatePasswordsMatch(Context context, String password,
			String confirmPassword) {
		// Exact, case-sensitive comparison with String.equals; a null password throws
		// NullPointerException, while a null confirmPassword only fails the check.
		if (!password.equals(confirmPassword)) {
			String res = context.getString(PluginLink
					.getStringupomp_lthj_validatePassWord_Same_prompt());
			PluginUtils.showMessageDialog(context, res);
			return false;
		}
		return true;
	}
	
	
	/**
	 * @Description: 验证用户的原登录密码
	 * @return boolean
	 */
	public static boolean validateOldPasswordInput(Context context, EditText edit) {

		String messageString = null;
		if (TextUtils.isEmpty(edit.getText().toString())) {
			messageString = context.getString(PluginLink
					.getStringupomp_lthj_validateOldPassWord_Empty_prompt());
		} else {
			int length = edit.getText().toString().length();
			// Same 6 to 12 bounds as validatePasswordInput, but with the old-password prompts.
			if (length < 6 || length > 12) {
				messageString = context.getString(PluginLink
						.getStringupomp_lthj_validateOldPassWord_Length_prompt());
			} else {
				return true;
			}

		}

		PluginUtils.showMessageDialog(context, messageString);
		return false;
	}
	
	
	/**
	 * @Description: 验证用户是否选中协议复选框
	 * @return boolean
	 */
	public static boolean validateAgreementChecked(Context context, CheckBox agreementCheckBox) {
		// Only the checked state is tested; an unchecked box shows the agreement prompt.
		if (!agreementCheckBox.isChecked()) {

			String res = context.getString(PluginLink
				.getStringupomp_lthj_validateUserConcert_Empty_prompt());

			PluginUtils.showMessageDialog(context, res);
			return false;
		}
		return true;
	}

	
	/**
	 * @Description: 验证用户的新登陆密码
	 * @return boolean
	 */
	public static boolean validateNewPasswordInput(Context context, EditText edit) {

		String res = null;
		if (TextUtils.isEmpty(edit.getText().toString())) {
			res = context.getString(PluginLink
					.getStringupomp_lthj_validateNewPassWord_Empty_prompt());
		} else {
			int length = edit.getText().toString().length();
			// Same 6 to 12 bounds, with the new-password prompts.
			if (length < 6 || length > 12) {
				res = context
						.getString(PluginLink
								.getStringupomp_lthj_validateNewPassWord_Length_prompt());
			} else {
				return true;
			}

		}

		PluginUtils.showMessageDialog(context, res);
		return false;
	}
	
	
	/**
	 * @Description: 验证在线支付卡过期时间的年输入合法性
	 * @return boolean
	 */
	public static boolean validateExpiryYearInput(Context context, EditText edit) {

		// Only emptiness is tested, so any text, even "ab", passes.
		if (TextUtils.isEmpty(edit.getText().toString())) {

			String res = context.getString(PluginLink
					.getStringupomp_lthj_validateExpiryYear_Empty_prompt());
			PluginUtils.showMessageDialog(context, res);
			return false;
		}

		return true;
	}
	
	/**
	 * @Description: 验证在线支付卡过期时间的月输入合法性
	 * @return boolean
	 */
	public static boolean validateExpiryMonthInput(Context context, EditText edit) {

		// Only emptiness is tested; the text is not checked as a month number.
		if (TextUtils.isEmpty(edit.getText().toString())) {

			String res = context.getString(PluginLink
					.getStringupomp_lthj_validateExpiryMonth_Empty_prompt());
			PluginUtils.showMessageDialog(context, res);
			return false;
		}

		return true;
	}
	
	/**
	 * @Description: 验证在线支付密保问题的答案输入合法性
	 * @return boolean
	 */
	public static boolean validateSafeAnswerInput(Context context, EditText edit) {

		// Any non-empty text passes, including a single space.
		if (TextUtils.isEmpty(edit.getText().toString())) {
			String res = context.getString(PluginLink
					.getStringupomp_lthj_validateSafeAnswer_Empty_prompt());

			PluginUtils.showMessageDialog(context, res);
			return false;
		}

		return true;
	}
	
	/**
	 * @Description: 验证在线支付密保问题输入合法性
	 * @return boolean
	 */
	public static boolean validateSafeQuestionInput(Context context, EditText edit) {

		// Any non-empty text passes, including a single space.
		if (TextUtils.isEmpty(edit.getText().toString())) {
			String res = context.getString(PluginLink
					.getStringupomp_lthj_validateSafeQuestion_Empty_prompt());

			PluginUtils.showMessageDialog(context, res);
			return false;
		}

		return true;
	}
	
	/**
	 * @Description: 验证在线支付卡的背面三位校验码合法性
	 * @return boolean
	 */
	public static boolean validateCvn2Input(Context context, EditText edit) {

		String res = null;
		if (TextUtils.isEmpty(edit.getText().toString())) {
			res = context.getString(PluginLink
					.getStringupomp_lthj_validateCVN2_Empty_prompt());
		} else {

			// Exactly 3 chars pass; the content is not checked for digits, so "abc" passes too.
			if (edit.getText().toString().length() == 3) {
				return true;
			} else {
					res = context
						.getString(PluginLink
								.getStringupomp_lthj_validateCVN2_Format_prompt());
			}
		}

		PluginUtils.showMessageDialog(context, res);
		return false;
	}
	
	/**
	 * @Description: 验证在线支付卡的密码输入合法性
	 * @return boolean
	 */
	public static boolean validatePanPasswordInput(Context context, EditText edit) {

		String res = null;
		if (TextUtils.isEmpty(edit.getText().toString())) {
			res = context.getString(PluginLink
					.getStringupomp_lthj_validatePanPassword_Empty_prompt());
		} else {

			// Exactly 6 chars pass; 5 or 7 get the length prompt.
			if (edit.getText().toString().length() == 6) {
				return true;
			} else {
					res = context
						.getString(PluginLink
								.getStringupomp_lthj_validatePanPassword_Length_prompt());
			}
		}

		PluginUtils.showMessageDialog(context, res);
		return false;
	}
	
	
	/**
	 * @Description: 验证在线支付卡的卡号输入合法性
	 * @return boolean
	 */
	public static boolean validatePanInput(Context context, EditText edit) {

		String res = null;
		if (TextUtils.isEmpty(edit.getText().toString())) {
			res = context.getString(PluginLink
					.getStringupomp_lthj_validatePan_Empty_prompt());
		} else {

			int length = edit.getText().toString().length();
			// The range is inclusive: 19 and 23 chars pass, while 16 or 24 get the format prompt.
			if (length >= 19 && length <= 23) {
				return true;
			} else {
					res = context
						.getString(PluginLink
								.getStringupomp_lthj_validatePan_Format_prompt());
			}
		}

		PluginUtils.showMessageDialog(context, res);
		return false;
	}
	
	
	/**
	 * @Description: 验证绑定卡的密码输入合法性
	 * @return boolean
	 */
	public static boolean validateCardPanPasswordInput(Context context, EditText edit) {

		// Only emptiness is tested; length and content are not checked.
		if (TextUtils.isEmpty(edit.getText().toString())) {
			String res = context
					.getString(PluginLink
							.getStringupomp_lthj_validateCardPanPassword_Empty_prompt());
			PluginUtils.showMessageDialog(context, res);
			return false;
		}
		return true;
	}
	
	
	/**
	 * @Description: 验证绑定卡的卡号输入合法性
	 * @return boolean
	 */
	public static boolean validateCardPanInput(Context context, EditText edit) {

		// Only emptiness is tested, unlike validatePanInput's 19 to 23 length rule.
		if (TextUtils.isEmpty(edit.getText().toString())) {
			String res = context
					.getString(PluginLink
							.getStringupomp_lthj_validateCardPan_Empty_prompt());
			PluginUtils.showMessageDialog(context, res);
			return false;
		}
		return true;
	}
	
	/**
	 * 验证欢迎语输入的合法性
	 */
	public static boolean validateWelcomeWordInput(Context context, EditText edit) {

		// Only emptiness is tested; the 2 to 12 rule of the focus listeners is not applied here.
		if (TextUtils.isEmpty(edit.getText().toString())) {
			String res = context
					.getString(PluginLink
							.getStringupomp_lthj_validateWelcomeWord_Empty_prompt());
			PluginUtils.showMessageDialog(context, res);
			return false;
		}
		return true;
	}

	
	/**
	 * 验证邮箱的合法性
	 */
	public static boolean validateEmailInput(Context context, EditText edit) {

		if (TextUtils.isEmpty(edit.getText().toString())) {
			String res = context.getString(PluginLink.getStringupomp_lthj_validateEmail_Empty_prompt());
			PluginUtils.showMessageDialog(context, res);
			return false;
		} else {
			String str = "([\\w[_-][\\.]]+@+[\\w[_-]]+\\.+[A-Za-z]{2,3})|([\\w[_-][\\.]]+@+[\\w[_-]]+\\.+[\\w[_-]]+\\.+[A-Za-z]{2,3})|([\\w[_-][\\.]]+@+[\\w[_-]]+\\.+[\\w[_-]]+\\.+[\\w[_-]]+\\.+[A-Za-z]{2,3})";
			// The pattern is compiled again on every call; matches() requires the whole text to
			// fit, not just a part of it.
			Pattern pattern = Pattern.compile(str);
			Matcher m = pattern.matcher(edit.getText().toString());

			if (!m.matches()) {
				String res = context.getString(PluginLink.getStringupomp_lthj_validateEmail_Format_prompt());
				PluginUtils.showMessageDialog(context, res);
				return false;
			}

		}
		return true;
	}
	
	/**
	 * 验证图形验证码的合法性
	 */
	public static boolean validateImageCodeInput(Context context, EditText edit) {

		// Only emptiness is tested; whether the code is correct is not checked here.
		if (TextUtils.isEmpty(edit.getText().toString())) {
			String res = context
					.getString(PluginLink
							.getStringupomp_lthj_validateImageCode_Empty_prompt());
			PluginUtils.showMessageDialog(context, res);
			return false;
		} 
		return true;
	}
	

	

	/**
	 * @Description: 验证客户输入的MAC验证码的合法性
	 * @return boolean
	 */
	public static boolean validateMobileMacInput(Context context, EditText edit) {

		String messageString = null;
		String inputMac = edit.getText().toString();
		if (TextUtils.isEmpty(inputMac)) {
			messageString = context.getString(PluginLink
					.getStringupomp_lthj_validateMobileMac_Empty_prompt());
		} else {

			// Exactly 6 chars pass; empty text and a wrong length get different prompts.
			if (inputMac.length() != 6) {
				messageString = context.getString(PluginLink
						.getStringupomp_lthj_validateMobileMac_Length_prompt());
			} else {
				return true;
			}

		}

		PluginUtils.showMessageDialog(context, messageString);
		return false;
	}
	
	
	/**
	 * @Description: 验证短信验证码的合法性
	 * @return boolean
	 */
	public static boolean validateSmsCodeData(Context context, SmsCodeVerfiyData smsCodeData) {
		
		// A null object returns false without any dialog, unlike every other failure in this
		// class.
		if (smsCodeData == null) {
			return false;
		}
		
		String messageString = null;
		String intputSmsCode = smsCodeData.smsCode;

		if (TextUtils.isEmpty(intputSmsCode)) {
			messageString = context.getString(PluginLink
					.getStringupomp_lthj_validateMobileMac_Empty_prompt());
		} else {

			// The length is checked before the native call, so only 6-char codes reach it; any
			// other native result shows the mismatch prompt.
			if (intputSmsCode.length() != 6) {
				messageString = context.getString(PluginLink
						.getStringupomp_lthj_validateMobileMac_Length_prompt());
			} else {
				// the native check returns 0 when the code is accepted
				if(JniMethod.getJniMethod().validateSMSCode(smsCodeData)== 0){
					return true;
				} else{
					messageString = context.getString(PluginLink
							.getStringupomp_lthj_validateMobileMac_Same_prompt());
				}
				
			}
				
		}

		PluginUtils.showMessageDialog(context, messageString);
		return false;
	}
	
	
	/**
	 * @Description: 验证客户输入的手机号长度合法性
	 * @param context
	 * @param mobile
	 * @return boolean
	 */
	public static boolean validateMobileNumberInput(Context context, EditText mobile) {

		String messageString = null;
		String inputMobile = mobile.getText().toString();
		if (TextUtils.isEmpty(inputMobile)) {
			messageString = context.getString(PluginLink
					.getStringupomp_lthj_validateMobileNum_LengthEmpty_prompt());
		} else {

			// Exactly 11 chars pass; empty text and a wrong length show the same prompt.
			if (inputMobile.length() != 11) {

				messageString = context
						.getString(PluginLink
								.getStringupomp_lthj_validateMobileNum_LengthEmpty_prompt());

			} else {
				return true;
			}

		}

		PluginUtils.showMessageDialog(context, messageString);
		return false;
	}
	
	
	/**
	 * @Description: 验证客户输入的手机号长度合法性
	 * @param context
	 * @param mobileNum
	 * @return boolean
	 */
	public static boolean validateMobileNumber(Context context, String mobileNum) {

		// Same rule as validateMobileNumberInput but for a plain string; TextUtils.isEmpty treats
		// null as empty, so a null number fails without an exception.
		if (TextUtils.isEmpty(mobileNum) || mobileNum.length() != 11) {

			String res = context.getString(PluginLink
					.getStringupomp_lthj_validateMobileNum_LengthEmpty_prompt());
			PluginUtils.showMessageDialog(context, res);
			return false;
		}

		return true;
	}
	
}
