/*
 * Backs a list of photo-wall posts for one activity: loadData fetches a page of posts through
 * TamService, collects every related user id, and fills userInfo with each user's name and avatar
 * URL, which rendering then reads. getItemView binds each row through a ViewHolder, and like,
 * comment and delete actions go through two popup windows and confirm dialogs that change the
 * PhotoWall in memory, redraw, and send an Rx request whose success path reloads the list with
 * updateData(true). The viewHolder field and the static currentComment and currentPhotoWall are
 * shared state: helpers act on whichever holder getItemView last assigned, and the send button
 * consumes the draft set just before the edit window opened.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.comp.PhotoGridView;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.eim.util.EimUtil;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.domain.PhotoWall;
import com.galmetra.android.defaults.tam.domain.PhotoWallComment;
import com.galmetra.android.defaults.tam.ui.CommonShowImageActivity;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.comp.scrollview.NestListView;
import com.galmetra.android.mc.comp.textview.TbcTextView;
import com.galmetra.android.mc.util.DateUtil;
import com.galmetra.android.mc.util.DensityUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

/**
 * List adapter over PhotoWall items; itemList, updateData and the list view come from
 * BaseListViewAdapter.
 */
public class TamPhotoWallAdapter extends BaseListViewAdapter<PhotoWall> {

    /**
     * Holder of the row being bound; getItemView reassigns it on every call, and
     * loadLikeAndCmtLayout writes through it, so it targets the row bound most recently.
     */
    private ViewHolder viewHolder;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Read once at construction; compared against creator ids to decide delete rights, and added
     * to or removed from a post's liker list on like toggles.
     */
    private String selfId = MainApplication.getCurrentUserId();

    /**
     * Both popups are built once in the constructor and reused for every row, with listeners
     * rebound each time they are shown.
     */
    private View functionPopView;
    private PopupWindow functionWindow;
    private View editPopView;
    private PopupWindow editWindow;
    /**
     * Looked up in showEditWindow, so it stays null until the edit window has been shown once.
     */
    private EditText editTv;

    /**
     * Static, so one draft is shared across all adapter instances; set by the comment button or a
     * comment-row click and consumed by the send button.
     */
    private static PhotoWallComment currentComment;
    private static PhotoWall currentPhotoWall;

    private String activityId;
    /**
     * Maps user id to {name, faceUrl}; filled by loadData, read when binding rows, and passed to
     * each TamPhotoWallCommentAdapter.
     */
    Map<String, String[]> userInfo;
    private InputMethodManager inputManager;

    /**
     * Posts whose text measures more than this many lines are collapsed to it and get the more
     * button.
     */
    private static final int CONTENT_MAXLINE = 3;

    /**
     * Building the popups here guarantees functionWindow and editWindow exist before any row can
     * show them.
     */
    public TamPhotoWallAdapter(TbcListView listView, Activity activity, String activityId) {
        super(listView);
        this.activity = activity;
        this.activityId = activityId;
        this.inflater = LayoutInflater.from(activity);
        userInfo = new HashMap<>();
        inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        initFunctionWindow();
        initCmtEditWindow();
    }

    @Override
    protected void updateMainView(Message msg) {

    }

    /**
     * Both remote calls use execute(), which blocks the calling thread. Any exception is logged
     * and whatever was assigned is returned: null if the page call failed, or the page without new
     * user info if only the contacts call failed.
     */
    @Override
    public Page<PhotoWall> loadData(Page<PhotoWall> page) {
        Page<PhotoWall> result = null;
        // Rows are cleared on the request page before it is passed to listAllPhotoWall.
        page.setRows(null);
        try {
            // 获取照片墙Page对象
            TamService service = ServiceManager.getCallService(TamService.class);
            Call<Page<PhotoWall>> call = service.listAllPhotoWall(page, activityId);
            result = call.execute().body();
            // 查找所有照片墙有关的用户Id
            List<String> userIdList = getNeedsUserIds(result);
            Call<List<EimContacts>> eimContacts = EimUtil.loadContactsWithPinyinByUserIdsCall(userIdList);
            setUserBaseInfo(eimContacts.execute().body());
        } catch (Exception e) {
            LogUtil.error("获取照片墙列表失败，接口为：", e);
        }
        return result;
    }

