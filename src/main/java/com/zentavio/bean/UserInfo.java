/*
 * Serializable user profile of name, gender, birthday, province and city strings.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {
	public String username;
	public String gender;
	public String birthday;
	public String province;
	public String city;
}
