/*
 * Stand-in for a listener of the in-app billing helper, which no registry serves under this name.
 * Told when a purchase flow finishes.
 */
package a.a;

public interface m {
    void a(p result, r purchase);
}
