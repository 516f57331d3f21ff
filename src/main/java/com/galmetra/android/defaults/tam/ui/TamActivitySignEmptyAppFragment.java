/*
 * A simple screen shown when an activity has no sign-in in progress. It inflates a fixed layout
 * and wires its return button.
 */
package com.galmetra.android.defaults.tam.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppFragment;

/**
 * 活动签到：当前没有进行中的签到
 */
public class TamActivitySignEmptyAppFragment extends BaseAppFragment {

    /**
     * Takes no arguments, so nothing is stored in a Bundle and the fragment has no state to
     * restore.
     */
    public static TamActivitySignEmptyAppFragment newInstance() {
        return new TamActivitySignEmptyAppFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tam_activity_sign_empty_fragment, container, false);
        view.findViewById(R.id.return_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host activity rather than just popping this fragment.
                TamActivitySignEmptyAppFragment.this.getActivity().finish();
            }
        });
        return view;
    }
}
