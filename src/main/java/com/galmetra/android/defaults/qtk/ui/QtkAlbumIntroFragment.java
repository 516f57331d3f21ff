/*
 * Shows an album's intro text, passed in through newInstance and read back when the view is built.
 */
package com.galmetra.android.defaults.qtk.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPFragment;
import com.galmetra.android.defaults.qtk.presenter.QtkAlbumIntroPresenter;
import com.galmetra.android.defaults.qtk.view.QtkAlbumIntroView;

/**
 * 专辑简介
 */
public class QtkAlbumIntroFragment extends BaseMVPFragment<QtkAlbumIntroPresenter> implements QtkAlbumIntroView {

    private static final String ALBUM_INTRO = "album_intro";

    /**
     * Storing the text in the arguments Bundle rather than a field lets it survive when the system
     * recreates the fragment, since arguments are restored with it.
     */
    public static QtkAlbumIntroFragment newInstance(String albumIntro) {
        QtkAlbumIntroFragment fragment = new QtkAlbumIntroFragment();
        Bundle args = new Bundle();
        args.putString(ALBUM_INTRO, albumIntro);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected QtkAlbumIntroPresenter initPresenter() {
        return new QtkAlbumIntroPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, since the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.qtk_album_intro_fragment, container, false);
        TextView introTextView = (TextView) view.findViewById(R.id.qtk_album_intro_tv);
        // A fragment made without newInstance has no arguments, and the text view is then left as
        // inflated.
        if (getArguments() != null) {
            introTextView.setText(getArguments().getString(ALBUM_INTRO));
        }
        return view;
    }
}
