// Stand-in for the Lebo (Hpplay) SDK's device-search listener (com.hpplay.e.c_2).
package com.hpplay.e;

import java.util.List;

public interface c_2 {

    /** Devices found. */
    void a(List<com.hpplay.c.a_2> devices);

    /** The search failed. */
    void a();
}
