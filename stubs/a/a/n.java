/*
 * Stand-in for a listener of the in-app billing helper, which no registry serves under this name.
 * Told when the billing setup finishes.
 */
package a.a;

public interface n {
    void a(p result);
}
