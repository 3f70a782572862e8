/*
 * Stand-in for an in-app purchase, which no registry serves under this name.
 */
package a.a;

public class r {
    private final String sku;

    r(String sku) {
        this.sku = sku;
    }

    /** The product id. */
    public String b() {
        return sku;
    }

    @Override
    public String toString() {
        return "purchase of " + sku;
    }
}
