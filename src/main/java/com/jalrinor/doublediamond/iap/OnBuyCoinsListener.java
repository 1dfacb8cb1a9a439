/*
 * Declares one callback, onBuyCoins, with no arguments and no result.
 */
package com.jalrinor.doublediamond.iap;

public interface OnBuyCoinsListener {
    void onBuyCoins();
}
