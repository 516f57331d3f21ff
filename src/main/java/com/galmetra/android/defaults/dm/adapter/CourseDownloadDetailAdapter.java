/*
 * Lists a course's SCOs in a RecyclerView and drives each one's video download. Each row shows a
 * name, size, status text, progress bar and action button. onBindViewHolder asks FileDownloader
 * for the status of the task keyed by the item's video URL and local path. When FileDownloader
 * reports 0, it falls back to the DmSco record stored through DmCourseLocalDataSource. The action
 * button starts, pauses or deletes a download, and update takes DownloadManager task changes,
 * redraws the matching row, writes status and byte counts into DmSco, then refreshes the whole
 * list.
 */
package com.galmetra.android.defaults.dm.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.DmSco;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.dm.repository.DmCourseLocalDataSource;
import com.galmetra.android.defaults.dm.util.DmCourseUtil;
import com.galmetra.android.defaults.dm.util.DownloadManager;
import com.galmetra.android.defaults.els.ui.ElsVideoPlayerActivity;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

import java.io.File;
import java.util.List;

/**
 * Implementing DownloadStatusUpdater is what lets DownloadManager deliver task state changes to
 * update; the adapter itself only reacts to them.
 */
public class CourseDownloadDetailAdapter extends RecyclerView.Adapter<CourseDownloadDetailAdapter.TaskViewHolder> implements DownloadManager.DownloadStatusUpdater {

    /**
     * Held by reference and indexed by adapter position, both in onBindViewHolder and, through the
     * holder's stored position, in the action button listener; until it is set getItemCount
     * reports no rows.
     */
    List<ElsScoInfo> mElsScoInfoList;
    Context mContext;
    LayoutInflater mLayoutInflater;

    /**
     * No notify method is called here, so the caller has to refresh the list after replacing the
     * data.
     */
    public void setElsScoInfoList(List<ElsScoInfo> elsScoInfoList) {
        mElsScoInfoList = elsScoInfoList;
    }

    public void deleteAll() {
    }

    /**
     * The same context inflates rows and calls startActivity without FLAG_ACTIVITY_NEW_TASK, so it
     * is expected to be an Activity context.
     */
    public CourseDownloadDetailAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving attachment to the RecyclerView.
        View convertView = mLayoutInflater.inflate(R.layout.course_download_detail_item, parent, false);
        TaskViewHolder holder = new TaskViewHolder(convertView);

