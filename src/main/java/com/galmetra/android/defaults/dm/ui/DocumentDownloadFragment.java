/*
 * Shows the entries saved as downloads in a vertical list. onCreateView inflates the layout and
 * passes it to initRecyclerView. That method loads every download record from the local data
 * source and drops those whose status is not -3. It then shows either the list, through the
 * adapter, or an empty-state text.
 */
package com.galmetra.android.defaults.dm.ui;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppFragment;
import com.galmetra.android.defaults.app.mapper.KnowledgeInfo;
import com.galmetra.android.defaults.km.adapter.KmDownloadFragmentAdapter;
import com.galmetra.android.defaults.km.repository.KmLocalDataSource;

import java.util.ArrayList;
import java.util.List;

public class DocumentDownloadFragment extends BaseAppFragment {

    /**
     * No arguments are stored, so the fragment needs no Bundle to rebuild it.
     */
    public static DocumentDownloadFragment newInstance() {
        DocumentDownloadFragment fragment = new DocumentDownloadFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Passing false leaves it to the fragment to attach the view to its container.
        View view = inflater.inflate(R.layout.document_download_fragment,container,false);
        initRecyclerView(view);
        return view;
    }

    private void initRecyclerView(View view){
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.document_download_fragment_recyclerview);
        TextView emptyTextView = (TextView) view.findViewById(R.id.document_download_fragment_empty);

        List<KnowledgeInfo> knowledgeInfos = KmLocalDataSource.getAllDownloadKm();

        // Non-matching entries are gathered first and removed after the loop, so the list is not
        // changed while it is being indexed. The list is changed in place, so it must be mutable.
        List<KnowledgeInfo> noDownloadList = new ArrayList<>();
        KnowledgeInfo knowledgeInfo = null;
        if (null != knowledgeInfos){
            for(int i=0;i<knowledgeInfos.size(); i++){
                knowledgeInfo = knowledgeInfos.get(i);
                // only entries with status -3 are kept in the list
                if (knowledgeInfo.getStatus() == null || knowledgeInfo.getStatus().byteValue() != -3){
                    noDownloadList.add(knowledgeInfo);
                }
            }
            knowledgeInfos.removeAll(noDownloadList);
        }
        // A null result also shows the empty text.
        if(null != knowledgeInfos && knowledgeInfos.size() >=1){
            emptyTextView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }else {
            emptyTextView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
        KmDownloadFragmentAdapter adapter = new KmDownloadFragmentAdapter(this);
        // The adapter may receive null when the data source returned null.
        adapter.setmKnowledgeInfos(knowledgeInfos);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);
    }
}
