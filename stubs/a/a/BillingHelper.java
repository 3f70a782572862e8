/*
 * Stand-in for the in-app billing helper and the store behind it, which can't be had here. No
 * payment is ever taken: setup succeeds, every purchase flow fails, and the inventory is empty
 * unless a test's own call puts an owned product into it. Consuming an owned product removes it.
 */
package a.a;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class BillingHelper {
    private static final Map<String, r> owned = new HashMap<String, r>();

    /** For tests only: the store's account now owns the product. */
    public static void addOwnedPurchase(String sku) {
        owned.put(sku, new r(sku));
    }

    /** Sets billing up. */
    public void a(n listener) {
        listener.a(new p(0, "Setup successful"));
    }

    /** Queries the owned products. */
    public void a(o listener) {
        listener.a(new p(0, "Inventory refreshed"), new q(new HashMap<String, r>(owned)));
    }

    /** Starts the purchase flow of a product, which the stand-in always refuses. */
    public void a(Activity activity, String sku, int requestCode, m listener) {
        listener.a(new p(1, "No payment can be made for " + sku), null);
    }

    /** Consumes an owned product. */
    public void a(r purchase, k listener) {
        boolean wasOwned = owned.remove(purchase.b()) != null;
        listener.a(purchase, wasOwned ? new p(0, "Consumed") : new p(8, "Item not owned"));
    }

    /** Whether an activity result belongs to a purchase flow; none is left open here. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        Log.i("Billing", "disposed");
    }
}
