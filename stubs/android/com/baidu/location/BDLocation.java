// Stand-in for the Baidu location SDK: one fix.
package com.baidu.location;

/**
 * Only this package can create or fill a fix, unlike the library, whose constructor and setters
 * are public.
 */
public class BDLocation {
    private final double latitude, longitude;
    private String province, city, district;

    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    void setAddress(String province, String city, String district) {
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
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
}
