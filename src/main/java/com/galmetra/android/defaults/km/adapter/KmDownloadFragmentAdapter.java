/*
 * Shows a list of KnowledgeInfo items in a RecyclerView, each row with a file-type cover image, a
 * name and a type label, and opens KnowledgeDownloadActivity for a tapped row. The list is
 * supplied through setmKnowledgeInfos, and onBindViewHolder stores each item's knowledge id as the
 * row view's tag. The click listener attached once in onCreateViewHolder reads that tag back. The
 * inflater and the click handling both go through the Fragment's activity.
 */
package com.galmetra.android.defaults.km.adapter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.KnowledgeInfo;
import com.galmetra.android.defaults.km.ui.KnowledgeDownloadActivity;
import com.galmetra.android.defaults.km.util.KmUtil;

import java.util.List;

public class KmDownloadFragmentAdapter extends
        RecyclerView.Adapter<KmDownloadFragmentAdapter.ViewHolder> {

    private List<KnowledgeInfo> mKnowledgeInfos;
    LayoutInflater mLayoutInflater;
    Fragment mFragment;

    /**
     * Only swaps the list reference and calls no notify method, so the RecyclerView redraws only
     * after the caller notifies the adapter.
     */
    public void setmKnowledgeInfos(List<KnowledgeInfo> mKnowledgeInfos) {
        this.mKnowledgeInfos = mKnowledgeInfos;
    }

    public KmDownloadFragmentAdapter(Fragment fragment) {
        // Uses getActivity(), so the fragment must already be attached to an activity when the
        // adapter is built.
        this.mLayoutInflater = LayoutInflater.from(fragment.getActivity());
        this.mFragment = fragment;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = mLayoutInflater.inflate(R.layout.course_download_fragment_item, parent, false);
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the id from the tag lets one listener serve whichever item a recycled
                // row currently shows.
                String id = (String) v.getTag();
                Intent intent = new Intent();
                intent.setClass(mFragment.getActivity(), KnowledgeDownloadActivity.class);
                intent.putExtra("knowledgeId", id);
                mFragment.getActivity().startActivity(intent);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getItemCount reports 0 while the list is null, so no position is bound until a list is
        // set.
        KnowledgeInfo knowledgeInfo = mKnowledgeInfos.get(position);

        // set tag
        holder.itemView.setTag(knowledgeInfo.getKnowledgeId());

        String fileType = knowledgeInfo.getFileType();
        // set file type cover
        holder.coverImageView.setImageResource(KmUtil.getFileTypeCover(fileType));
        // set name
        holder.nameTextView.setText(knowledgeInfo.getKnowledgeName());
        // set file type
        holder.fileTypeView.setText("类型：" + knowledgeInfo.getFileType());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return mKnowledgeInfos != null ? mKnowledgeInfos.size() : 0;
    }

    /**
     * Looks up the three child views once per inflated row, so binding does not repeat
     * findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {


        private ImageView coverImageView;

        private TextView nameTextView;

        private TextView fileTypeView;

        public ViewHolder(View itemView) {
            super(itemView);
            coverImageView = (ImageView) itemView.findViewById(R.id.course_download_fragment_course_cover);
            nameTextView = (TextView) itemView.findViewById(R.id.course_download_fragment_course_name);
            fileTypeView = (TextView) itemView.findViewById(R.id.course_download_fragment_course_sco_sum);
        }
    }
}
