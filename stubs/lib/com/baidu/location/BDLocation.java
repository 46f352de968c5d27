// Stand-in for the Baidu location SDK (com.baidu.location), not the real library.
// One location fix as the SDK would report it.
package com.baidu.location;

public class BDLocation {
    /** Fix from the GPS. */
    public static final int TypeGpsLocation = 61;
    /** Fix computed from the network. */
    public static final int TypeNetWorkLocation = 161;

    private int locType;
    private double latitude;
    private double longitude;
    private float radius;
    private boolean hasRadius;
    private float direction;
    private Address address;

    /**
     * The SDK's location has a no-argument constructor and setters; this stub takes every value
     * here and offers no way to change them afterwards.
     */
    public BDLocation(int locType, double latitude, double longitude, float radius, boolean hasRadius,
                      float direction, Address address) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.hasRadius = hasRadius;
        this.direction = direction;
        this.address = address;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean hasRadius() {
        return hasRadius;
    }

    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }

    public Address getAddress() {
        return address;
    }

    public String getAddrStr() {
        return address == null ? null : address.address;
    }

    public String getProvince() {
        return address == null ? null : address.province;
    }

    public String getCity() {
        return address == null ? null : address.city;
    }

    public String getDistrict() {
        return address == null ? null : address.district;
    }
}
