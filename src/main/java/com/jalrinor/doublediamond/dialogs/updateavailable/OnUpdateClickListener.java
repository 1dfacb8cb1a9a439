/*
 * Callback the update dialog fires when its positive button is tapped.
 */
package com.jalrinor.doublediamond.dialogs.updateavailable;

public interface OnUpdateClickListener {
	void onUpdateClicked();
}
