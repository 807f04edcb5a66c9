// Stand-in for the old Sina Weibo SDK Weibo entry object (obfuscated name b_2).
package com.weibo.sdk.android;

public class b_2 {
}
