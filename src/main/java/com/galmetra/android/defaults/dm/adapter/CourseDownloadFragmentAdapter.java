/*
 * RecyclerView adapter listing downloaded courses, each row showing a cover loaded with Glide, the
 * course title and the completed sco sum read from DmCourseLocalDataSource. onBindViewHolder
 * stores the course id as the row view's tag, and the click listener attached once in
 * onCreateViewHolder reads that tag to start CourseDownloadDetailActivity with a courseId extra.
 * setElsCourseInfos only swaps the list reference and does not notify the adapter, so callers must
 * refresh it themselves.
 */
package com.galmetra.android.defaults.dm.adapter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.dm.repository.DmCourseLocalDataSource;
import com.galmetra.android.defaults.dm.ui.CourseDownloadDetailActivity;

import java.util.List;

public class CourseDownloadFragmentAdapter extends RecyclerView.Adapter<CourseDownloadFragmentAdapter.ViewHolder> {

    /**
     * Null until setElsCourseInfos is called; getItemCount reports zero rows in that case.
     */
    private List<ElsCourseInfo> mElsCourseInfos;
    LayoutInflater mLayoutInflater;
    Fragment mFragment;

    public void setElsCourseInfos(List<ElsCourseInfo> elsCourseInfos) {
        mElsCourseInfos = elsCourseInfos;
    }

    /**
     * The inflater comes from the fragment's activity, so the fragment must be attached when the
     * adapter is built.
     */
    public CourseDownloadFragmentAdapter(Fragment mFragment) {
        this.mLayoutInflater = LayoutInflater.from(mFragment.getActivity());
        this.mFragment = mFragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = mLayoutInflater.inflate(R.layout.course_download_fragment_item, parent, false);
        ViewHolder holder = new ViewHolder(convertView);

        // One listener per created view; because holders are recycled across positions, the course
        // id is read from the tag at click time instead of being captured here.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String coureId = (String) view.getTag();
                Intent intent = new Intent();
                intent.setClass(mFragment.getActivity(),CourseDownloadDetailActivity.class);
                intent.putExtra("courseId",coureId);
                mFragment.getActivity().startActivity(intent);
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ElsCourseInfo elsCourseInfo = mElsCourseInfos.get(position);
        // This tag is what the click listener casts to String and sends as courseId, so it must
        // stay the course id.
        holder.itemView.setTag(elsCourseInfo.getId());
        Glide
                .with(mFragment)
                .load(elsCourseInfo.getCoverPath())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.els_cover_default_img)
                .into(holder.coverImageView);
        holder.nameTextView.setText(elsCourseInfo.getCourseTitle());
        // Queried on every bind, so the count reflects the local data source when the row is
        // shown.
        long sum = DmCourseLocalDataSource.getCompletedDmScoSumByCourseId(elsCourseInfo.getId());
        holder.countTextView.setText(ResourcesUtils.getString(R.string.dm_download_course_sco_count, sum));
    }

    @Override
    public int getItemCount() {
        return mElsCourseInfos != null ? mElsCourseInfos.size() : 0;
    }

    /**
     * Holds the three child views, looked up once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverImageView;
        private TextView nameTextView;
        private TextView countTextView;

        public ViewHolder(View itemView) {
            super(itemView);

            coverImageView = (ImageView) itemView.findViewById(R.id.course_download_fragment_course_cover);
            nameTextView = (TextView) itemView.findViewById(R.id.course_download_fragment_course_name);
            countTextView = (TextView) itemView.findViewById(R.id.course_download_fragment_course_sco_sum);
        }
    }
}
