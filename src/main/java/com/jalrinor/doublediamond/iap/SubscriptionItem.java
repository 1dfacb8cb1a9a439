package com.jalrinor.doublediamond.iap;

/**
 * A remove-ads subscription (monthly or yearly sku).
 */
public class SubscriptionItem extends BasePurchaseItem {
    public SubscriptionItem(String sku, PurchaseTypeEnum type) {
        super(sku, type);
    }
}
