package com.sensoro.beacon.kit;

import android.content.Context;

import java.util.ArrayList;

/**
 * Stand-in for the Sensoro beacon kit's SensoroManager (the Bluetooth beacon device, not rebuilt): there is no
 * radio here; it reports to its listener, while its service runs, the beacons that a caller hands it with
 * {@link #addBeacon} and {@link #removeBeacon}.
 */
public class SensoroManager {

    private static SensoroManager sInstance;

    private final ArrayList<Beacon> mBeacons = new ArrayList<>();
    private BeaconManagerListener mListener;
    private boolean mRunning;

    private SensoroManager() {
    }

    /**
     * The context is not used here, unlike the real kit, which needs one for Bluetooth.
     */
    public static synchronized SensoroManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SensoroManager();
        }
        return sInstance;
    }

    public void setBeaconManagerListener(BeaconManagerListener listener) {
        mListener = listener;
    }

    /** 开始扫描：已在范围内的 beacon 逐个报告为新发现 */
    public void startService() {
        mRunning = true;
        for (Beacon beacon : new ArrayList<>(mBeacons)) {
            if (mListener != null) {
                mListener.onNewBeacon(beacon);
            }
        }
        update();
    }

    public void stopService() {
        mRunning = false;
    }

    /** 一个 beacon 进入范围（由调用者给出） */
    public void addBeacon(Beacon beacon) {
        mBeacons.add(beacon);
        if (mRunning && mListener != null) {
            mListener.onNewBeacon(beacon);
        }
        update();
    }

    /** 一个 beacon 离开范围（由调用者给出） */
    public void removeBeacon(Beacon beacon) {
        if (mBeacons.remove(beacon) && mRunning && mListener != null) {
            mListener.onGoneBeacon(beacon);
        }
        update();
    }

    private void update() {
        if (mRunning && mListener != null) {
            mListener.onUpdateBeacon(new ArrayList<>(mBeacons));
        }
    }
}
