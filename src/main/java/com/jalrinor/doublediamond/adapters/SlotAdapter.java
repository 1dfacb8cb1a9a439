/*
 * Feeds the wheel one ImageView per reel position. The strip's length and the symbol at each index
 * come from Constants, and SYMBOL_IMAGES turns the symbol index into a drawable.
 */
package com.jalrinor.doublediamond.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalrinor.doublediamond.R;
import com.jalrinor.doublediamond.utils.Constants;
import com.jalrinor.doublediamond.wheel.adapters.WheelViewAdapter;

/**
 * The reel strip of {@link Constants} as images, one item per wheel position.
 */
public class SlotAdapter implements WheelViewAdapter {

    /** The image of each symbol, by symbol index. */
    private static final int[] SYMBOL_IMAGES = {R.drawable.symbol_cherry, R.drawable.symbol_bar,
            R.drawable.symbol_double_bar, R.drawable.symbol_triple_bar, R.drawable.symbol_seven,
            R.drawable.symbol_diamond};

    private final Context mContext;

    public SlotAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemsCount() {
        return Constants.getReelLength();
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // A cached view is reused only when it is an ImageView; otherwise a new one is made.
        ImageView image = cachedView instanceof ImageView ? (ImageView) cachedView : new ImageView(mContext);
        // The padding is read from the dimension resource and set on every call, reused views
        // included.
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.slot_symbol_padding);
        image.setPadding(padding, padding, padding, padding);
        // Constants.getSymbol must return 0 to 5, the indices of SYMBOL_IMAGES, or this throws
        // ArrayIndexOutOfBoundsException.
        image.setImageResource(SYMBOL_IMAGES[Constants.getSymbol(index)]);
        return image;
    }

    @Override
    public Object getItem(int index) {
        // Returns the boxed symbol index, not a view.
        return Constants.getSymbol(index);
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // The empty item is a blank View, reused when one is passed in.
        return convertView != null ? convertView : new View(mContext);
    }

    // The strip never changes, so there is nothing to tell observers.
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
