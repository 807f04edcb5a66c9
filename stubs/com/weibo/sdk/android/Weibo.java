// Stand-in for the old Sina Weibo SDK Weibo entry object.
package com.weibo.sdk.android;

public class Weibo {
}
