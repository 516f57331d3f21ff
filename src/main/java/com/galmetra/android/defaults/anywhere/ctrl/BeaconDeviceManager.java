/*
 * Keeps one static list of beacons currently in range, shared across the app. The scan listener
 * adds to it and prunes it, and callers query it by a combined key. Each key is the proximity
 * UUID, major and minor joined with bars. The list is created lazily on the first add.
 */
package com.galmetra.android.defaults.anywhere.ctrl;

import com.sensoro.beacon.kit.Beacon;

import java.util.ArrayList;
import java.util.List;

public class BeaconDeviceManager {

    //已经搜索到的 beacon 设备
    public static List<Beacon> sBeaconList;

    // uuid + major + minor
    public static void addBeacon(Beacon beacon){
        if (null == sBeaconList){
            sBeaconList = new ArrayList<>();
        }
        // There is no duplicate check, so a beacon reported twice is stored twice.
        sBeaconList.add(beacon);
    }

    public static void removeBeacon(Beacon beacon){
        if (null != sBeaconList){
            // Copies every entry whose key differs into a new list and swaps it in, so all copies
            // of the gone beacon are dropped at once.
            List<Beacon> beaconList = new ArrayList<>();
            for (int i = 0; i < sBeaconList.size(); i++){
                Beacon itemBecon = sBeaconList.get(i);
                String itemUMM = itemBecon.getProximityUUID()+"|"+itemBecon.getMajor()+"|"+itemBecon.getMinor();
                String iUMM = beacon.getProximityUUID()+"|"+beacon.getMajor()+"|"+beacon.getMinor();
                if (!itemUMM.equals(iUMM)){
                    beaconList.add(itemBecon);
                }
            }
            sBeaconList = beaconList;
        }
    }

    /**
     * The argument must already be a full key such as "X|1|2" for major 1 and minor 2. The method
     * returns false before any beacon has been added.
     */
    public static boolean isBeaconInRange(String uuid){
        boolean isBeaconInRange = false;
        if (null != sBeaconList){
            for (int i = 0; i < sBeaconList.size(); i++){
                Beacon beacon = sBeaconList.get(i);
                String beaconUMM = beacon.getProximityUUID()+"|"+beacon.getMajor()+"|"+beacon.getMinor();
                if (beaconUMM.equals(uuid)){
                    isBeaconInRange = true;
                    break;
                }
            }
        }
        return isBeaconInRange;
    }
}
