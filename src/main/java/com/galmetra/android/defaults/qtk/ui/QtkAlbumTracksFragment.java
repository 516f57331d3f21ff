/*
 * Lists one album's tracks and starts playback from the tapped one. newInstance puts the album id
 * and a dimension string into the arguments. onCreateView asks the presenter for the album's
 * tracks, and showTrackList hands them to the adapter and keeps them for click handling. A tap
 * sets the static QtkPlayService.dimension, plays the whole list from that position and opens
 * QtkPlayActivity.
 */
package com.galmetra.android.defaults.qtk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPFragment;
import com.galmetra.android.defaults.qtk.adapter.QtkAlbumTracksFragmentAdapter;
import com.galmetra.android.defaults.qtk.presenter.QtkAlbumTracksPresenter;
import com.galmetra.android.defaults.qtk.service.QtkPlayService;
import com.galmetra.android.defaults.qtk.view.QtkAlbumTracksView;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.util.List;

/**
 * 专辑的音频列表：点击音频从该音频开始播放整张专辑
 */
public class QtkAlbumTracksFragment extends BaseMVPFragment<QtkAlbumTracksPresenter>
        implements QtkAlbumTracksView, QtkAlbumTracksFragmentAdapter.RecyclerViewItemClickListener {

    private static final String ALBUM_ID = "album_id";
    private static final String DIMENSION = "dimension";

    private RecyclerView mRecyclerView;
    private QtkAlbumTracksFragmentAdapter mAdapter;
    private List<Track> mTrackList;

    public static QtkAlbumTracksFragment newInstance(long albumId, String dimension) {
        QtkAlbumTracksFragment fragment = new QtkAlbumTracksFragment();
        Bundle args = new Bundle();
        args.putLong(ALBUM_ID, albumId);
        args.putString(DIMENSION, dimension);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected QtkAlbumTracksPresenter initPresenter() {
        return new QtkAlbumTracksPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qtk_album_tracks_fragment, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.qtk_album_tracks_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with no tracks and receives this fragment as its item-click listener.
        mAdapter = new QtkAlbumTracksFragmentAdapter(this, null);
        mRecyclerView.setAdapter(mAdapter);

        // Arguments are read without a null check, so the fragment must be made through
        // newInstance.
        mPresenter.getTrackListById(getArguments().getLong(ALBUM_ID));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 刷新正在播放的标记
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTrackList(TrackList qtkAlbumTracks) {
        // A null TrackList clears the list, which also makes later taps do nothing.
        mTrackList = qtkAlbumTracks == null ? null : qtkAlbumTracks.getTracks();
        mAdapter.setTrackList(mTrackList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        int position = mRecyclerView.getChildAdapterPosition(view);
        // Guards against a view no longer bound (position -1) or a list that changed since the
        // tap; with 20 tracks, tapping the third gives position 2.
        if (mTrackList == null || position < 0 || position >= mTrackList.size()) {
            return;
        }
        // Set before playList so the shared static field already holds this album's dimension when
        // playback starts.
        QtkPlayService.dimension = getArguments().getString(DIMENSION);
        QtkPlayService.getInstance().playList(mTrackList, position);
        startActivity(new Intent(getActivity(), QtkPlayActivity.class));
    }
}
