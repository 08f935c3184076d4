// Stand-in for the Baidu location SDK (com.baidu.location.Address): the address of a fix.
package com.baidu.location;

public class Address {
    public final String address;

    public Address(String address) {
        this.address = address;
    }
}