    // 查找所有照片墙有关的用户Id，包括创建人，点赞，评论
    private List<String> getNeedsUserIds(Page<PhotoWall> result) {

        List<String> userIds = new ArrayList<>();
        for (int i = 0; i < result.getRows().size(); i++) {
            PhotoWall photoWall = result.getRows().get(i);
            // 创建人
            String createUser = photoWall.getCreateBy();
            if (StringUtils.isNotEmpty(createUser))
                userIds.add(createUser);

            // 点赞人
            if (ListUtil.isNotEmptyList(photoWall.getPraiseUserIds())) {
                List<String> praiseUserIds = photoWall.getPraiseUserIds();
                for (int j = 0; j < praiseUserIds.size(); j++) {
                    String likeUser = praiseUserIds.get(j);
                    if (StringUtils.isNotEmpty(likeUser))
                        userIds.add(likeUser);
                }
            }

            // 评论人
            if (ListUtil.isNotEmptyList(photoWall.getPhotoWallCommentList())) {
                List<PhotoWallComment> photoWallComments = photoWall.getPhotoWallCommentList();
                for (int j = 0; j < photoWallComments.size(); j++) {
                    PhotoWallComment photoWallComment = photoWallComments.get(j);
                    String commentUser = photoWallComment.getCreateBy();
                    if (StringUtils.isNotEmpty(commentUser))
                        userIds.add(commentUser);

                    String repeatUser = photoWallComment.getParentId();
                    if (StringUtils.isNotEmpty(repeatUser))
                        userIds.add(repeatUser);
                }
            }
        }

        return userIds;
    }

    /**
     * The first non-empty entry for an id is kept; later contacts with the same id, from this or
     * earlier loads, do not overwrite it. A null list throws, which loadData catches.
     */
    private void setUserBaseInfo(List<EimContacts> contactsList) {
        for (int i = 0; i < contactsList.size(); i++) {
            EimContacts contacts = contactsList.get(i);
            String userId = contacts.getUserId();
            // An id is stored only if it has no entry yet or its entry is an empty array.
            if (userInfo.get(userId) == null || (userInfo.get(userId).length == 0)) {
                String[] nameAndFace = {contacts.getUserName(), contacts.getFaceUrl()};
                userInfo.put(userId, nameAndFace);
            }
        }
    }

    /**
     * A fresh row is inflated and gets a new holder; a recycled row gets its holder back from the
     * tag. Either way the viewHolder field points at this row's holder before setComponents runs.
     */
    @Override
    protected View getItemView(final int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tam_photo_wall_list_item, null);
            initCompoments(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 设置组件数据，重要。
        PhotoWall photoWall = itemList.get(position);
        setComponents(photoWall);

        return convertView;
    }

    /**
     * Looks up every child view once and stores the holder as the row's tag, so recycled rows skip
     * the findViewById calls.
     */
    private void initCompoments(View convertView) {
        viewHolder = new ViewHolder();
        viewHolder.headImg = (ImageView) convertView.findViewById(R.id.tam_photo_wall_item_head);
        viewHolder.userNameTv = (TextView) convertView.findViewById(R.id.tam_photo_wall_item_name);
        viewHolder.contentTv = (TextView) convertView.findViewById(R.id.tam_photo_wall_item_content);
        viewHolder.moreBtn = (TextView) convertView.findViewById(R.id.tam_photo_wall_item_more_btn);
        viewHolder.picsGridview = (PhotoGridView) convertView.findViewById(R.id.tam_photo_wall_item_pics_gridview);
        viewHolder.singlePic = (ImageView) convertView.findViewById(R.id.tam_photo_wall_item_single_pic);
        viewHolder.timeTv = (TextView) convertView.findViewById(R.id.tam_photo_wall_item_time);
        viewHolder.deleteTv = (TbcTextView) convertView.findViewById(R.id.tam_photo_wall_item_delete);
        viewHolder.functionBtn = (ImageView) convertView.findViewById(R.id.tam_photo_wall_item_function);
        viewHolder.likeAndCmtLayout = (LinearLayout) convertView.findViewById(R.id.tam_photo_wall_item_like_cmt_layout);
        viewHolder.likeLayout = (RelativeLayout) convertView.findViewById(R.id.tam_photo_wall_item_like_users_layout);
        viewHolder.likeUsersTv = (TextView) convertView.findViewById(R.id.tam_photo_wall_item_like_users);
        viewHolder.line = convertView.findViewById(R.id.tam_photo_wall_item_line);
        viewHolder.cmtsListview = (NestListView) convertView.findViewById(R.id.tam_photo_wall_item_comments_listview);

        convertView.setTag(viewHolder);
    }

