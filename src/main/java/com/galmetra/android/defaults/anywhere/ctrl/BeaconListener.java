/*
 * Receives beacon scan callbacks and mirrors arrivals and departures into BeaconDeviceManager.
 * Only beacons whose proximity UUID equals the one stored by WelcomeLocalDataSource are kept.
 */
package com.galmetra.android.defaults.anywhere.ctrl;

import com.sensoro.beacon.kit.Beacon;
import com.sensoro.beacon.kit.BeaconManagerListener;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.uc.repository.WelcomeLocalDataSource;

import java.util.ArrayList;

public class BeaconListener implements BeaconManagerListener{

    @Override
    public void onNewBeacon(Beacon beacon) {
        LogUtil.debug("beaconListerner----->", "onNewBeacon");
        // Beacons with any other UUID are ignored, so the shared list holds only matching beacons.
        if (WelcomeLocalDataSource.getBeaconUuid().equals(beacon.getProximityUUID())){
            BeaconDeviceManager.addBeacon(beacon);
        }
    }

    @Override
    public void onGoneBeacon(Beacon beacon) {
        LogUtil.debug("beaconListerner----->", "onGoneBeacon");
        if (WelcomeLocalDataSource.getBeaconUuid().equals(beacon.getProximityUUID())){
            BeaconDeviceManager.removeBeacon(beacon);
        }
    }

    @Override
    public void onUpdateBeacon(ArrayList<Beacon> arrayList) {
        LogUtil.debug("beaconListerner----->", "onUpdateBeacon");
    }
}
