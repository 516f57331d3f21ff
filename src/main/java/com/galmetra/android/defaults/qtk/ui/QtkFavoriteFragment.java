/*
 * Shows the user's liked tracks and albums as an expandable list with every group open. Data comes
 * from QtkFavoritePresenter.loadData, which is called in onCreateView and answers through
 * showMyFavoriteList. The fragment keeps both lists and rebuilds the adapter from them. Tapping a
 * track starts playback of the whole track list at that position. Tapping an album opens its
 * details. The more button asks for confirmation and then asks the presenter to remove the item.
 * On success, showRemoveMyFavoriteSuccess removes matching entries from the kept lists and
 * redraws.
 */
package com.galmetra.android.defaults.qtk.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPFragment;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.qtk.adapter.QtkFavoriteExpandableAdapter;
import com.galmetra.android.defaults.qtk.presenter.QtkFavoritePresenter;
import com.galmetra.android.defaults.qtk.service.QtkPlayService;
import com.galmetra.android.defaults.qtk.view.QtkFavoriteView;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.Iterator;
import java.util.List;

/**
 * 我的收藏：我喜欢的音频和专辑；点击音频播放，点击专辑进入专辑详情，更多按钮取消喜欢
 */
public class QtkFavoriteFragment extends BaseMVPFragment<QtkFavoritePresenter>
        implements QtkFavoriteView, QtkFavoriteExpandableAdapter.ItemClickListener {

    /**
     * Both lists are kept here so that a removal can edit them and redraw without loading again.
     */
    private ExpandableListView mListView;
    private List<Track> mTrackList;
    private List<Album> mAlbumList;

    public static QtkFavoriteFragment newInstance() {
        return new QtkFavoriteFragment();
    }

    @Override
    protected QtkFavoritePresenter initPresenter() {
        return new QtkFavoritePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qtk_favorite_fragment, container, false);
        mListView = (ExpandableListView) view.findViewById(R.id.qtk_favorite_listview);
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Groups hold different types, so the child's type decides what a tap does.
                Object child = parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
                if (child instanceof Track) {
                    // childPosition is used as an index into mTrackList, which holds only when the
                    // track group lists the tracks in that same order.
                    QtkPlayService.getInstance().playList(mTrackList, childPosition);
                    startActivity(new Intent(getActivity(), QtkPlayActivity.class));
                } else if (child instanceof Album) {
                    Intent intent = new Intent(getActivity(), QtkAlbumDetailActivity.class);
                    // The album id is passed as a string.
                    intent.putExtra(QtkAlbumDetailActivity.ALBUM_ID, String.valueOf(((Album) child).getId()));
                    // ISSHOW is true only when something is already playing.
                    intent.putExtra(QtkAlbumDetailActivity.ISSHOW, QtkPlayService.getInstance().getCurrentTrack() != null);
                    startActivity(intent);
                }
                return true;
            }
        });
        // Safe here because the presenter is created in onCreate, which runs before onCreateView;
        // the result arrives later through showMyFavoriteList.
        mPresenter.loadData();
        return view;
    }

    @Override
    public void showMyFavoriteList(List<Track> allDatas, List<Album> favoriteAlbumList) {
        mTrackList = allDatas;
        mAlbumList = favoriteAlbumList;
        showList();
    }

    private void showList() {
        // A new adapter is built on each redraw, so any expand or collapse state is lost.
        QtkFavoriteExpandableAdapter adapter = new QtkFavoriteExpandableAdapter(mTrackList, mAlbumList, this);
        mListView.setAdapter(adapter);
        // Expands every group after setAdapter, because a new adapter starts with all groups
        // collapsed.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            mListView.expandGroup(i);
        }
    }

    // 更多按钮：确认后取消喜欢
    @Override
    public void onClick(Object child) {
        final String referId;
        if (child instanceof Track) {
            // Tracks are keyed by dataId and albums by id, the same keys that
            // showRemoveMyFavoriteSuccess compares with.
            referId = String.valueOf(((Track) child).getDataId());
        } else if (child instanceof Album) {
            referId = String.valueOf(((Album) child).getId());
        } else {
            return;
        }
        new TbcDialog.Builder()
                .context(getActivity())
                .setTitle(R.string.app_dialog_title)
                .setContent(R.string.qtk_favorite_remove_confirm)
                .setBtnList(new int[]{R.string.app_cancel, R.string.app_ok})
                .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                    @Override
                    public void itemSelected(String btnText, int position, Dialog dialog) {
                        dialog.dismiss();
                        // Position 1 is R.string.app_ok because of the button order given above;
                        // cancel only closes the dialog.
                        if (position == 1) {
                            mPresenter.removeMyFavorite(MainApplication.getCurrentUserId(), referId);
                        }
                    }
                })
                .build().show();
    }

    @Override
    public void showRemoveMyFavoriteSuccess(String currentModelId) {
        if (mTrackList != null) {
            // Removing through the iterator avoids a ConcurrentModificationException, and every
            // entry with a matching id is removed from both lists.
            for (Iterator<Track> it = mTrackList.iterator(); it.hasNext(); ) {
                if (String.valueOf(it.next().getDataId()).equals(currentModelId)) {
                    it.remove();
                }
            }
        }
        if (mAlbumList != null) {
            for (Iterator<Album> it = mAlbumList.iterator(); it.hasNext(); ) {
                if (String.valueOf(it.next().getId()).equals(currentModelId)) {
                    it.remove();
                }
            }
        }
        showList();
    }
}
