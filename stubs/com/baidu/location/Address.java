// Stand-in for the Baidu location SDK's address of a location.
package com.baidu.location;

public class Address {
    public String address;
}
