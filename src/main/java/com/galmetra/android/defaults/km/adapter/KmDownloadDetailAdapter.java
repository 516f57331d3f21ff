/*
 * Shows a single knowledge item as one download row, taking the download library's status and the
 * locally stored record to decide what the row displays. The item must be set with setKmInfoList
 * before binding, since the bind code and both click listeners read that shared field. Tapping the
 * row opens the file when the stored record is marked completed. Tapping the action button starts
 * or resumes a download, deletes downloaded files, or pauses, depending on the status it works
 * out. update() receives download callbacks for tasks tagged with a holder, redraws that holder
 * and writes each status back to KmLocalDataSource.
 */
package com.galmetra.android.defaults.km.adapter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.mapper.KnowledgeInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.dm.util.DmCourseUtil;
import com.galmetra.android.defaults.km.domain.KmKnowledgeDetail;
import com.galmetra.android.defaults.km.model.KmDownloadModel;
import com.galmetra.android.defaults.km.repository.KmLocalDataSource;
import com.galmetra.android.defaults.km.ui.KmReadActivity;
import com.galmetra.android.defaults.km.util.KmDownloadManager;
import com.galmetra.android.defaults.km.util.KmUtil;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

import java.io.File;

/**
 * 知识下载Adapter
 */

public class KmDownloadDetailAdapter extends
        RecyclerView.Adapter<KmDownloadDetailAdapter.TaskViewHolder> implements KmDownloadManager.KmStatusUpdater {

    /**
     * The only item this adapter shows; it is read without a null check when binding and when the
     * action button is tapped, so it must be set first.
     */
    KmKnowledgeDetail kmKnowledgeDetail;
    LayoutInflater mLayoutInflater;
    Context mContext;

    /**
     * Only replaces the field and does not notify the adapter, so the caller must refresh the list
     * for the row to change.
     */
    public void setKmInfoList(KmKnowledgeDetail kmKnowledgeDetail) {
        this.kmKnowledgeDetail = kmKnowledgeDetail;
    }


    /**
     * The context is kept for inflating rows, starting activities and building dialogs and toasts.
     */
    public KmDownloadDetailAdapter(Context context) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
    }


    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the item view itself.
        View convertView = mLayoutInflater.inflate(R.layout.km_download_detail_item, parent, false);
        TaskViewHolder holder = new TaskViewHolder(convertView);
        // The listener is set once per holder but reads the item from the view tag that
        // onBindViewHolder sets, so it acts on whatever item is currently bound.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KmKnowledgeDetail kmKnowledgeDetail = (KmKnowledgeDetail) v.getTag();
                KnowledgeInfo knowledgeInfo = KmLocalDataSource.getKm(kmKnowledgeDetail.getKnowledgeId());
                // The file is opened only when the stored record has status -3, the value the row
                // shows as completed; any other status, or no record at all, gives a "not
                // downloaded" toast.
                if (knowledgeInfo != null && knowledgeInfo.getStatus() != null && knowledgeInfo.getStatus() == -3) {
                    String path = knowledgeInfo.getFileLocalPath();
                    // Video and audio open inside the app by knowledge id, while every other type
                    // is handed to an external viewer through an intent built from the stored
                    // local path.
                    if (knowledgeInfo.getKnowledgeType().equals("VIDEO") || knowledgeInfo.getKnowledgeType().equals("AUDIO")) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, KmReadActivity.class);
                        intent.putExtra("id", knowledgeInfo.getKnowledgeId());
                        mContext.startActivity(intent);
                    } else {
                        try {

                            mContext.startActivity(KmUtil.getWordFileIntent(path));

                        } catch (ActivityNotFoundException e) {
                            // No activity can handle the intent, so a dialog with one button is
                            // shown, and that button only dismisses the dialog.
                            TbcDialog errorDialog = new TbcDialog.Builder().context(mContext).setContent(R.string.dont_find_wps)
                                    .setBtnList(new String[]{"确定"})
                                    .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                                        @Override
                                        public void itemSelected(String btnText, int pos, Dialog self) {
                                            self.dismiss();
                                        }
                                    }).setShadow(true).build();
                            errorDialog.show();
                        } catch (Exception e) {
                            // Any other failure to start the viewer only shows a short toast.
                            ActivityUtils.showShortToast(mContext, R.string.cant_open_file);
                        }

                    }
                } else {
                    ActivityUtils.showShortToast(mContext, R.string.dont_download_km);
                }
            }
        });
        return holder;
    }


    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {

        // Every position binds the same item, because getItemCount returns 1.
        KmKnowledgeDetail kmKnowledgeDetail = this.kmKnowledgeDetail;

        // set tag
        holder.itemView.setTag(kmKnowledgeDetail);

        // set pos
        holder.setPos(position);

        // set km name
        holder.nameTextView.setText(kmKnowledgeDetail.getKnowledgeName());

        // set download btn tag
        holder.actionBtn.setTag(holder);
        // The button is enabled again on every bind, so a recycled view never keeps a disabled
        // state.
        holder.actionBtn.setEnabled(true);

        // set download btn listener
        holder.actionBtn.setOnClickListener(taskActionOnClickListener);

        // A download id of 0 means no task could be identified, and the row is then drawn as not
        // downloaded.
        int downloadId = 0;
        //判断知识是否下载
        String kmId = kmKnowledgeDetail.getKnowledgeId();
        String kmPath = KmUtil.getKmLocalPath(kmKnowledgeDetail.getKnowledgeName(), kmKnowledgeDetail.getFileType());
        KnowledgeInfo knowledgeInfo = KmLocalDataSource.getKm(kmId);
        String url = kmKnowledgeDetail.getFileUrl();
        // The task is created only to read the id for this url and path; it is not started here.
        BaseDownloadTask task = FileDownloader.getImpl().create(url).setPath(kmPath);
        byte status = 0;
        if (task != null) {
            downloadId = task.getId();
        }
        if (downloadId == 0) {
            holder.mProgressBar.setVisibility(View.GONE);
            holder.sizeTextView.setVisibility(View.GONE);
            holder.statusTextView.setText(ResourcesUtils.getString(R.string.dm_status_undownload));
            holder.actionBtn.setImageResource(R.drawable.dm_download_status_start);
        } else {
            holder.sizeTextView.setVisibility(View.VISIBLE);
            holder.mProgressBar.setVisibility(View.GONE);
            // The library is asked for its status using both the id and the target path.
            status = FileDownloader.getImpl().getStatus(downloadId, kmPath);
            // When the library reports 0 but the file exists and a stored record has a status, the
            // stored status is used instead. For example, if the library returns 0, the file is
            // present and the record says -3, the row is drawn as completed with its stored size.
            if (status == 0) {
                File file = new File(kmPath);
                if (file.exists() && knowledgeInfo != null && knowledgeInfo.getStatus() != null) {
                    status = knowledgeInfo.getStatus();
                }
            }

            if (status == -3) {
                holder.mProgressBar.setVisibility(View.GONE);
                holder.actionBtn.setImageResource(R.drawable.dm_download_status_delete);
                holder.statusTextView.setText(ResourcesUtils.getString(R.string.dm_status_completed));
                if (knowledgeInfo != null && knowledgeInfo.getFileSize() != null) {
                    holder.sizeTextView.setText(DmCourseUtil.bytes2mb(knowledgeInfo.getFileSize()));
                } else {
                    holder.sizeTextView.setText("");
                }

            } else if (status == 3) {
                // Progress is shown as a percentage. For example, sofar 512000 and total 2048000
                // give 0.25, so the bar is set to 25 out of 100.
                long sofar = FileDownloader.getImpl().getSoFar(downloadId);
                long total = FileDownloader.getImpl().getTotal(downloadId);
                float progress = (float) sofar / (float) total;
                holder.mProgressBar.setVisibility(View.VISIBLE);
                holder.mProgressBar.setMax(100);
                holder.mProgressBar.setProgress((int) (progress * 100));
                holder.sizeTextView.setText(DmCourseUtil.bytes2mb(total));
                holder.actionBtn.setImageResource(R.drawable.dm_download_status_pause);

                holder.statusTextView.setText(ResourcesUtils.getString(R.string.dm_status_downloading));
            } else if (status == -2) {
                long sofar = FileDownloader.getImpl().getSoFar(downloadId);
                long total = FileDownloader.getImpl().getTotal(downloadId);
                float progress = (float) sofar / (float) total;
                holder.mProgressBar.setVisibility(View.VISIBLE);
                holder.mProgressBar.setMax(100);
                holder.mProgressBar.setProgress((int) (progress * 100));
                holder.sizeTextView.setText(DmCourseUtil.bytes2mb(total));
                holder.actionBtn.setImageResource(R.drawable.dm_download_status_start);

                holder.statusTextView.setText(ResourcesUtils.getString(R.string.dm_status_pause));
            } else if (status == 1) {
                // Waiting rows start the bar at 0 and make the size INVISIBLE rather than GONE, so
                // the layout keeps its space.
                holder.mProgressBar.setVisibility(View.VISIBLE);
                holder.mProgressBar.setMax(100);
                holder.mProgressBar.setProgress(0);
                holder.actionBtn.setImageResource(R.drawable.dm_download_status_wait);
                holder.sizeTextView.setVisibility(View.INVISIBLE);
                holder.statusTextView.setText(ResourcesUtils.getString(R.string.dm_status_wait));
            } else if (status == 0) {
                holder.mProgressBar.setVisibility(View.GONE);
                holder.sizeTextView.setVisibility(View.INVISIBLE);
                holder.actionBtn.setImageResource(R.drawable.dm_download_status_start);
                holder.statusTextView.setText(ResourcesUtils.getString(R.string.dm_status_undownload));
            } else if (status == -1) {
                // Error rows show the delete icon, because the action listener treats -1 as a case
                // for removing files.
                holder.mProgressBar.setVisibility(View.GONE);
                holder.actionBtn.setImageResource(R.drawable.dm_download_status_delete);
                holder.statusTextView.setText(ResourcesUtils.getString(R.string.dm_status_error));
                if (knowledgeInfo != null && knowledgeInfo.getFileSize() != null) {
                    holder.sizeTextView.setText(DmCourseUtil.bytes2mb(knowledgeInfo.getFileSize()));
                } else {
                    holder.sizeTextView.setText("");
                }

            }
        }
    }


    @Override
    public int getItemCount() {
        // The list always has exactly one row.
        return 1;
    }

    /**
     * Handles the action button; its tag is the holder set in onBindViewHolder, and a missing tag
     * makes the tap do nothing.
     */
    private View.OnClickListener taskActionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() == null)
                return;

            // get view holder
            int downloadId = 0;
            KmDownloadDetailAdapter.TaskViewHolder holder = (KmDownloadDetailAdapter.TaskViewHolder) v.getTag();
            KmKnowledgeDetail kmKnowledgeDetail = KmDownloadDetailAdapter.this.kmKnowledgeDetail;

            String knowledgeId = kmKnowledgeDetail.getKnowledgeId();
            String kmPath = KmUtil.getKmLocalPath(kmKnowledgeDetail.getKnowledgeName(), kmKnowledgeDetail.getFileType());
            byte status = 0;
            String url = kmKnowledgeDetail.getFileUrl();
            BaseDownloadTask task = FileDownloader.getImpl().create(url).setPath(kmPath);
            if (task != null) {
                downloadId = task.getId();
            }

            // The status is looked up again here rather than read from the row, so a tap always
            // acts on the current state.
            if (downloadId != 0) {
                status = FileDownloader.getImpl().getStatus(downloadId, kmPath);

                // When the library reports 0 or -1, the code checks for the final file or its
                // ".temp" file. If either exists and a stored record has a status, that status is
                // used. Otherwise the id is reset to 0, so the tap starts a fresh download.
                if (status == 0 || status == -1) {
                    File file = new File(kmPath);
                    File tempFile = new File(kmPath + ".temp");
                    if (file.exists() || tempFile.exists()) {
                        KnowledgeInfo knowledgeInfo = KmLocalDataSource.getKm(knowledgeId);
                        if (knowledgeInfo != null && knowledgeInfo.getStatus() != null) {
                            status = knowledgeInfo.getStatus();
                        } else {
                            downloadId = 0;
                        }
                    } else {
                        downloadId = 0;
                    }
                }
            }

            // A download starts when there is no id, the status is 0, or the status is -2 (paused,
            // so this resumes). A status of 3 instead pauses the running task.
            if (downloadId == 0 || status == 0 || status == -2) {
                // 下载
                holder.mProgressBar.setVisibility(View.VISIBLE);

                String url2 = kmKnowledgeDetail.getFileUrl();
                // The holder keeps the new task's id and the task is tagged with the holder;
                // checkCurrentHolder needs both of these to match callbacks to this row.
                BaseDownloadTask baseDownloadTask = KmDownloadManager.getImpl().startKmDownload(url2, kmPath);
                // set download id
                holder.setDonwloadId(baseDownloadTask.getId());

                // bind holder to task
                baseDownloadTask.setTag(holder);

                // Only a new download, not a resumed one, saves a local record, stores the task id
                // in preferences under the knowledge id and calls addNumber. When the item's user
                // differs from the current user, it also calls addGuangCoin.
                if (status != -2) {
                    KnowledgeInfo knowledgeInfo = new KnowledgeInfo();
                    knowledgeInfo.setKnowledgeName(kmKnowledgeDetail.getKnowledgeName());
                    knowledgeInfo.setKnowledgeId(kmKnowledgeDetail.getKnowledgeId());
                    knowledgeInfo.setDownloadId(baseDownloadTask.getId());
                    knowledgeInfo.setFileLocalPath(kmPath);
                    knowledgeInfo.setFileUrl(kmKnowledgeDetail.getFileUrl());
                    knowledgeInfo.setFileType(kmKnowledgeDetail.getFileType());
                    knowledgeInfo.setCoverPath(kmKnowledgeDetail.getCoverPath());
                    knowledgeInfo.setKnowledgeType(kmKnowledgeDetail.getKnowledgeType());
                    KmLocalDataSource.savaKm(knowledgeInfo);

                    TbcSharedpreferences.save(kmKnowledgeDetail.getKnowledgeId(), baseDownloadTask.getId());

                    KmDownloadModel.addNumber(kmKnowledgeDetail.getKnowledgeId());
                    if (!TextUtils.equals(MainApplication.getCurrentUserId(), kmKnowledgeDetail.getUserId())) {
                        KmDownloadModel.addGuangCoin(kmKnowledgeDetail.getUserId(), kmKnowledgeDetail.getKnowledgeId());
                }
                }

            } else if (status == -3 || status == -1) {
                // 删除已下载文件
                holder.mProgressBar.setMax(100);
                // A completed or failed item is reset to "not downloaded" on screen. Then its file
                // and ".temp" file are deleted, and its preference entry and stored record are
                // removed.
                holder.mProgressBar.setProgress(0);
                holder.mProgressBar.setVisibility(View.GONE);
                holder.actionBtn.setImageResource(R.drawable.dm_download_status_start);
                holder.statusTextView.setText(ResourcesUtils.getString(R.string.dm_status_undownload));
                holder.sizeTextView.setText("");
                File file = new File(kmPath);
                file.delete();
                File file2 = new File(kmPath + ".temp");
                file2.delete();
                TbcSharedpreferences.remove(kmKnowledgeDetail.getKnowledgeId());
                KmLocalDataSource.deleteKmInfo(kmKnowledgeDetail.getKnowledgeId());
            } else if (status == 3) {
                // 暂停
                FileDownloader.getImpl().pause(downloadId);
            }
        }
    };


    /**
     * Download callback: stale callbacks are dropped, and each status handled below redraws the
     * holder and stores that status under the holder's download id.
     */
    @Override
    public void update(BaseDownloadTask task) {
        KmDownloadDetailAdapter.TaskViewHolder holder = checkCurrentHolder(task);
        if (holder == null) {
            return;
        }

        switch (task.getStatus()) {
            case -3:
                holder.mProgressBar.setVisibility(View.GONE);
                holder.actionBtn.setImageResource(R.drawable.dm_download_status_delete);
                holder.statusTextView.setText(ResourcesUtils.getString(R.string.dm_status_completed));
                // Storing -3 is what later lets the row click listener open the file.
                KmLocalDataSource.updateKmStatus((byte) -3, holder.getDonwloadId());
                break;
            case 1:
                holder.mProgressBar.setVisibility(View.VISIBLE);
                holder.mProgressBar.setMax(100);
                holder.mProgressBar.setProgress(0);
                holder.actionBtn.setImageResource(R.drawable.dm_download_status_wait);
                holder.statusTextView.setText(ResourcesUtils.getString(R.string.dm_status_wait));
                KmLocalDataSource.updateKmStatus((byte) 1, holder.getDonwloadId());
                break;
            case 3:
                // Progress uses the int-sized small-file byte counts, and the bytes downloaded so
                // far are stored along with the status.
                int total1 = task.getSmallFileTotalBytes();
                int sofar1 = task.getSmallFileSoFarBytes();
                float progress1 = (float) sofar1 / (float) total1;

                holder.mProgressBar.setMax(100);
                holder.mProgressBar.setProgress((int) (progress1 * 100));
                holder.sizeTextView.setText(KmUtil.bytes2mb(total1));

                holder.actionBtn.setImageResource(R.drawable.dm_download_status_pause);
                holder.statusTextView.setText(ResourcesUtils.getString(R.string.dm_status_downloading));
                KmLocalDataSource.updateKmFileDownloadSize(sofar1, holder.getDonwloadId());
                KmLocalDataSource.updateKmStatus((byte) 3, holder.getDonwloadId());
                break;
            case -2:
                // The paused case makes the bar visible and shows the start icon as well as the
                // progress, so the row matches what onBindViewHolder draws for -2.
                int total = task.getSmallFileTotalBytes();
                int sofar = task.getSmallFileSoFarBytes();
                float progress = (float) sofar / (float) total;
                holder.mProgressBar.setVisibility(View.VISIBLE);
                holder.mProgressBar.setMax(100);
                holder.mProgressBar.setProgress((int) (progress * 100));
                holder.sizeTextView.setText(KmUtil.bytes2mb(total));
                holder.actionBtn.setImageResource(R.drawable.dm_download_status_start);
                holder.statusTextView.setText(ResourcesUtils.getString(R.string.dm_status_pause));
                KmLocalDataSource.updateKmFileDownloadSize(sofar, holder.getDonwloadId());
                KmLocalDataSource.updateKmStatus((byte) -2, holder.getDonwloadId());
                break;
            case -1:
                holder.mProgressBar.setVisibility(View.GONE);
                holder.actionBtn.setImageResource(R.drawable.dm_download_status_delete);
                holder.statusTextView.setText(ResourcesUtils.getString(R.string.dm_status_error));
                KmLocalDataSource.updateKmStatus((byte) -1, holder.getDonwloadId());
                break;
            case 6:
                // Status 6 makes the size and bar visible before any progress values are set.
                holder.sizeTextView.setVisibility(View.VISIBLE);
                holder.mProgressBar.setVisibility(View.VISIBLE);
                KmLocalDataSource.updateKmStatus((byte) 6, holder.getDonwloadId());
                break;
            case 2:
                // The total size reported here is stored with updateKmFileSize; onBindViewHolder
                // later shows that stored size for completed and error rows.
                int totalBytes = task.getSmallFileTotalBytes();
                holder.sizeTextView.setText(KmUtil.bytes2mb(totalBytes));
                KmLocalDataSource.updateKmFileSize(totalBytes, holder.getDonwloadId());
                KmLocalDataSource.updateKmStatus((byte) 2, holder.getDonwloadId());
                break;
        }
    }

    /**
     * Returns the holder tagged on the task only when that holder's download id still equals the
     * task id; otherwise it returns null, so update ignores callbacks for a task the row no longer
     * tracks.
     */
    private KmDownloadDetailAdapter.TaskViewHolder checkCurrentHolder(BaseDownloadTask task) {
        KmDownloadDetailAdapter.TaskViewHolder tag = (KmDownloadDetailAdapter.TaskViewHolder) task.getTag();
        if (tag.getDonwloadId() != task.getId()) {
            return null;
        }
        return tag;
    }


    /**
     * Caches the row's views and remembers the position and the id of the download task the row is
     * tracking.
     */
    static class TaskViewHolder extends RecyclerView.ViewHolder {

        private int mPos;
        /**
         * This id is set only by the action listener when a download starts, because binding does
         * not set it.
         */
        private int donwloadId;

        private TextView nameTextView;

        private TextView sizeTextView;


        private TextView statusTextView;

        private ProgressBar mProgressBar;

        private ImageView actionBtn;

        public TaskViewHolder(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView.findViewById(R.id.km_download_detail_item_sco_name);
            sizeTextView = (TextView) itemView.findViewById(R.id.km_download_detail_item_sco_size);
            statusTextView = (TextView) itemView.findViewById(R.id.km_download_detail_item_download_status);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.km_download_detail_item_download_progress);
            actionBtn = (ImageView) itemView.findViewById(R.id.km_download_detail_item_action_btn);
        }

        public int getPos() {
            return mPos;
        }

        public void setPos(int mPos) {
            this.mPos = mPos;
        }

        public int getDonwloadId() {
            return donwloadId;
        }

        public void setDonwloadId(int donwloadId) {
            this.donwloadId = donwloadId;
        }
    }
}
