/*
 * Supplies the rows of a paged list of discussion comments for one course. loadData fetches a page
 * through ElsService.loadDiscuss for the course held by ElsDetailsMainActivity. getItemView
 * inflates or reuses a row, wires its three action texts to the CommentListener, then calls
 * fillHolderWithData. Which of reply, delete and reply count is shown depends on whether the
 * comment's creator is the current user and whether a reply count is present. The listener field
 * is read only when a click happens, so it may be set after rows are bound.
 */
package com.galmetra.android.defaults.els.adapter;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.domain.ElsCourseCommentReply;
import com.galmetra.android.defaults.els.ui.detail.ElsDetailsMainActivity;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import java.text.SimpleDateFormat;

import retrofit2.Call;
import retrofit2.Response;

public class ElsCourseCommentAdapter extends BaseListViewAdapter<ElsCourseCommentReply> {
	
	/**
	 * Built from the fragment's activity in the constructor; mFragment is passed to ImageLoader
	 * when loading avatars.
	 */
	private LayoutInflater mInflater;
	private Fragment mFragment ;
	/**
	 * May stay null; every click handler checks it before calling, so clicks do nothing until a
	 * listener is set.
	 */
	private CommentListener commentListener;
	
	public CommentListener getCommentListener() {
		return commentListener;
	}

	public void setCommentListener(CommentListener commentListener) {
		this.commentListener = commentListener;
	}

	public ElsCourseCommentAdapter(TbcListView listView, Fragment fragment) {
		super(listView);
		mInflater = LayoutInflater.from(fragment.getActivity());
		mFragment = fragment;
	}
	
	/**
	 * Calls call.execute(), which blocks until the response arrives. Any exception is logged and
	 * null is returned; null is also returned when the response has no body.
	 */
	@Override
	public Page<ElsCourseCommentReply> loadData(Page<ElsCourseCommentReply> page) {
		Page<ElsCourseCommentReply> pageItemsList = null;
		// Clears any rows already on the page object before that object is sent as the request.
		page.setRows(null);
		
		try {
			ElsService elsService = ServiceManager.getCallService(ElsService.class);
			// The course id is read from a static on ElsDetailsMainActivity, so that course must
			// be set before loading. If getElsCourseInfo() returns null, the NullPointerException
			// is caught below and the method returns null.
			Call<Page<ElsCourseCommentReply>> call = elsService.loadDiscuss(page, ElsDetailsMainActivity.getElsCourseInfo().getId());
			Response<Page<ElsCourseCommentReply>> response = call.execute();
			pageItemsList = response.body();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error("获取课程讨论记录失败，接口为：loadDiscuss", e);
		}
		
		return pageItemsList;
	}

	@Override
	protected void updateMainView(Message msg) {
	}

	@Override
	protected View getItemView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.els_interactive_item, null, false);
			viewHolder = new ViewHolder();
			
			viewHolder.commentorImg = (ImageView) convertView.findViewById(R.id.els_course_comment_author_pic);
			viewHolder.commentorText = (TextView) convertView.findViewById(R.id.els_course_comment_author);
			viewHolder.commentContentText = (TextView) convertView.findViewById(R.id.els_course_comment_content);
			viewHolder.commentTimeText = (TextView) convertView.findViewById(R.id.els_course_comment_time);
			viewHolder.commentReplyText = (TextView) convertView.findViewById(R.id.els_course_comment_reply);
			viewHolder.commentDeleteText = (TextView) convertView.findViewById(R.id.els_course_comment_delete);
			viewHolder.commentCountText = (TextView) convertView.findViewById(R.id.els_course_comment_count);
			
			// The holder is stored as the view's tag, so a recycled row skips the findViewById
			// lookups.
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Listeners are set again on every bind because the row may be reused. The callbacks take
		// no arguments, so the listener is not told which comment was clicked.
		viewHolder.commentCountText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if (commentListener != null ) {
					commentListener.clickCount();
				}
			}
		});
		
		viewHolder.commentReplyText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (commentListener != null) {
					commentListener.clickReply();
				}
				
			}
		});
		
		viewHolder.commentDeleteText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (commentListener != null) {
					commentListener.clickDelete();
				}
			}
		});
		
		fillHolderWithData(viewHolder, itemList.get(position));		
		
		return convertView;
	}
	
	/**
	 * 将数据封装到viewHolder中
	 * @param viewHolder
	 * @param courseCommentReply
	 */
	private void fillHolderWithData(ViewHolder viewHolder, ElsCourseCommentReply courseCommentReply){
		ImageLoader.setHeadRoundImageView(
				viewHolder.commentorImg, 
				courseCommentReply.getCreator().getFaceUrl(),
				mFragment);
		viewHolder.commentorText.setText(courseCommentReply.getCreator().getUserName());
		viewHolder.commentContentText.setText(courseCommentReply.getContent());
		// Comments are formatted as year-month-day followed by hours and minutes in 24-hour time.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		if (courseCommentReply.getCreateTime() != null) {
			viewHolder.commentTimeText.setText(
					sdf.format(courseCommentReply.getCreateTime()));
		}
		
		// The creator's userId must be non-null, or equals throws. A comment with a reply count
		// shows only the count; for example, 3 becomes "3条回复". Without a count, the current user's
		// own comment shows reply and delete. Another user's comment shows only reply. Hidden
		// views use INVISIBLE, so they keep their space in the row.
		if (courseCommentReply.getCreator().getUserId().equals(MainApplication.getCurrentUserId())) {
			if (courseCommentReply.getReplyCount() == null) {
				viewHolder.commentReplyText.setVisibility(View.VISIBLE);
				viewHolder.commentDeleteText.setVisibility(View.VISIBLE);
				viewHolder.commentCountText.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.commentReplyText.setVisibility(View.INVISIBLE);
				viewHolder.commentDeleteText.setVisibility(View.INVISIBLE);
				viewHolder.commentCountText.setVisibility(View.VISIBLE);
				viewHolder.commentCountText.setText(courseCommentReply.getReplyCount() + "条回复");
			}
			
		}else {
			if (courseCommentReply.getReplyCount() == null) {
				viewHolder.commentCountText.setVisibility(View.INVISIBLE);
				viewHolder.commentReplyText.setVisibility(View.VISIBLE);
				viewHolder.commentDeleteText.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.commentReplyText.setVisibility(View.INVISIBLE);
				viewHolder.commentDeleteText.setVisibility(View.INVISIBLE);
				viewHolder.commentCountText.setVisibility(View.VISIBLE);
				viewHolder.commentCountText.setText(courseCommentReply.getReplyCount() + "条回复");
			}
		}
	}
	
	/**
	 * Caches the row's child views once per inflated row.
	 */
	private static class ViewHolder {
		ImageView commentorImg;
		TextView commentorText;
		TextView commentContentText;
		TextView commentTimeText;
		TextView commentReplyText;
		TextView commentDeleteText;
		TextView commentCountText;
	}
	
	/**
	 * Receives the reply, delete and reply-count taps from any row.
	 */
	public interface CommentListener{
		public void clickReply();
		public void clickDelete();
		public void clickCount();
	}

}
