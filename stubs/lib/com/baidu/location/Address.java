// Stand-in for the Baidu location SDK (com.baidu.location), not the real library.
// The address of a fix.
package com.baidu.location;

public class Address {
    public final String address;
    public final String province;
    public final String city;
    public final String district;

    public Address(String address, String province, String city, String district) {
        this.address = address;
        this.province = province;
        this.city = city;
        this.district = district;
    }
}
