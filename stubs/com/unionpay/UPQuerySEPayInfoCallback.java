// Stand-in for the UnionPay phone-pay (SE) query callback.
package com.unionpay;

import android.os.Bundle;

public interface UPQuerySEPayInfoCallback {

	void onResult(String seName, String seType, int cardNumbers, Bundle reserved);

	void onError(String seName, String seType, String errorCode, String errorDesc);
}
