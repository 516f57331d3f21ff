/*
 * Orders tracks by creation time, newest first, for sorting track lists; tracks with equal
 * timestamps compare as 0, so a stable sort keeps their relative order.
 */
package com.galmetra.android.defaults.qtk.util;

import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.Comparator;

public class TrackCreateTimeDownComparator implements Comparator<Track> {

    @Override
    public int compare(Track o1, Track o2) {
        if (o1.getCreatedAt() > o2.getCreatedAt())
            return -1;
        else if (o1.getCreatedAt() < o2.getCreatedAt())
            return 1;
        else
            return 0;
    }
}
