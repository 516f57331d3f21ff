/*
 * Shows a grid of mobile apps and opens the one that is tapped. newInstance stores the app list in
 * the fragment's arguments, and onCreate reads it back into mMobileAppList. onCreateView then
 * builds the grid adapter from that field, so the fragment has to be created through newInstance.
 * Each tap opens the app with the banner channel tag.
 */
package com.galmetra.android.defaults.home.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppFragment;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.home.adapter.HomeAppsFragmentGridViewAdapter;
import com.galmetra.android.defaults.square.util.MobileAppUtil;

import java.util.ArrayList;

public class HomeAppsAppFragment extends BaseAppFragment {
    private static final String DATA = "data";
    private ArrayList<MobileApp> mMobileAppList;

    public static HomeAppsAppFragment newInstance(ArrayList<MobileApp> mobileAppArrayList) {
        HomeAppsAppFragment homeAppsFragment = new HomeAppsAppFragment();
        Bundle bundle = new Bundle();
        // Keeping the list in the arguments bundle lets the framework hand it back when it
        // recreates the fragment.
        bundle.putParcelableArrayList(DATA, mobileAppArrayList);
        homeAppsFragment.setArguments(bundle);
        return homeAppsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null for a fragment made with the bare constructor, so this line
        // depends on newInstance having run.
        mMobileAppList = getArguments().getParcelableArrayList(DATA);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_apps_fragment, container, false);
        GridView appGridView = (GridView) view.findViewById(R.id.home_apps_fragment_gridview);
        HomeAppsFragmentGridViewAdapter adapter = new HomeAppsFragmentGridViewAdapter(getActivity(), mMobileAppList);
        appGridView.setAdapter(adapter);

        appGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the adapter's item, and this cast expects it to be a
                // MobileApp.
                MobileApp mobileApp = (MobileApp) parent.getItemAtPosition(position);
                MobileAppUtil.openApp(getActivity(), mobileApp, "android_banner");
            }
        });
        return view;
    }
}