    /**
     * Binds one post into the current viewHolder. Its listeners capture the photoWall, so clicks
     * act on the post that was bound, even after the row is recycled.
     */
    private void setComponents(PhotoWall photoWall) {
        String userId = photoWall.getCreateBy();
        String[] nameAndFace = userInfo.get(userId);
        // If the creator has no userInfo entry, the name and avatar are not set, so a recycled row
        // keeps the previous post's values.
        if (nameAndFace != null) {
            viewHolder.userNameTv.setText(nameAndFace[0]);
            ImageLoader.setRoundImageView(viewHolder.headImg, nameAndFace[1], R.drawable.tam_photo_wall_head_default, activity);
        }
        // 设置内容
        String content = photoWall.getContent();
        if (StringUtils.isNotBlank(content)) {
            viewHolder.contentTv.setVisibility(View.VISIBLE);
            viewHolder.contentTv.setText(content);
        } else {
            viewHolder.contentTv.setVisibility(View.GONE);
        }
        // “更多”按钮显隐：0 未测量，1 未超出行数，2 超出行数
        if (photoWall.getContentLineStatus() == 0) {
            // The limit is removed before measuring so getLineCount reports the full text. For
            // example, five lines set status 2, a limit of three lines, and a visible more button.
            viewHolder.contentTv.setMaxLines(Integer.MAX_VALUE);
            measureLineCount(viewHolder.moreBtn, viewHolder.contentTv, photoWall);
        } else if (photoWall.getContentLineStatus() == 1) {
            viewHolder.moreBtn.setVisibility(View.GONE);
        } else if (photoWall.getContentLineStatus() == 2) {
            // Status 2 uses isMoreContent to choose between the expanded view with the brief label
            // and the three-line view with the complete label.
            viewHolder.moreBtn.setVisibility(View.VISIBLE);
            if (photoWall.isMoreContent()) {
                viewHolder.moreBtn.setText(R.string.tam_photo_wall_content_brief);
                viewHolder.contentTv.setMaxLines(Integer.MAX_VALUE);
            } else {
                viewHolder.moreBtn.setText(R.string.tam_photo_wall_content_complete);
                viewHolder.contentTv.setMaxLines(CONTENT_MAXLINE);
            }
        }
        viewHolder.moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status stays 2, so the redraw from notifyDataSetChanged only switches
                // between the two branches above.
                photoWall.setMoreContent(!photoWall.isMoreContent());
                notifyDataSetChanged();
            }
        });

        // 设置图片
        final List<String> picUrls = photoWall.getImagePathList();
        if (ListUtil.isNotEmptyList(picUrls)) {
            // Exactly one image goes to the single ImageView; two or more go to the grid.
            if (1 == picUrls.size()) {
                viewHolder.picsGridview.setVisibility(View.GONE);
                viewHolder.singlePic.setVisibility(View.VISIBLE);
                // Appending "/small" requests a thumbnail, while showImage appends "/normal" for
                // the full viewer.
                String singlePicUrl = picUrls.get(0) + "/small";
                Glide.with(activity).load(singlePicUrl).placeholder(R.drawable.graph_cover_default_img).into(viewHolder.singlePic);
                viewHolder.singlePic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showImage(0, picUrls);
                    }
                });

            } else {
                viewHolder.singlePic.setVisibility(View.GONE);
                viewHolder.picsGridview.setVisibility(View.VISIBLE);
                viewHolder.picsGridview.setAdapter(new GridviewImageAdapter(picUrls, activity));
                viewHolder.picsGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        showImage(position, picUrls);
                    }
                });
            }
        } else {
            viewHolder.singlePic.setVisibility(View.GONE);
            viewHolder.picsGridview.setVisibility(View.GONE);
        }

        // 设置发表时间
        Long time = photoWall.getCreateTime();
        // The Long is unboxed by new Date, so a post needs a createTime to bind.
        viewHolder.timeTv.setText(DateUtil.formatDateSpace(new Date(time)));
        // 显示删除键
        if (selfId.equals(userId)) {
            viewHolder.deleteTv.setVisibility(View.VISIBLE);
            viewHolder.deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteConfirmDialog(photoWall);
                }
            });
        } else {
            viewHolder.deleteTv.setVisibility(View.GONE);
        }

        // 操作
        viewHolder.functionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shared like/comment popup anchored to this row's button.
                showFunctionWindow(v, photoWall);
            }
        });

        // 点赞和评论
        loadLikeAndCmtLayout(photoWall, FunctionEnum.ALL);

    }

    // 加载点赞和评论数据
    private void loadLikeAndCmtLayout(final PhotoWall photoWall, FunctionEnum loadType) {

        final List<String> praisedUserIds = photoWall.getPraiseUserIds();
        final List<PhotoWallComment> commentList = photoWall.getPhotoWallCommentList();
        // With no likes and no comments, the whole like-and-comment area is hidden and nothing
        // inside it is touched.
        if (ListUtil.isEmptyList(praisedUserIds) && ListUtil.isEmptyList(commentList)) {
            viewHolder.likeAndCmtLayout.setVisibility(View.GONE);
        } else {
            viewHolder.likeAndCmtLayout.setVisibility(View.VISIBLE);
            // 若加载所有或者加载点赞列表
            if (FunctionEnum.ALL.equals(loadType) || FunctionEnum.LIKE.equals(loadType)) {
                if (ListUtil.isNotEmptyList(praisedUserIds)) {
                    viewHolder.likeLayout.setVisibility(View.VISIBLE);
                    List<String> praisedUserNames = new ArrayList<>();
                    for (int i = 0; i < praisedUserIds.size(); i++) {
                        // Likers without a userInfo entry are left out of the name list.
                        String[] nameAndFace = userInfo.get(praisedUserIds.get(i));
                        if (nameAndFace != null) {
                            praisedUserNames.add(nameAndFace[0]);
                        }
                    }
                    String praisedUsers = ListUtil.parseToStr(praisedUserNames);
                    viewHolder.likeUsersTv.setText(praisedUsers);

                    // hadPraise is set only while still null: on first bind it becomes true if
                    // selfId is among the likers. Otherwise it stays null, which
                    // showFunctionWindow and handleLike treat as not liked.
                    if ((photoWall.getHadPraise() == null) && praisedUserIds.contains(selfId)) {
                        photoWall.setHadPraise(true);
                    }
                } else {
                    viewHolder.likeLayout.setVisibility(View.GONE);
                }
            }

            // 若加载所有或者加载评论
            if (FunctionEnum.ALL.equals(loadType) || FunctionEnum.COMMENT.equals(loadType)) {
                if (ListUtil.isNotEmptyList(commentList)) {
                    viewHolder.cmtsListview.setVisibility(View.VISIBLE);
                    // A new comment adapter is created on every bind; it shares the userInfo map,
                    // so names loaded later also appear in it.
                    viewHolder.cmtsListview.setAdapter(new TamPhotoWallCommentAdapter(commentList, userInfo, activity));
                    viewHolder.cmtsListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Clicking a comment starts a reply. The draft's parentId is set to
                            // that comment's author, and the send button reads the static draft
                            // only when pressed, so filling it after opening the window is enough.
                            showEditWindow();
                            PhotoWallComment comment = commentList.get(position);
                            currentComment = new PhotoWallComment();
                            currentComment.setPhotoWallId(comment.getPhotoWallId());
                            currentComment.setParentId(comment.getCreateBy());
                            currentComment.setCreateBy(selfId);
                            currentPhotoWall = photoWall;
                        }
                    });

                    viewHolder.cmtsListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                            // A long-click deletes only the current user's own comments, and
                            // returns true either way, so the event is consumed.
                            PhotoWallComment comment = commentList.get(position);
                            if (selfId.equals(comment.getCreateBy())) {
                                showDeleteCommentDialog(photoWall, comment, position);
                            }
                            return true;
                        }
                    });
                } else {
                    viewHolder.cmtsListview.setVisibility(View.GONE);
                }
            }

            // 显示分割线
            if (ListUtil.isNotEmptyList(praisedUserIds) && ListUtil.isNotEmptyList(commentList)) {
                viewHolder.line.setVisibility(View.VISIBLE);
            } else {
                viewHolder.line.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Turns each URL into its "/normal" variant and opens CommonShowImageActivity with the list
     * under "url", saving enabled, and "position" as the starting image.
     */
    private void showImage(int position, List<String> picUrls) {
        ArrayList<String> normalUrlList = new ArrayList<>();
        for (int i = 0; i < picUrls.size(); i++) {
            normalUrlList.add(picUrls.get(i) + "/normal");
        }
        Intent intent = new Intent(activity, CommonShowImageActivity.class);
        intent.putStringArrayListExtra("url", normalUrlList);
        intent.putExtra("save_img", true);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    private void showDeleteConfirmDialog(final PhotoWall photoWall) {// 显示删除图片墙对话框
        final String photoWallId = photoWall.getPhotoWallId();
        String message = ResourcesUtils.getString(R.string.tam_photo_wall_delete_confirm);
        // Button index 0 is cancel and 1 is OK; only index 1 deletes, and the dialog is dismissed
        // either way.
        TbcDialog dialog = new TbcDialog.Builder().context(activity).setContent(message).setBtnList(new int[]{R.string.app_cancel, R.string.app_ok}).setBtnSelectListener(new TbcDialog.BtnSelectListener() {
            @Override
            public void itemSelected(String btnText, int position, Dialog dialog) {
                if (position == 1) {
                    deletePhotoWall(photoWallId);
                }
                dialog.dismiss();
            }
        }).setShadow(true).build();
        dialog.show();
    }

    /**
     * Deletes on the server and reloads the list with updateData(true) on success. onError does
     * nothing, so on failure the list stays as it was and no message is shown.
     */
    private void deletePhotoWall(final String photoWallId) {// 删除某个图片墙对象
        TamService service = ServiceManager.getService(TamService.class);
        Observable<Integer> deleteCount = service.deletePhotoWallById(photoWallId);
        deleteCount.compose(RxJavaUtil.<Integer>applySchedulers()).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Integer integer) {
                updateData(true);
            }
        });
    }

    /**
     * Removes the comment locally first, redraws, and only then sends the server delete; a success
     * triggers a full reload. positon is the comment's index from the long-click, not the dialog's
     * button index named position.
     */
    private void showDeleteCommentDialog(PhotoWall photoWall, PhotoWallComment photoWallComment, int positon) {// 显示删除“动态评论”对话框
        String message = ResourcesUtils.getString(R.string.tam_photo_wall_comment_delete_confirm);
        TbcDialog dialog = new TbcDialog.Builder().context(activity).setContent(message).setBtnList(new int[]{R.string.app_cancel, R.string.app_ok}).setBtnSelectListener(new TbcDialog.BtnSelectListener() {
            @Override
            public void itemSelected(String btnText, int position, Dialog dialog) {
                if (position == 1) {
                    String photoWallCommentId = photoWallComment.getCommentId();
                    // remove(int) removes by index, so positon must still match the list as it was
                    // when long-clicked.
                    photoWall.getPhotoWallCommentList().remove(positon);
                    // Writes through the viewHolder field, which may belong to another row;
                    // notifyDataSetChanged then rebinds every visible row from the model.
                    loadLikeAndCmtLayout(photoWall, FunctionEnum.COMMENT);
                    notifyDataSetChanged();
                    deletePhotoWallComment(photoWallCommentId);
                }
                dialog.dismiss();
            }
        }).setShadow(true).build();
        dialog.show();
    }

    /**
     * Same pattern as deletePhotoWall: success reloads the list, and errors are silent.
     */
    private void deletePhotoWallComment(String photoWallCommentId) {// 删除图片墙的评论
        TamService service = ServiceManager.getService(TamService.class);
        Observable<Integer> deleteCount = service.deletePhotoWallCommentById(photoWallCommentId);
        deleteCount.compose(RxJavaUtil.<Integer>applySchedulers()).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Integer integer) {
                updateData(true);
            }
        });
    }

    private void initFunctionWindow() {
        functionPopView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.tam_photo_wall_function_pop_window, null);
        // The width is half the screen; showFunctionWindow reads it to place the popup to the left
        // of its anchor.
        functionWindow = new PopupWindow(functionPopView, DensityUtils.getScreenWidth(activity) / 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        functionWindow.setBackgroundDrawable(new BitmapDrawable());
        functionWindow.setAnimationStyle(R.style.photo_wall_like_cmt_popupAnimation);
        functionWindow.setFocusable(true);
        functionWindow.setOutsideTouchable(true);
    }

    /**
     * Places the popup at x = anchor left minus popup width minus 30, and y = anchor top minus 20,
     * in pixels. For example, on a 1080-pixel-wide screen with the button at x 900, the popup is
     * 540 wide and opens at x 330. The like label and both listeners are refreshed on each show,
     * so they act on this post.
     */
    private void showFunctionWindow(View view, final PhotoWall photoWall) {

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        functionWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - functionWindow.getWidth() - 30, location[1] - 20);
        // 设置“赞”字样
        TextView likeTv = (TextView) functionPopView.findViewById(R.id.tam_photo_wall_fun_like_tv);
        // A null hadPraise counts as not liked.
        final boolean hadPraised = Boolean.TRUE.equals(photoWall.getHadPraise());
        if (hadPraised) {
            likeTv.setText(R.string.tam_photo_wall_like_cancel);
        } else {
            likeTv.setText(R.string.tam_photo_wall_like);
        }
        // 点赞
        LinearLayout likeBtn = (LinearLayout) functionPopView.findViewById(R.id.tam_photo_wall_fun_like_btn);
        likeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleLike(photoWall);
                functionWindow.dismiss();
            }
        });
        // 评论
        LinearLayout cmtBtn = (LinearLayout) functionPopView.findViewById(R.id.tam_photo_wall_fun_cmt_btn);
        cmtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditWindow();
                // The comment button starts a top-level comment, so unlike a reply the draft gets
                // no parentId.
                currentComment = new PhotoWallComment();
                currentComment.setPhotoWallId(photoWall.getPhotoWallId());
                currentComment.setCreateBy(selfId);
                currentPhotoWall = photoWall;
                // 弹出软键盘
                editTv.requestFocus();
                inputManager.showSoftInputFromInputMethod(editTv.getWindowToken(), 0);
                functionWindow.dismiss();
            }
        });
    }


    private void initCmtEditWindow() {// 初始化创建评论框
        editPopView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.tam_photo_wall_cmt_edit_pop_window, null);
        // Full width, shown at the bottom; SOFT_INPUT_ADJUST_RESIZE lets the window resize when
        // the keyboard opens.
        editWindow = new PopupWindow(editPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        editWindow.setBackgroundDrawable(new BitmapDrawable());
        editWindow.setFocusable(true);
        editWindow.setOutsideTouchable(true);
        editWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
    }

    private void showEditWindow() {
        // 将PopupWindow显示在Activity的最下方
        editWindow.showAtLocation((View) activity.findViewById(R.id.tam_photo_wall_full_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        editTv = (EditText) editPopView.findViewById(R.id.tam_photo_wall_cmt_et);
        // Half a second after showing, toggleSoftInput flips the keyboard state from a Timer
        // thread; each call creates a new Timer.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 500);

        final Button sendCommentBtn = (Button) editPopView.findViewById(R.id.tam_photo_cmt_send_btn);
        // Send starts disabled and is enabled by the watcher only while the text is non-blank.
        // Clearing the field after sending fires the watcher again and disables it.
        sendCommentBtn.setEnabled(false);
        // Order on send: dismiss, copy the text into the draft, append the draft to the post's
        // comment list (creating the list if it is null), redraw the comments, clear the field,
        // then save. The appended comment has no commentId until the reload after a successful
        // save replaces it.
        sendCommentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editWindow.dismiss();
                // 将临时的评论列表加入到currentPhotoWall,以便于及时刷新界面
                currentComment.setContent(editTv.getText().toString());

                if (currentPhotoWall.getPhotoWallCommentList() == null) {
                    List<PhotoWallComment> commentList = new ArrayList<>();
                    commentList.add(currentComment);
                    currentPhotoWall.setPhotoWallCommentList(commentList);
                } else {
                    currentPhotoWall.getPhotoWallCommentList().add(currentComment);
                }
                loadLikeAndCmtLayout(currentPhotoWall, FunctionEnum.COMMENT);
                editTv.setText("");
                sendComment(currentComment);
            }
        });
        editTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                sendCommentBtn.setEnabled(StringUtils.isNotBlank(editTv.getText().toString()));
            }
        });
    }


    /**
     * Requests the opposite of the current state; null counts as not liked, so praise is true. The
     * local flag and liker list change only in onNext, after the server responds; on error a toast
     * shows and nothing changes.
     */
    private void handleLike(final PhotoWall photoWall) {

        final String photoWallId = photoWall.getPhotoWallId();
        final boolean praise = !Boolean.TRUE.equals(photoWall.getHadPraise());

        TamService service = ServiceManager.getService(TamService.class);
        Observable<Void> observable = service.praisePhotoWall(photoWallId, praise);
        observable.compose(RxJavaUtil.<Void>applySchedulers()).subscribe(new Observer<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                ActivityUtils.showShortToast(activity, errorInfo.getCause());
            }

            @Override
            public void onNext(Void aVoid) {
                if (Boolean.TRUE.equals(photoWall.getHadPraise())) {
                    photoWall.setHadPraise(false);
                    // remove(Object) drops the first occurrence of selfId from the liker ids.
                    photoWall.getPraiseUserIds().remove(selfId);
                } else {
                    photoWall.setHadPraise(true);
                    photoWall.getPraiseUserIds().add(selfId);
                }
                loadLikeAndCmtLayout(photoWall, FunctionEnum.LIKE);
                notifyDataSetChanged();
            }
        });


    }

    /**
     * Saves the draft; success prints the returned string and reloads the list, and failure prints
     * and toasts the error cause.
     */
    private void sendComment(PhotoWallComment photoWallComment) {

        TamService service = ServiceManager.getService(TamService.class);
        Observable<String> observable = service.savePhotoWallComment(photoWallComment);
        observable.compose(RxJavaUtil.<String>applySchedulers()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                System.out.println("------->" + errorInfo.getCause());
                ActivityUtils.showShortToast(activity, errorInfo.getCause());
            }

            @Override
            public void onNext(String s) {
                System.out.println("--------->" + s);
                updateData(true);
            }
        });
    }

    private void measureLineCount(final TextView more, final TextView content, final PhotoWall photoWall) {

        // post defers the check until the TextView has been laid out, so getLineCount is valid.
        // The result is stored on the PhotoWall, so later binds use status 1 or 2 and skip
        // measuring. For example, five lines give status 2, and three lines give status 1.
        content.post(new Runnable() {
            @Override
            public void run() {
                int currentLineCount = content.getLineCount();
                if (currentLineCount > CONTENT_MAXLINE) {
                    // 超出三行时设置成CONTENT_MAXLINE行，设置"更多"按钮显示
                    photoWall.setContentLineStatus(2);
                    content.setMaxLines(CONTENT_MAXLINE);
                    more.setVisibility(View.VISIBLE);
                } else {
                    photoWall.setContentLineStatus(1);
                    more.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Caches one row's child views; stored as the row view's tag.
     */
    private static class ViewHolder {
        ImageView headImg;
        TextView userNameTv;
        TextView contentTv;
        TextView moreBtn;
        PhotoGridView picsGridview;
        ImageView singlePic;
        TextView timeTv;
        TextView deleteTv;
        ImageView functionBtn;
        LinearLayout likeAndCmtLayout;
        RelativeLayout likeLayout;
        TextView likeUsersTv;
        View line;
        NestListView cmtsListview;
    }

    // 加载类型：全部、只加载赞、只加载评论
    private enum FunctionEnum {
        /**
         * ALL is used when binding a row, LIKE after a like toggle, and COMMENT after a comment is
         * added or deleted.
         */
        LIKE, COMMENT, ALL
    }
}
