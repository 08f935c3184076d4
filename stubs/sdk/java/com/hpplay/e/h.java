// Stand-in for the Lebo (Hpplay) SDK's mirroring-connection listener (com.hpplay.e.h).
package com.hpplay.e;

public interface h {

    /** Preparing the connection. */
    void a();

    /** Connected. */
    void b();

    /** Disconnected. */
    void c();

    /** The connection failed. */
    void d();
}
