/* Stand-in for the HMS SDK (not served here): only the members the Huawei channel calls. */
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
    private int priceType;

    /** 0 consumables, 1 non-consumables, 2 subscriptions. */
    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}
