package com.jalrinor.doublediamond.iap;

/**
 * A one-time (consumable) pack of coins.
 */
public class PurchaseCoinsItem extends BasePurchaseItem {
    /**
     * Static: one multiplier (from remote config) applies to every pack, 2 doubling each.
     */
    private static int sCoinsMultiplier = 1;

    private int mNumCoins;

    public PurchaseCoinsItem(String sku) {
        super(sku, PurchaseTypeEnum.PURCHASE);
    }

    public static void setCoinsMultiplier(int coinsMultiplier) {
        sCoinsMultiplier = coinsMultiplier;
    }

    /**
     * The extra coins the multiplier gives, in percent of the pack: 0 for 1, 100 for 2.
     */
    public static int getPercent() {
        return (sCoinsMultiplier - 1) * 100;
    }

    public void setNumCoins(int numCoins) {
        mNumCoins = numCoins;
    }

    public int getTotalNumCoins() {
        return mNumCoins * sCoinsMultiplier;
    }
}
