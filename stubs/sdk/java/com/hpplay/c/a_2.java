// Stand-in for the Lebo (Hpplay) screen-mirroring SDK's found-device class (com.hpplay.c.a_2):
// a receiver (TV / box) found on the local network, shown by its name.
package com.hpplay.c;

public class a_2 {

    private final String name;

    public a_2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
