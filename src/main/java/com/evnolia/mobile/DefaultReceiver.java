package com.evnolia.mobile;

/** The fallback install receiver: handles the referrer as InstallReceiver does. */
class DefaultReceiver extends InstallReceiver {
}
