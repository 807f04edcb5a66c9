/*
 * Keeps the logged-in user's state in one shared instance, filled from the "user"
 * SharedPreferences file when it is first created. The constructor restores session fields only if
 * "issave" was stored as true, and treats the session as valid only when both a session id and a
 * user id come back non-empty. save writes the session back under the same keys, and logOut wipes
 * the file and then clears the in-memory fields. getUsefulActivity picks a live Activity from two
 * activity stacks.
 */
package com.zentavio.bean;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ActivityStack2;
import com.zentavio.tools.ActivityStack3;
import com.zentavio.tools.MyApplication;

import java.util.List;

public class UserEntityBean {
	/**
	 * 用户名
	 */
	private String             username;
	/**
	 * 密码
	 */
	private String             password;
	/**
	 * 友购用户编号
	 */
	private String             userid         = "";
	/**
	 * 用户SessionId，需要更新购物车时使用
	 */
	private String             userSession    = "";
	public static final String LOGIN          = "zentavio";
	public static final String FEDERATEDLOGIN  = "federatedLogin";
	public static final String AUTULOGIN="autoLogin";

	/**
	 * Returns false and touches nothing when activity is null; otherwise it clears every key in
	 * the file, including "issave", so a later constructor run restores nothing.
	 */
	public static boolean logOut(Activity activity) {
		if (null != activity) {
			SharedPreferences sp = activity.getSharedPreferences(
					"user", Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.clear();
			editor.commit();
			// The singleton would still report its old session after the file is cleared, so its
			// in-memory fields are reset here too.
			SingletonHolder.instance.clearUserData();
			return true;
		}
		return false;

	}
	private boolean            isSave;
	private String             level;            // 用户等级
	private String             cost;             // 账户余额
	private String             point;            // 当前积分
	public  String             nopaynum;         // 待支付订单数量
	public  String             gender;           // 性别
	public  String             birthday;         // 出生日期
	public  String             province;         // 所在省
	public  String             city;             // 所在城市
	public  String             nickname;
	public  GiveCouponMessageBean giveCouponMessage = null;
	/**
	 * Separate from isverify below: only isverify is saved and restored, under the "isVerify" key.
	 */
	private boolean            isVerify        = true;          // 密码是否已验证,默认是已验证，保存结果后改为修改属性
	private String             title;
	private String             message;
	private boolean            isshowmessage;
	private boolean            isverify;
	private String             verifymessage;
	private String             response;

	public String unionid;
	public String openId;// 第三方获取的唯一标识
	public boolean bindStatus;//是否有绑定账号
	public String style;

	public boolean isIsbindStatus() {
		return isbindStatus;
	}

	public void setIsbindStatus(boolean isbindStatus) {
		this.isbindStatus = isbindStatus;
	}

	/**
	 * Separate from bindStatus: isIsbindStatus reads this field, while isBindStatus reads
	 * bindStatus.
	 */
	public boolean isbindStatus;


	public boolean isBindStatus() {
		return bindStatus;
	}

	public void setBindStatus(boolean bindStatus) {
		this.bindStatus = bindStatus;
	}

	private String   loginSource;
	/**
	 * Set to true only by a successful restore in the constructor or by save; cleared by
	 * clearUserData.
	 */
	boolean   isValid;

	/**
	 * Loaded on the first getInstance or logOut call, so the constructor runs once, at that
	 * moment.
	 */
	private static class SingletonHolder {
		private static UserEntityBean instance = new UserEntityBean();
	}

	public static UserEntityBean getInstance() {
		// 调用getInstance()时内部类SingletonHolder才会被加载
		// 这时SingletonHolder中的静态变量instance会被初始化，同时由于instance是静态变量，所以只会被new一次
		return SingletonHolder.instance;
	}

	/**
	 * Returns the first activity that is not finishing, in list order, from ActivityStack3, then
	 * from ActivityStack2; returns null when neither has one.
	 */
	public static Activity getUsefulActivity() {
		List<Activity> activities = ActivityStack3.getInstance().getActivities();
		if(!activities.isEmpty()){
			for(Activity act: activities){
				if(!act.isFinishing()){
					return act;
				}
			}
		}
		activities = ActivityStack2.getInstance().getActivities();
		if(!activities.isEmpty()){
			for(Activity act: activities){
				if(!act.isFinishing()){
					return act;
				}
			}
		}
		return null;
	}

	private UserEntityBean() {
		// If the application instance is not yet available, nothing is loaded and the session
		// stays invalid.
		Context instance = MyApplication.getInstance();
		if (instance != null) {
			SharedPreferences sp = instance.getSharedPreferences(
					"user", Activity.MODE_PRIVATE);
			isSave = sp.getBoolean("issave", false);// 读取保存状态
			DebugLog.logLongErrorAlt("userinfo isSave=" + isSave);
			if (isSave) {
				username = sp.getString("username", "");
				password = sp.getString("password", "");
				userSession = sp.getString("usersession", "");
				userid = sp.getString("userid", "");
				response=sp.getString("response", "");
				loginSource=sp.getString("loginSource", "");
				isverify=sp.getBoolean("isVerify",true);
				// The null check is needed because a stored null can be returned in place of the
				// default. Example: usersession "abc" with userid "" leaves isValid false.
				if (userSession != null && !userSession.equals("")
						&& !userid.equals("")) {
					isValid = true;
				} else {
					isValid = false;
				}
			} else {
				isValid = false;
			}
		} else {
			isValid = false;
		}
	}

	public String getBirthday() {
		return birthday;
	}

	public String getCity() {
		return city;
	}

	public String getCost() {
		return cost;
	}

	public String getGender() {
		return gender;
	}

	public String getLevel() {
		return level;
	}

	public String getLoginSource() {
		return loginSource;
	}

	public String getMessage() {
		return message;
	}

	public String getPassword() {
		return password;
	}

	public String getPoint() {
		return point;
	}

	public String getProvince() {
		return province;
	}

	public String getResponse() {
		return response;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Never returns null, even after clearUserData has set the field to null.
	 */
	public String getUserSession() {
		return userSession == null ? "" : userSession;
	}

	public String getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public String getVerifymessage() {
		return verifymessage;
	}

	public boolean isIsshowmessage() {
		return isshowmessage;
	}

	public boolean isIsverify() {
		return isverify;
	}

	public boolean isSave() {
		return isSave;
	}

	public boolean isValid() {
		return isValid;
	}

	public boolean isVerify() {
		return isVerify;
	}

	/**
	 * Checks this instance's isSave, not userInfo's, so nothing is written unless setSave(true)
	 * was called first. The stored password is removed rather than written. commit writes before
	 * the method returns, and isValid becomes true even if userInfo's session is empty.
	 */
	public boolean save(Activity activity, UserEntityBean userInfo) {
		if (isSave && null != activity) {
			SharedPreferences sp = activity.getSharedPreferences(
					"user", Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("issave", isSave);
			editor.putString("username", userInfo.getUsername());
			editor.remove("password");
			editor.putString("usersession", userInfo.getUserSession());
			editor.putString("userid", userInfo.getUserid());
			editor.putString("loginSource", userInfo.getLoginSource());
			// The value is read back by the constructor into isverify.
			editor.putBoolean("isVerify", userInfo.isverify);
			editor.commit();

			isValid = true;
			return true;
		} else {
			return false;
		}
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setIsshowmessage(boolean isshowmessage) {
		this.isshowmessage = isshowmessage;
	}

	public void setIsverify(boolean isverify) {
		this.isverify = isverify;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setLoginSource(String loginSource) {
		this.loginSource = loginSource;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public void setSave(boolean isSave) {
		this.isSave = isSave;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Null or empty values are ignored, so a blank value never erases the current session; use
	 * clearUserData to clear it.
	 */
	public void setUserSession(String userSession) {
		if (userSession != null && !"".equals(userSession)) {
			this.userSession = userSession;
		}
	}

	/**
	 * Same rule as setUserSession: null or empty ids leave the current id in place.
	 */
	public void setUserid(String userid) {
		if (userid != null && !"".equals(userid)) {
			this.userid = userid;
		}
	}

	/**
	 * The check is on the stored session, not on the argument, so this setter does nothing until
	 * setUserSession has stored a session. Example: with userSession "", setUsername("a") is
	 * ignored.
	 */
	public void setUsername(String username) {
		if (userSession != null && !"".equals(userSession)) {
			this.username = username;
		}
	}

	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}

	public void setVerify(boolean isVerify) {
		this.isVerify = isVerify;
	}

	public void setVerifymessage(String verifymessage) {
		this.verifymessage = verifymessage;
	}

	@Override
	public String toString() {
		return "UserEntityBean [userid=" + userid
				+ ", userSession=" + userSession + ", username=" + username
				+ ", password=" + password + ", isSave=" + isSave + ", level="
				+ level + ", cost=" + cost + ", point=" + point + ", nopaynum="
				+ nopaynum + ", gender=" + gender + ", birthday=" + birthday
				+ ", province=" + province + ", city=" + city + ", isVerify="
				+ isVerify + ", title=" + title + ", message=" + message
				+ ", isshowmessage=" + isshowmessage + ", isverify="
				+ isverify + ", verifymessage=" + verifymessage + ", response="
				+ response + ", loginSource=" + loginSource + ", isValid="
				+ isValid + "]";
	}

	/**
	 * Resets only these fields and isValid. level, cost, point, nickname, loginSource and isSave
	 * keep their values.
	 */
	public void clearUserData() {
		isValid = false;
		password = null;
		userid = null;
		username = null;
		userSession = null;
		gender = null;
		birthday = null;
	}
}
