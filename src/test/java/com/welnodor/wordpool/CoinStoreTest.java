/*
 * Drives GameActivity's coin store under Robolectric: an unpaid purchase attempt, an owned pack
 * credited when the store opens, and billing failures passed straight to the listeners. Every test
 * starts from the 200 coins a fresh game shows.
 */
package com.welnodor.wordpool;

import static com.welnodor.wordpool.Play.game;
import static com.welnodor.wordpool.Play.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import a.a.BillingHelper;
import a.a.p;

import com.welnodor.wordpool2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoinStoreTest {

    private static String text(GameActivity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    @Test
    public void storeOpensAndAPurchaseEndsUnpaid() {
        GameActivity game = game(3);
        game.findViewById(R.id.btn_coins).performClick();
        assertTrue(game.storeDialog.isShowing());
        game.storeDialog.findViewById(R.id.btn_gold_800).performClick();
        // The purchase fails here, so an error toast appears and no coins are added.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error purchasing: "));
        assertEquals(200, game.gameState.getPoints());
        assertEquals("200 coins", text(game, R.id.btn_coins));
        game.storeDialog.findViewById(R.id.btn_store_close).performClick();
        assertFalse(game.storeDialog.isShowing());
    }

    @Test
    public void anOwnedPackIsConsumedAndCredited() {
        GameActivity game = game(3);
        // Registered before the store opens, so this opening finds the pack.
        BillingHelper.addOwnedPurchase("gold_2000");
        game.findViewById(R.id.btn_coins).performClick();
        // 200 + 2000 = 2200, and the store stays closed because the pack is consumed instead.
        assertEquals(2200, game.gameState.getPoints());
        assertEquals("2200 coins", text(game, R.id.btn_coins));
        assertEquals("+2000", text(game, R.id.tv_coins_added));
        assertTrue(logged("Analytics", "&ea=2000, &ec=IN_APP"));
        assertFalse(game.storeDialog.isShowing());

        // A second opening finds nothing left to credit: the store shows and the coins stay at
        // 2200.
        game.findViewById(R.id.btn_coins).performClick();
        assertTrue(game.storeDialog.isShowing());
        assertEquals(2200, game.gameState.getPoints());
    }

    @Test
    public void billingErrorsAreReported() {
        GameActivity game = game(3);
        // The listeners are called directly, without openStore, so loading is turned on by hand;
        // the failed setup must turn it off and show the coins again.
        game.showLoading(true);
        new SetupFinishedListener(game).a(new p(3, "Billing unavailable"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Problem setting up in-app billing: "));
        assertEquals("200 coins", text(game, R.id.btn_coins));

        // billingHelper is set by hand here, as openStore would have set it.
        game.billingHelper = new BillingHelper();
        new QueryInventoryListener(game).a(new p(6, "Query failed"), null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to query inventory: "));

        // After onDestroy has nulled billingHelper, a late inventory answer must not show the
        // store.
        game.finish();
        game.onDestroy();
        new QueryInventoryListener(game).a(new p(0, "OK"), null);
        assertFalse(game.storeDialog.isShowing());
    }
}
