/* Stand-in for Baidu Location SDK's BDLocation (not served by any registry): one location result; this stand-in only ever makes results without a fix. */
package com.baidu.location;

public class BDLocation {

    /** Result type when no location could be determined. */
    public static final int TypeCriteriaException = 62;

    private final int locType;
    // No fix is ever made here, so the address and coordinates stay unset.
    private String addrStr;
    private String country;
    private String province;
    private String city;
    private String district;
    private String street;
    private double latitude;
    private double longitude;

    BDLocation(int locType) {
        this.locType = locType;
    }

    public int getLocType() {
        return locType;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
