package com.jalrinor.doublediamond.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * <p>
 * Adapter Interface for {@link WheelView}.
 * <p>
 * Just implement it in your code if you need some special logic of creating of cells.
 */
public interface WheelViewAdapter {

	/** Returns total number of items in the adapter */
	public int getItemsCount();

	/** Returns a cell item view  */
	public View getItem(int index, View cachedView, ViewGroup parent);

	/** Returns a center text  */
	public Object getItem(int index);

	/** Returns an empty item view that will be displayed at top and bottom */
	public View getEmptyItem(View convertView, ViewGroup parent);

	/** Register an observer for adapter data changes */
	public void registerDataSetObserver(DataSetObserver observer);

	/** Unregister the observer thats listen to adapter data changes */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
