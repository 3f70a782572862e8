/*
 * Stand-in for the result of an in-app billing call, which no registry serves under this name.
 * Code 0 is success; any other code is a failure.
 */
package a.a;

public class p {
    private final int code;
    private final String message;

    public p(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** Success. */
    public boolean b() {
        return code == 0;
    }

    /** Failure. */
    public boolean c() {
        return !b();
    }

    @Override
    public String toString() {
        return message + " (response " + code + ")";
    }
}
