/*
 * Lists the in-app products, each with the store identifier that also serves as its preference
 * key, and gives a reverse lookup from identifier to constant.
 */
package com.lanmerel.workaround.purchase;

import java.util.HashMap;
import java.util.Map;

public enum PurchaseType {
    REMOVE_ADS("remove_ads");

    private static final Map<String, PurchaseType> BY_NAME = new HashMap<String, PurchaseType>();
    private String purchaseType;

    PurchaseType(String name) {
        purchaseType = name;
    }


    private static void initMapping() {
        for (PurchaseType purchaseType : PurchaseType.values()) {
            BY_NAME.put(purchaseType.getPurchaseType(), purchaseType);
        }
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    /**
     * Returns null for an identifier that matches no constant.
     */
    public static PurchaseType byName(String name) {
        return BY_NAME.get(name);
    }

    static {
        initMapping();
    }
}
