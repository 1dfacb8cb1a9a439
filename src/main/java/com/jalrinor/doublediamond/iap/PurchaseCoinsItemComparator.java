package com.jalrinor.doublediamond.iap;

import java.util.Comparator;

/**
 * Orders coin packs cheapest first, by price and then by coins.
 */
public class PurchaseCoinsItemComparator implements Comparator<PurchaseCoinsItem> {
    @Override
    public int compare(PurchaseCoinsItem first, PurchaseCoinsItem second) {
        int byPrice = Double.compare(first.getPrice(), second.getPrice());
        if (byPrice != 0) {
            return byPrice;
        }
        return Integer.compare(first.getTotalNumCoins(), second.getTotalNumCoins());
    }
}
