/*
 * Wraps the purchase manager in static helpers and keeps owned products as boolean flags in the
 * "purchases" preferences. init must run first: it stores the manager and installs a
 * GooglePlayPurchaseObserver with one entitlement offer, and that observer writes results back
 * through updatePurchase and flush. Ownership checks read only the local flags, so they work
 * before the manager finishes installing.
 */
package com.lanmerel.workaround.purchase;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.Transaction;

public class Purchaser {

    /**
     * Created when the class loads, so Gdx.app must already be set by then.
     */
    private static final Preferences PURCHASES_PREF = Gdx.app.getPreferences("purchases");

    private static PurchaseManager purchaseManager;

    public static void init(PurchaseManager purchaseManager) {
        Purchaser.purchaseManager = purchaseManager;

        PurchaseManagerConfig pmc = new PurchaseManagerConfig();
        pmc.addOffer(new Offer().setType(OfferType.ENTITLEMENT).setIdentifier(PurchaseType.REMOVE_ADS.getPurchaseType()));

        Purchaser.purchaseManager.install(new GooglePlayPurchaseObserver(), pmc, true);
    }

    public static void restore() {
        purchaseManager.purchaseRestore();
    }

    public static boolean isPurchased(PurchaseType purchaseType) {
        return PURCHASES_PREF.getBoolean(purchaseType.getPurchaseType(), false);
    }

    public static boolean isVIPUser() {
        return isPurchased(PurchaseType.REMOVE_ADS);
    }

    public static void updatePurchase(Transaction transaction) {
        // The key is the transaction identifier, and it matches what isPurchased reads because the
        // offer was registered under the same string, e.g. "remove_ads".
        PURCHASES_PREF.putBoolean(transaction.getIdentifier(), true);
        flush();
    }

    public static String getPrice(PurchaseType purchaseType) {
        if (!purchaseManager.installed()) {
            return "";
        }
        return purchaseManager.getInformation(purchaseType.getPurchaseType()).getLocalPricing();
    }

    public static void purchase(PurchaseType purchaseType) {
        if (purchaseManager.installed()) {
            purchaseManager.purchase(purchaseType.getPurchaseType());
        }
    }

    static void flush() {
        PURCHASES_PREF.flush();
    }

    public static boolean isReady() {
        return purchaseManager.installed();
    }
}
