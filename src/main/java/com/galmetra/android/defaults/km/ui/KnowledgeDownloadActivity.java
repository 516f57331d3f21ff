/*
 * Shows the download details of a single knowledge item. onCreate binds the views, wires the
 * return button, then reads the item id from the launching intent and asks the presenter to load
 * it. When the loaded detail arrives through showKnowledge, the screen fills the cover, name and
 * list. It also registers the list adapter with the shared download manager, and onDestroy
 * unregisters it.
 */
package com.galmetra.android.defaults.km.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.km.adapter.KmDownloadDetailAdapter;
import com.galmetra.android.defaults.km.domain.KmKnowledgeDetail;
import com.galmetra.android.defaults.km.presenter.KnowledgePresenter;
import com.galmetra.android.defaults.km.util.KmDownloadManager;
import com.galmetra.android.defaults.km.util.KmUtil;
import com.galmetra.android.defaults.km.view.knowledgeView;
import com.galmetra.android.mc.comp.textview.TbcDrawableTextView;

public class KnowledgeDownloadActivity extends BaseMVPActivity<KnowledgePresenter> implements knowledgeView {
    private ImageView kmCoverImageView;
    private TextView kmNameTextView;
    /**
     * Intent extra key under which callers pass the id that initData reads.
     */
    public static final String KNOWLEDGEID = "knowledgeId";
    String knowledgeId;
    KmKnowledgeDetail detail;
    KmDownloadDetailAdapter adapter;
    private RecyclerView mRecyclerview;
    private TbcDrawableTextView returnBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_download);
        // Views are bound before initData starts loading, so showKnowledge finds them set.
        initView();
        initReturnBtn();
        initData();
    }

    private void initReturnBtn() {
        returnBtn = (TbcDrawableTextView) findViewById(R.id.return_btn);
        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected KnowledgePresenter initPresenter() {
        return new KnowledgePresenter(this);
    }

    private void initData() {
        Intent intent = getIntent();
        // getStringExtra yields null when the extra is absent, and that null is passed to loadData
        // unchanged.
        knowledgeId = intent.getStringExtra(KNOWLEDGEID);
        mPresenter.loadData(knowledgeId);
    }


    private void initView() {
        kmCoverImageView = (ImageView) findViewById(R.id.km_download_detail_km_cover);

        kmNameTextView = (TextView) findViewById(R.id.km_download_detail_km_name);
        mRecyclerview = (RecyclerView) findViewById(R.id.km_download_detail_recyclerview);
    }

    /**
     * Callback of knowledgeView that receives the loaded detail.
     */
    @Override
    public void showKnowledge(KmKnowledgeDetail detail) {
        this.detail = detail;
        String type = this.detail.getFileType();

        // The cover image is picked from the item's file type.
        kmCoverImageView.setImageResource(KmUtil.getFileTypeCover(type));

        kmNameTextView.setText(detail.getKnowledgeName());
        adapter = new KmDownloadDetailAdapter(this);
        // A new adapter is built on each call, holding the entire detail object.
        adapter.setKmInfoList(detail);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.setItemAnimator(new DefaultItemAnimator());
        mRecyclerview.setAdapter(adapter);
        // Registering the adapter lets the download manager push progress into the list; onDestroy
        // removes this same instance.
        KmDownloadManager.getImpl().addUpdater(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the adapter so the manager stops updating a list whose screen is gone.
        KmDownloadManager.getImpl().removeUpdater(adapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press is acted on only at key-down, finishing the screen and consuming the event;
        // all other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
}
