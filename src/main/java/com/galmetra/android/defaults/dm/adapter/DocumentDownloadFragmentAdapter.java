/*
 * RecyclerView adapter for a document download list: onCreateViewHolder inflates
 * document_download_fragment_item rows and wraps each in a ViewHolder that looks up the cover,
 * name, category, progress bar and download button views once, so binding can reuse them instead
 * of searching the row again.
 */
package com.galmetra.android.defaults.dm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galmetra.android.defaults.R;

public class DocumentDownloadFragmentAdapter extends RecyclerView.Adapter<DocumentDownloadFragmentAdapter.ViewHolder>{

    LayoutInflater mLayoutInflater;
    Context mContext;
    
    /**
     * Keeps the context and an inflater built from it; the same inflater is reused for every row
     * the RecyclerView asks for.
     */
    public DocumentDownloadFragmentAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView add the row itself, while the
        // parent still supplies the layout params used to size the row's root view.
        View convertView = mLayoutInflater.inflate(R.layout.document_download_fragment_item, viewGroup, false);
        ViewHolder holder = new ViewHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        
        private ImageView coverImageView;
        private TextView nameTextView;
        private TextView categoryTextView;
        private ProgressBar mProgressBar;
        private TextView downloadBtn;
        
        public ViewHolder(View itemView) {
            super(itemView);
            coverImageView = (ImageView) itemView.findViewById(R.id.document_download_fragment_doc_cover);
            nameTextView = (TextView) itemView.findViewById(R.id.document_download_fragment_doc_name);
            categoryTextView = (TextView) itemView.findViewById(R.id.document_download_fragment_doc_category);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.document_download_fragment_download_progress);
            downloadBtn = (TextView) itemView.findViewById(R.id.document_download_fragment_download_btn);
        }
    }
}
