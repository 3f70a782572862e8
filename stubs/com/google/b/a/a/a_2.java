/*
 * Stand-in for the Play Games sign-in base activity, which no registry serves under this name.
 * It signs in at once, without any account or server, and the sign-in lasts for the process.
 */
package com.google.b.a.a;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.games.c;

public abstract class a_2 extends Activity {
    private c client;

    /** Called at start when the user is signed out. */
    public abstract void a_();

    /** Called at start when the user is signed in, and when a sign-in succeeds. */
    public abstract void b_();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        client = new c();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (k()) {
            b_();
        } else {
            a_();
        }
    }

    /** The games client. */
    protected c j() {
        return client;
    }

    /** Whether the user is signed in. */
    protected boolean k() {
        return client.b();
    }

    /** Begins sign-in, which the stand-in grants at once. */
    protected void l() {
        client.connect();
        b_();
    }

    /** Signs out. */
    public void m() {
        client.disconnect();
    }
}
