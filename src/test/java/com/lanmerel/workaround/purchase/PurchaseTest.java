/*
 * Drives the remove-ads flow through the screens and the static Purchaser. The first test begins
 * with a Google billing manager whose purchase call reports a cancel. The overlay therefore shows
 * no price, and the purchase leaves the user without VIP status. The test then swaps in a
 * TestBilling store with Purchaser.init, and from there the purchase is recorded, makes the user a
 * VIP, is stored in preferences and removes the remove-ads icon from the main menu. The second
 * test checks that a restore which keeps failing is retried a bounded number of times.
 */
package com.lanmerel.workaround.purchase;

import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.lanmerel.workaround.GameTestSupport;
import com.lanmerel.workaround.TestBilling;
import com.lanmerel.workaround.WorkaroundApp;
import com.lanmerel.workaround.stage.ScreenEnum;
import com.lanmerel.workaround.stage.ScreenManager;
import com.lanmerel.workaround.stage.start.DonateWidget;
import com.lanmerel.workaround.utils.LanguageUtils;
import org.junit.Test;

import java.util.List;

import static com.lanmerel.workaround.GameTestSupport.FRAME;
import static com.lanmerel.workaround.GameTestSupport.all;
import static com.lanmerel.workaround.GameTestSupport.button;
import static com.lanmerel.workaround.GameTestSupport.click;
import static com.lanmerel.workaround.GameTestSupport.icon;
import static com.lanmerel.workaround.GameTestSupport.label;
import static com.lanmerel.workaround.GameTestSupport.play;
import static com.lanmerel.workaround.GameTestSupport.screen;
import static com.lanmerel.workaround.GameTestSupport.storedPreferences;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PurchaseTest {

    @Test
    public void removeAdsAsksTheStoreAndOnlyAReportedPurchaseMakesAVipUser() {
        WorkaroundApp app = GameTestSupport.startGame(new PurchaseManagerGoogleBilling(null));
        click(icon(screen(app), "remove_ads"));
        play(app, FRAME);
        DonateWidget overlay = all(screen(app).getRoot(), DonateWidget.class).get(0);
        // The overlay label is the message, two newlines and then the price. Nothing follows the
        // newlines here, while the TestBilling store below fills in "0.99 EUR".
        assertNotNull(label(overlay, LanguageUtils.get("remove_ads_message") + "\n\n"));

        click(button(screen(app), "button_purchase"));
        assertFalse(Purchaser.isVIPUser());
        click(button(screen(app), "button_menu"));
        // The menu button detaches the overlay from the stage, so it no longer has a parent.
        assertNull(overlay.getParent());

        TestBilling store = new TestBilling();
        // init replaces the store for the running game, so no restart is needed before the second
        // purchase attempt.
        Purchaser.init(store);
        click(icon(screen(app), "remove_ads"));
        play(app, FRAME);
        assertNotNull(label(screen(app).getRoot(), LanguageUtils.get("remove_ads_message") + "\n\n0.99 EUR"));
        click(button(screen(app), "button_purchase"));
        assertEquals(List.of("remove_ads"), store.purchases);
        assertTrue(Purchaser.isVIPUser());
        // The purchase is persisted under the key "remove_ads" in the "purchases" preferences, not
        // only kept in memory.
        assertTrue(storedPreferences("purchases").getBoolean("remove_ads", false));

        ScreenManager.getInstance().showScreen(ScreenEnum.MAIN_MENU);
        play(app, FRAME);
        assertNotNull(button(screen(app), "button_story"));
        // Once the user is a VIP, the rebuilt main menu has no remove-ads icon.
        assertNull(icon(screen(app), "remove_ads"));
    }

    @Test
    public void aFailingRestoreIsRetriedAHundredTimesThenLeft() {
        GameTestSupport.headless();
        TestBilling store = new TestBilling();
        store.failRestores = true;
        Purchaser.init(store);
        Purchaser.restore();
        // 101 calls are one first attempt plus 100 retries. After that, restore returns without an
        // exception reaching the test.
        assertEquals(101, store.restores);
    }
}
