package com.sensoro.beacon.kit;

/**
 * Stand-in for the Sensoro beacon kit's Beacon: a beacon device's serial number, proximity UUID, major and minor.
 */
public class Beacon {

    private final String serialNumber;
    private final String proximityUUID;
    private final Integer major;
    private final Integer minor;

    public Beacon(String serialNumber, String proximityUUID, Integer major, Integer minor) {
        this.serialNumber = serialNumber;
        this.proximityUUID = proximityUUID;
        this.major = major;
        this.minor = minor;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getProximityUUID() {
        return proximityUUID;
    }

    public Integer getMajor() {
        return major;
    }

    public Integer getMinor() {
        return minor;
    }
}
