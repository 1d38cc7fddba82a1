/*
 * Turns billing callbacks from the purchase manager into stored entitlements through Purchaser,
 * and logs each purchase or restore to the analytics singleton. A restore failure triggers a new
 * restore request, up to a retry cap. The install, purchase-error and cancel callbacks do nothing.
 */
package com.lanmerel.workaround.purchase;

import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import com.lanmerel.workaround.StatisticAnalyzer;
import com.lanmerel.workaround.analytic.EventType;

public class GooglePlayPurchaseObserver implements PurchaseObserver {

    /**
     * This caps automatic restore retries, and restoreRetry only grows, so the cap covers the
     * whole life of this observer.
     */
    private static final int RESTORE_RETRY_MAX = 100;
    private int restoreRetry;

    @Override
    public void handleInstall() {

    }

    @Override
    public void handleInstallError(Throwable e) {

    }

    @Override
    public void handleRestore(Transaction[] transactions) {
        for (Transaction transaction : transactions) {
            StatisticAnalyzer.getInstance().logStateEvent(EventType.PURCHASE_RESTORED.name(), EventType.PURCHASE_RESTORED.name(), transaction.getIdentifier());
            Purchaser.updatePurchase(transaction);
        }

        // A single flush after the loop writes all restored flags together; an empty array still
        // leads to a flush with nothing new.
        Purchaser.flush();
    }

    @Override
    public void handleRestoreError(Throwable e) {
        if (restoreRetry < RESTORE_RETRY_MAX) {
            restoreRetry++;
            Purchaser.restore();
        }
    }

    @Override
    public void handlePurchase(Transaction transaction) {
        StatisticAnalyzer.getInstance().logStateEvent(EventType.PURCHASE.name(), EventType.PURCHASE.name(), transaction.getIdentifier());
        Purchaser.updatePurchase(transaction);
        Purchaser.flush();
    }

    @Override
    public void handlePurchaseError(Throwable e) {

    }

    @Override
    public void handlePurchaseCanceled() {

    }
}
