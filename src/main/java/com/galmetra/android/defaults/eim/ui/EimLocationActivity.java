/*
 * Either shows a received chat location or lets the user pick one to send into a RongIM
 * conversation. In pick mode, onCreate takes the pending LocationCallback out of the static
 * EimUtil.locationCallback. Text typed in the search box becomes a single candidate AoiItem, and
 * tapping a candidate selects it. The send button builds a LocationMessage from that candidate's
 * name and the device's last known coordinates. The callback is answered at most once: onSuccess
 * on send, or onFailure in onDestroy when nothing was sent.
 */
package com.galmetra.android.defaults.eim.ui;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.geocoder.AoiItem;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.eim.adapter.EimLocationAdrrsAdapter;
import com.galmetra.android.defaults.eim.util.EimUtil;

import io.rong.imkit.RongIM;
import io.rong.message.LocationMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 位置：带"showMap"（LocationMessage）时查看收到的位置；否则为聊天选择要发送的位置，
 * 选定后经 EimUtil.locationCallback 交回融云。
 * 地图和周边搜索（高德）是设备与外部服务，这里不驱动地图：用户输入地点名称，该名称即为候选地点，
 * 坐标取设备最近一次的定位（没有时为0,0），确认后发送。
 */
public class EimLocationActivity extends BaseAppCompatActivity {

    /**
     * Stays null in show mode; in pick mode initPickComponents creates it, and it holds at most
     * one candidate.
     */
    private EimLocationAdrrsAdapter mAdrrsAdapter;
    /**
     * The candidate the user last tapped; it is cleared on every search text change and must be
     * set before sending.
     */
    private AoiItem mSelectedAoi;
    /**
     * Pending RongIM callback that this screen now owns; it is nulled once answered so onDestroy
     * does not answer it a second time.
     */
    private RongIM.LocationProvider.LocationCallback mLocationCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eim_location_activity);
        initFinishBtn(R.id.return_btn);

        // A LocationMessage extra named showMap switches the screen to read-only display; without
        // it the screen picks a location.
        LocationMessage showLocation = getIntent().getParcelableExtra("showMap");
        TextView addressTv = (TextView) findViewById(R.id.eim_location_address_tv);
        if (showLocation != null) {
            // Shows the POI name and the latitude and longitude as plain strings, then hides every
            // picking control.
            addressTv.setText(getString(R.string.eim_location_show, showLocation.getPoi(),
                    String.valueOf(showLocation.getLat()), String.valueOf(showLocation.getLng())));
            findViewById(R.id.eim_location_pick_layout).setVisibility(View.GONE);
        } else {
            addressTv.setVisibility(View.GONE);
            // The callback is moved out of the static field and the field is cleared, so only this
            // instance can answer it and a later screen cannot reuse it.
            mLocationCallback = EimUtil.locationCallback;
            EimUtil.locationCallback = null;
            initPickComponents();
        }
    }

    private void initPickComponents() {
        RecyclerView addrsView = (RecyclerView) findViewById(R.id.eim_location_addrs_rv);
        addrsView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; only the search box below fills it.
        mAdrrsAdapter = new EimLocationAdrrsAdapter(new ArrayList<AoiItem>());
        mAdrrsAdapter.setOnAddressClickListener(new EimLocationAdrrsAdapter.OnAddressClickListener() {
            @Override
            public void onAddressClick(AoiItem poiItem) {
                // Records the tapped candidate and redraws every row.
                mSelectedAoi = poiItem;
                mAdrrsAdapter.notifyDataSetChanged();
            }
        });
        addrsView.setAdapter(mAdrrsAdapter);

        EditText searchEt = (EditText) findViewById(R.id.eim_location_search_et);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed text becomes the only candidate, so "  Park " yields one candidate built
                // from "Park" and blank text yields an empty list.
                String name = s.toString().trim();
                List<AoiItem> aoiItems = name.isEmpty() ? new ArrayList<AoiItem>()
                        : Collections.singletonList(new AoiItem(name));
                // Any earlier selection belongs to the old list, so it is cleared in both the
                // activity and the adapter before the data is swapped.
                mSelectedAoi = null;
                mAdrrsAdapter.setSelection(-1);
                mAdrrsAdapter.updateData(aoiItems);
            }
        });

        findViewById(R.id.eim_location_send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendLocation();
            }
        });
    }

    private void sendLocation() {
        // Tapping send with no candidate selected only shows a hint and keeps the screen open.
        if (mSelectedAoi == null) {
            ActivityUtils.showShortToast(this, R.string.eim_location_select_tip);
            return;
        }
        Location location = getLastKnownLocation();
        // With neither a GPS nor a network fix, the message is sent with coordinates 0,0.
        double lat = location == null ? 0 : location.getLatitude();
        double lng = location == null ? 0 : location.getLongitude();
        // The callback is null once answered, so a second tap cannot send a second message.
        if (mLocationCallback != null) {
            mLocationCallback.onSuccess(LocationMessage.obtain(lat, lng, mSelectedAoi.getAoiName(), null));
            mLocationCallback = null;
        }
        // The screen closes even without a callback, and onDestroy then finds nothing left to
        // fail.
        finish();
    }

    // 设备最近一次的定位
    private Location getLastKnownLocation() {
        // getSystemService can return null, and that is treated as having no fix.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return null;
        }
        try {
            // Asks the GPS provider first and falls back to the network provider; if both return
            // null, the result is null.
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return location != null ? location : locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving by back or the return button without sending still resolves the callback,
        // through onFailure with a canceled message.
        if (mLocationCallback != null) {
            mLocationCallback.onFailure(getString(R.string.eim_location_canceled));
            mLocationCallback = null;
        }
    }
}
