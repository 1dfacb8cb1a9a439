/*
 * Callback that hands over a version string once it has been received.
 */
package com.jalrinor.doublediamond.dialogs.updateavailable;

public interface OnVersionReceiveListener {
	void onVersionReceived(final String version);
}
