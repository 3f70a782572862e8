/*
 * Stand-in for the inventory of owned in-app products, which no registry serves under this name.
 */
package a.a;

import java.util.Map;

public class q {
    private final Map<String, r> owned;

    q(Map<String, r> owned) {
        this.owned = owned;
    }

    /** The owned purchase of a product, or null. */
    public r a(String sku) {
        return owned.get(sku);
    }
}
