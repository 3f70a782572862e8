/*
 * Stand-in for a listener of the in-app billing helper, which no registry serves under this name.
 * Told when an inventory query finishes.
 */
package a.a;

public interface o {
    void a(p result, q inventory);
}
