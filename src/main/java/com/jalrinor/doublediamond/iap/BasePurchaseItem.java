package com.jalrinor.doublediamond.iap;

/**
 * Something the player can buy in the store: a product id (sku), its kind and its price in dollars.
 */
public abstract class BasePurchaseItem {
    private final String mSku;
    private final PurchaseTypeEnum mType;
    private double mPrice;

    protected BasePurchaseItem(String sku, PurchaseTypeEnum type) {
        mSku = sku;
        mType = type;
    }

    public String getSku() {
        return mSku;
    }

    public PurchaseTypeEnum getType() {
        return mType;
    }

    public void setPrice(double price) {
        mPrice = price;
    }

    public double getPrice() {
        return mPrice;
    }

    public enum PurchaseTypeEnum {
        PURCHASE,
        SUBSCRIPTION
    }
}
