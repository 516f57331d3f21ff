/*
 * Shows a list of recently played tracks. onCreate inflates the layout, binds the return button
 * and finds the RecyclerView before it asks the presenter to load data, and a track list delivered
 * through showRecentPlayList is then wrapped in an adapter and displayed in a vertical list.
 */
package com.galmetra.android.defaults.qtk.ui;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.qtk.adapter.QtkRecentPlayAdapter;
import com.galmetra.android.defaults.qtk.presenter.QtkRecentPlayPresenter;
import com.galmetra.android.defaults.qtk.view.QtkRecentPlayView;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

public class QtkRecentPlayActivity extends BaseMVPActivity<QtkRecentPlayPresenter> implements QtkRecentPlayView{

    RecyclerView mRecyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qtk_recent_play);

        initViews();
        // This runs after initViews because showRecentPlayList dereferences mRecyclerView, which
        // is null until initViews has looked it up.
        mPresenter.loadData();
    }
    private void initViews() {
        // findById
        initFinishBtn(R.id.return_btn);

        //recyclerView
        mRecyclerView = (RecyclerView) findViewById(R.id.qtk_recent_play_recyclerview);

    }
    @Override
    protected QtkRecentPlayPresenter initPresenter() {
        return new QtkRecentPlayPresenter(this);
    }

    @Override
    public void showRecentPlayList(List<Track> tracks) {
        // Each call builds a new adapter and layout manager, so a later call replaces the whole
        // list instead of appending to it.
        QtkRecentPlayAdapter qtkRecentPlayAdapter = new QtkRecentPlayAdapter(tracks,this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(qtkRecentPlayAdapter);//end recyclerView init
    }

}
