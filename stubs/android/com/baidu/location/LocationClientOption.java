// Stand-in for the Baidu location SDK: how the client locates. Every coordinate type reads the same given position.
package com.baidu.location;

public class LocationClientOption {
    boolean isNeedAddress;

    public void setCoorType(String coorType) {
    }

    /** With true, fixes carry province, city and district. */
    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
