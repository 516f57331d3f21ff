/*
 * Converts beacon-kit Beacon objects into BeaconDeviceInfo records, one per beacon in list order,
 * and returns null rather than an empty list when given null.
 */
package com.galmetra.android.defaults.anywhere.util;

import com.sensoro.beacon.kit.Beacon;
import com.galmetra.android.defaults.anywhere.domain.BeaconDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class AnyWhereUtil {
	public static List<BeaconDeviceInfo> parseToBeaconDeviceInfo(List<Beacon> beacons){
		List<BeaconDeviceInfo> beaconDeviceInfos = null;
		if(beacons != null){
			beaconDeviceInfos = new ArrayList<>();
			for (int i = 0; i < beacons.size(); i++) {
				Beacon beacon = beacons.get(i);
				BeaconDeviceInfo beaconDeviceInfo = new BeaconDeviceInfo();
				beaconDeviceInfo.setSn(beacon.getSerialNumber());
				// Joins the proximity UUID, major and minor with "|", so UUID "u", major 1 and
				// minor 2 give "u|1|2".
				beaconDeviceInfo.setUmm(beacon.getProximityUUID()+"|"+beacon.getMajor()+"|"+beacon.getMinor());
				beaconDeviceInfos.add(beaconDeviceInfo);
			}
		}
		return beaconDeviceInfos;
	}
}
