/*
 * Extends the Google billing manager so that purchases and restores answer at once through the
 * observer handed to install. purchase records the identifier and reports that product as paid.
 * purchaseRestore counts the call and reports either one remove_ads transaction or an error,
 * depending on failRestores. install must run before purchase or purchaseRestore, because both of
 * them call the stored observer.
 */
package com.lanmerel.workaround;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;

import java.util.ArrayList;
import java.util.List;

/**
 * Test-only store on top of the billing stand-in: it reports every purchase and restore as paid
 * for the product asked, or every restore as failed, and records what the game asked of it.
 */
public class TestBilling extends PurchaseManagerGoogleBilling {

    public final List<String> purchases = new ArrayList<>();
    public int restores;
    public boolean failRestores;
    private PurchaseObserver observer;

    public TestBilling() {
        super(null);
    }

    @Override
    public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
        this.observer = observer;
        super.install(observer, config, autoFetchInformation);
    }

    @Override
    public void purchase(String identifier) {
        purchases.add(identifier);
        // The observer hears of the purchase before purchase returns, so a test can check its
        // effect straight away.
        observer.handlePurchase(paid(identifier));
    }

    @Override
    public void purchaseRestore() {
        restores++;
        if (failRestores) {
            observer.handleRestoreError(new IllegalStateException("store unavailable"));
        } else {
            // Every restore that succeeds yields only remove_ads, whatever was bought before.
            observer.handleRestore(new Transaction[]{paid("remove_ads")});
        }
    }

    @Override
    public Information getInformation(String identifier) {
        // Every product reports the same local price, whatever its identifier.
        return Information.newBuilder().localPricing("0.99 EUR").build();
    }

    /**
     * Only the identifier is set; every other transaction field keeps its default.
     */
    private static Transaction paid(String identifier) {
        Transaction transaction = new Transaction();
        transaction.setIdentifier(identifier);
        return transaction;
    }
}
