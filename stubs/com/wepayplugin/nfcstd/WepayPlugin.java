// Stand-in for the Wepay NFC card-reading pay plug-in: only its request code.
package com.wepayplugin.nfcstd;

public class WepayPlugin {

	public static final int reqCod = 0x5750;
}
