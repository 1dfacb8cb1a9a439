/*
 * Backs the coin shop list. Each row shows a pack's total coins and price through formatted string
 * resources, and a radio button checked only at the selected position. A tap stores its row's
 * position and calls notifyDataSetChanged, so every visible row is bound again and the check
 * moves. getSelectedPurchaseCoinsItem then returns the pack at that position.
 */
package com.jalrinor.doublediamond.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalrinor.doublediamond.R;
import com.jalrinor.doublediamond.iap.PurchaseCoinsItem;

import java.util.ArrayList;

/**
 * The coin shop's rows: one per coin pack, with its coins and price. One row is selected (the
 * first at start); a tap on a row selects it.
 */
public class ListAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<PurchaseCoinsItem> mItems;
    /**
     * Index into mItems, not the item itself, kept across rebinds.
     */
    private int mSelectedPosition = 0;

    public ListAdapter(Context context, ArrayList<PurchaseCoinsItem> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public PurchaseCoinsItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row is reused. A new one is inflated against the parent without attaching, so
        // the list can attach it itself.
        if (row == null) {
            row = LayoutInflater.from(mContext).inflate(R.layout.more_coins_row, parent, false);
        }
        PurchaseCoinsItem item = mItems.get(position);
        TextView coins = row.findViewById(R.id.text_coins);
        coins.setText(mContext.getString(R.string.more_coins_row_coins, item.getTotalNumCoins()));
        TextView price = row.findViewById(R.id.text_price);
        price.setText(mContext.getString(R.string.more_coins_row_price, item.getPrice()));
        RadioButton radio = row.findViewById(R.id.radio_coins);
        radio.setChecked(position == mSelectedPosition);

        // Each bind sets a fresh listener that captures this position, so a recycled row selects
        // the pack it now shows.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelectedPosition = position;
                notifyDataSetChanged();
            }
        });
        return row;
    }

    /**
     * The pack the Buy Now button buys; null when no pack is shown.
     */
    public PurchaseCoinsItem getSelectedPurchaseCoinsItem() {
        // With no packs, null is returned instead of letting get(0) throw.
        if (mItems.isEmpty()) {
            return null;
        }
        return mItems.get(mSelectedPosition);
    }
}
