package com.sensoro.beacon.kit;

import java.util.ArrayList;

/**
 * Stand-in for the Sensoro beacon kit's BeaconManagerListener: told of beacons found, gone and in range.
 */
public interface BeaconManagerListener {

    void onNewBeacon(Beacon beacon);

    void onGoneBeacon(Beacon beacon);

    void onUpdateBeacon(ArrayList<Beacon> beacons);
}