        // Attached once per created view, so it reads the item from the view tag that
        // onBindViewHolder resets on every bind; a recycled row therefore opens its current item,
        // not the one it was created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ElsScoInfo scoInfo = (ElsScoInfo) view.getTag();
                // The decision rests on the stored DmSco status, not on FileDownloader, and only a
                // record saying -3 opens the player, passing the SCO and course ids as extras.
                DmSco dmSco = DmCourseLocalDataSource.getDmSco(scoInfo.getScoId());
                if (dmSco != null) {
                    if (dmSco.getStatus() != null) {
                        // -3: 下载完成
                        if (dmSco.getStatus().byteValue() == -3) {
                            Intent intent = new Intent();
                            intent.putExtra("sco_id", scoInfo.getScoId());
                            intent.putExtra("course_id", scoInfo.getCourseId());
                            intent.setClass(mContext, ElsVideoPlayerActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        });

        return holder;
    }

    /**
     * One listener shared by every action button; the row's holder comes back from the button tag
     * set in onBindViewHolder.
     */
    private View.OnClickListener taskActionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null) {
                TaskViewHolder holder = (TaskViewHolder) v.getTag();
                ElsScoInfo scoInfo = mElsScoInfoList.get(holder.getPos());
                String scoId = scoInfo.getScoId();
                final String path = DmCourseUtil.getScoLocalPathByCourseIdAndScoId(scoInfo.getCourseId(), scoId);

                String localUrl = scoInfo.getVideoUrl();
                // FileDownloader derives a task id from URL plus path, so this unstarted task
                // yields the same id as any download DownloadManager earlier started for this
                // item.
                BaseDownloadTask localTask = FileDownloader.getImpl().create(localUrl).setPath(path);

                int localId = 0;
                if (localTask != null) {
                    localId = localTask.getId();
                }

                // A status of 0 or -1 is treated as the downloader having no usable state, so the
                // code looks on disk for either the finished file or the .temp file the downloader
                // writes while in progress.
                byte status = FileDownloader.getImpl().getStatus(localId, path);
                if (status == 0 || status == -1) { //查看服务器状态失败
                    File f1 = new File(path);
                    File f2 = new File(path + ".temp");
                    if (f1.exists() || f2.exists()) { //校验本地是否有文件
                        //根据dmsco表来获取
                        DmSco dmSco = DmCourseLocalDataSource.getDmSco(scoId);
                        if (dmSco != null && dmSco.getStatus() != null) {
                            status = dmSco.getStatus();
                        } else {
                            // Resetting localId to 0 forces the first-click branch below; for
                            // example, no file and no .temp file means a fresh download is
                            // started.
                            localId = 0;
                        }
                    } else {
                        localId = 0;
                    }
                }

                // Status 0 and -2 fall into the start branch, so clicking a paused row starts the
                // download again with the same URL and path. Statuses such as 1, 2 or 6 enter this
                // branch but match neither inner case, so the click does nothing.
                if (localId != 0 && status != 0 && status != -2) { //second click
                    // -3: 已完成, -1: 出错, 3: 下载中
                    if (status == -3 || status == -1) {
                        holder.mProgressBar.setMax(100);
                        holder.mProgressBar.setProgress(0);
                        holder.mProgressBar.setVisibility(View.GONE);
                        holder.actionBtn.setImageResource(R.drawable.dm_download_status_start);
                        holder.statusTextView.setText(ResourcesUtils.getString(R.string.dm_status_undownload));
                        holder.sizeTextView.setText("");
                        new File(path).delete();
                        File f2 = new File(path + ".temp");
                        f2.delete();

                        TbcSharedpreferences.remove(scoInfo.getScoId());
                        DmCourseLocalDataSource.deleteDmSco(scoInfo.getScoId());
                    } else if (status == 3) {
                        // Only the download is paused here; the row changes when update receives
                        // the -2 callback.
                        FileDownloader.getImpl().pause(localId);
                    }
                } else { //first click
                    BaseDownloadTask task;
                    holder.mProgressBar.setVisibility(View.VISIBLE);
                    String url = scoInfo.getVideoUrl();
                    // The task id stored in the holder is what checkCurrentHolder compares
                    // against, and the task tag lets update find this holder from the task.
                    task = DownloadManager.getImpl().startDownload(url, path);
                    holder.setDonwloadId(task.getId());
                    task.setTag(holder);

                    //保存这个缺省路径
                    DmSco dmSco = new DmSco();
                    dmSco.setScoId(scoInfo.getScoId());
                    dmSco.setCourseId(scoInfo.getCourseId());
                    dmSco.setDownloadId(task.getId());
                    dmSco.setPath(path);
                    dmSco.setUrl(scoInfo.getVideoUrl());
                    DmCourseLocalDataSource.saveDmSco(dmSco);

                    // Maps the SCO id to the download id in shared preferences; the delete branch
                    // removes this entry again.
                    TbcSharedpreferences.save(scoInfo.getScoId(), task.getId()); //保存文件（xml）
                }
            }
        }
    };

    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {
        ElsScoInfo elsScoInfo = mElsScoInfoList.get(position);

        // The row and button tags are refreshed on every bind so both click listeners see the item
        // and holder for the current position.
        holder.itemView.setTag(elsScoInfo);
        holder.setPos(position);
        holder.nameTextView.setText(elsScoInfo.getScoName());
        holder.actionBtn.setTag(holder);
        holder.actionBtn.setEnabled(true);
        holder.actionBtn.setOnClickListener(taskActionOnClickListener);

        String scoId = elsScoInfo.getScoId();
        final String path = DmCourseUtil.getScoLocalPathByCourseIdAndScoId(elsScoInfo.getCourseId(), scoId);
        //根据dmsco表来获取
        DmSco dmSco = DmCourseLocalDataSource.getDmSco(scoId);

        //根据文件路径来判断是否下载过
        String localUrl = elsScoInfo.getVideoUrl();
        // Same id derivation as in the click listener, so bind and click agree on which download a
        // row belongs to.
        BaseDownloadTask localTask = FileDownloader.getImpl().create(localUrl).setPath(path);

        int localId = 0;
        if (localTask != null) {
            localId = localTask.getId();
        }

        // localId stays 0 only when no task object came back; the row is then drawn as not
        // downloaded.
        if (localId == 0) {
            holder.mProgressBar.setVisibility(View.GONE);
            holder.sizeTextView.setVisibility(View.GONE);
            holder.statusTextView.setText(ResourcesUtils.getString(R.string.dm_status_undownload));
            holder.actionBtn.setImageResource(R.drawable.dm_download_status_start);
        } else {
            holder.sizeTextView.setVisibility(View.VISIBLE);
            holder.mProgressBar.setVisibility(View.GONE);
            byte status = FileDownloader.getImpl().getStatus(localId, path);
            // Unlike the click listener, only the finished file is checked here, not the .temp
            // file, before trusting the stored DmSco status.
            if (status == 0) {  //查不到connection服务 用文件判断
                // 检测文件是否存在
                File f1 = new File(path);
                if (f1.exists() && dmSco != null && dmSco.getStatus() != null) {
                    status = dmSco.getStatus();
                }
            }

            // -3: 已完成, 3: 下载中, -2: 暂停, 1: 等待, 0: 未下载, -1: 出错
            if (status == -3) {
                holder.mProgressBar.setVisibility(View.GONE);
                holder.actionBtn.setImageResource(R.drawable.dm_download_status_delete);
                holder.statusTextView.setText(ResourcesUtils.getString(R.string.dm_status_completed));
                // Size comes from the stored total bytes and is blank when there is no record or
                // no total yet.
                holder.sizeTextView.setText((dmSco != null ? dmSco.getTotal() : null) != null ? DmCourseUtil.bytes2mb(dmSco.getTotal()) : "");
            } else if (status == 3) {
                long so = FileDownloader.getImpl().getSoFar(localId);
                long total = FileDownloader.getImpl().getTotal(localId);
                // Example: 30 MB done of 120 MB gives 0.25, shown as progress 25 of a maximum of
                // 100.
                float percent = (float) so / total;
                holder.mProgressBar.setVisibility(View.VISIBLE);
                holder.mProgressBar.setMax(100);
                holder.mProgressBar.setProgress((int) (100 * percent));
                holder.sizeTextView.setText(DmCourseUtil.bytes2mb(total));
                holder.actionBtn.setImageResource(R.drawable.dm_download_status_pause);
                holder.statusTextView.setText(ResourcesUtils.getString(R.string.dm_status_downloading));
            } else if (status == -2) {
                long so = FileDownloader.getImpl().getSoFar(localId);
                long total = FileDownloader.getImpl().getTotal(localId);
                float percent = (float) so / total;
                holder.mProgressBar.setVisibility(View.VISIBLE);
                holder.mProgressBar.setMax(100);
                holder.mProgressBar.setProgress((int) (100 * percent));
                holder.sizeTextView.setText(DmCourseUtil.bytes2mb(total));
                holder.actionBtn.setImageResource(R.drawable.dm_download_status_start);
                holder.statusTextView.setText(ResourcesUtils.getString(R.string.dm_status_pause));
            } else if (status == 1) {
                holder.mProgressBar.setVisibility(View.VISIBLE);
                holder.mProgressBar.setMax(100);
                holder.mProgressBar.setProgress(0);
                holder.actionBtn.setImageResource(R.drawable.dm_download_status_wait);
                // INVISIBLE keeps the size view's space in the layout, where GONE would collapse
                // it.
                holder.sizeTextView.setVisibility(View.INVISIBLE);
                holder.statusTextView.setText(ResourcesUtils.getString(R.string.dm_status_wait));
            } else if (status == 0) {
                holder.mProgressBar.setVisibility(View.GONE);
                holder.sizeTextView.setVisibility(View.INVISIBLE);
                holder.actionBtn.setImageResource(R.drawable.dm_download_status_start);
                holder.statusTextView.setText(ResourcesUtils.getString(R.string.dm_status_undownload));
            } else if (status == -1) {
                holder.mProgressBar.setVisibility(View.GONE);
                holder.actionBtn.setImageResource(R.drawable.dm_download_status_delete);
                holder.statusTextView.setText(ResourcesUtils.getString(R.string.dm_status_error));
                holder.sizeTextView.setText((dmSco != null ? dmSco.getTotal() : null) != null ? DmCourseUtil.bytes2mb(dmSco.getTotal()) : "");
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than an exception.
        return mElsScoInfoList != null ? mElsScoInfoList.size() : 0;
    }

    @Override
    public void update(BaseDownloadTask task) {
        // Callbacks whose task id differs from the download id held by the tagged holder are
        // dropped.
        TaskViewHolder tag = checkCurrentHolder(task);
        if (tag == null) {
            return;
        }
        switch (task.getStatus()) {
            case 3: // 下载中
                // The small-file getters return int byte counts; e.g. 50 of 200 bytes gives
                // progress 25.
                int totalB = task.getSmallFileTotalBytes();
                int soFarB = task.getSmallFileSoFarBytes();
                float percent = (float) soFarB / totalB;
                tag.mProgressBar.setMax(100);
                tag.mProgressBar.setProgress((int) (100 * percent));
                tag.sizeTextView.setText(DmCourseUtil.bytes2mb(totalB));
                tag.actionBtn.setImageResource(R.drawable.dm_download_status_pause);
                tag.statusTextView.setText(ResourcesUtils.getString(R.string.dm_status_downloading));
                // So-far bytes are stored alongside the status, though onBindViewHolder reads only
                // status and total from the record.
                DmCourseLocalDataSource.updateDmScoSoFarBytes(soFarB, tag.getDonwloadId());
                DmCourseLocalDataSource.updateDmScoStatus((byte) 3, tag.getDonwloadId());
                break;
            case -3: // 已完成
                tag.mProgressBar.setVisibility(View.GONE);
                tag.actionBtn.setImageResource(R.drawable.dm_download_status_delete);
                tag.statusTextView.setText(ResourcesUtils.getString(R.string.dm_status_completed));
                DmCourseLocalDataSource.updateDmScoStatus((byte) -3, tag.getDonwloadId());
                break;
            case 1: // 等待
                tag.mProgressBar.setVisibility(View.VISIBLE);
                tag.mProgressBar.setMax(100);
                tag.mProgressBar.setProgress(0);
                tag.actionBtn.setImageResource(R.drawable.dm_download_status_wait);
                tag.statusTextView.setText(ResourcesUtils.getString(R.string.dm_status_wait));
                DmCourseLocalDataSource.updateDmScoStatus((byte) 1, tag.getDonwloadId());
                break;
            case -1: // 出错
                tag.mProgressBar.setVisibility(View.GONE);
                tag.actionBtn.setImageResource(R.drawable.dm_download_status_delete);
                tag.statusTextView.setText(ResourcesUtils.getString(R.string.dm_status_error));
                DmCourseLocalDataSource.updateDmScoStatus((byte) -1, tag.getDonwloadId());
                break;
            case -2: // 暂停
                tag.mProgressBar.setVisibility(View.VISIBLE);
                int totalB1 = task.getSmallFileTotalBytes();
                int soFarB1 = task.getSmallFileSoFarBytes();
                float percent1 = (float) soFarB1 / totalB1;
                tag.mProgressBar.setMax(100);
                tag.mProgressBar.setProgress((int) (100 * percent1));
                tag.sizeTextView.setText(DmCourseUtil.bytes2mb(totalB1));
                tag.actionBtn.setImageResource(R.drawable.dm_download_status_start);
                tag.statusTextView.setText(ResourcesUtils.getString(R.string.dm_status_pause));
                DmCourseLocalDataSource.updateDmScoSoFarBytes(soFarB1, tag.getDonwloadId());
                DmCourseLocalDataSource.updateDmScoStatus((byte) -2, tag.getDonwloadId());
                break;
            case 6: // 已开始
                tag.sizeTextView.setVisibility(View.VISIBLE);
                tag.mProgressBar.setVisibility(View.VISIBLE);
                DmCourseLocalDataSource.updateDmScoStatus((byte) 6, tag.getDonwloadId());
                break;
            case 2: // 已连接
                int totalB2 = task.getSmallFileTotalBytes();
                tag.sizeTextView.setText(DmCourseUtil.bytes2mb(totalB2));
                // The total saved at connect time is what onBindViewHolder later shows for
                // completed or failed rows.
                DmCourseLocalDataSource.updateDmScoTotalBytes(totalB2, tag.getDonwloadId());
                DmCourseLocalDataSource.updateDmScoStatus((byte) 2, tag.getDonwloadId());
                break;
            default:
                break;
        }
        // Every row is rebound, and onBindViewHolder recomputes state from FileDownloader and
        // DmSco, so its result replaces the view changes made above.
        notifyDataSetChanged();
    }

    /**
     * Returns the holder stored as the task's tag only while its download id still equals the task
     * id, otherwise null.
     */
    private TaskViewHolder checkCurrentHolder(BaseDownloadTask task) {
        TaskViewHolder taskViewHolder = (TaskViewHolder) task.getTag();
        if (taskViewHolder.getDonwloadId() != task.getId()) {
            taskViewHolder = null;
        }

        return taskViewHolder;
    }

    /**
     * Caches a row's views together with the position from its last bind and the id of the
     * download last started from it.
     */
    static class TaskViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTextView;
        private ImageView actionBtn;
        private TextView statusTextView;
        private TextView sizeTextView;
        private ProgressBar mProgressBar;
        /**
         * Set only when a download is started from this holder, so it stays 0 until then and keeps
         * that id even after the holder is rebound to another item.
         */
        private int donwloadId;
        private int mPos;

        public TaskViewHolder(View itemView) {
            super(itemView);

            nameTextView = (TextView) itemView.findViewById(R.id.course_download_detail_item_sco_name);
            sizeTextView = (TextView) itemView.findViewById(R.id.course_download_detail_item_sco_size);
            statusTextView = (TextView) itemView.findViewById(R.id.course_download_detail_item_download_status);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.course_download_detail_item_download_progress);
            actionBtn = (ImageView) itemView.findViewById(R.id.course_download_detail_item_action_btn);
        }

        public int getPos() {
            return mPos;
        }

        public void setPos(int pos) {
            mPos = pos;
        }

        public int getDonwloadId() {
            return donwloadId;
        }

        public void setDonwloadId(int donwloadId) {
            this.donwloadId = donwloadId;
        }
    }
}
