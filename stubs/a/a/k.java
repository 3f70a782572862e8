/*
 * Stand-in for a listener of the in-app billing helper, which no registry serves under this name.
 * Told when a consumption finishes.
 */
package a.a;

public interface k {
    void a(r purchase, p result);
}
