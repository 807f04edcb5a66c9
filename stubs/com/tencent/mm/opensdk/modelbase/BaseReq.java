// Stand-in for the WeChat open SDK request base class.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
