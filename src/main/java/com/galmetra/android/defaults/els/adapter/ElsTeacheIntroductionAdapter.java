/*
 * Binds a list of TeacherListInfo entries to ListView rows, one per teacher, showing a round head
 * image, the name, the introduction and, when the teacher has course relations, a horizontal
 * RecyclerView of those courses backed by ElsTeacherCourseRecyclerViewAdapter. The constructor
 * takes the inflater and context from the fragment's activity and turns a null list into an empty
 * one, so getItem and getView can index listInfos directly. getView reuses rows through a
 * ViewHolder kept in the view tag. Every bind sets each view's content and visibility again,
 * because a recycled row may still show another teacher's state.
 */
package com.galmetra.android.defaults.els.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.els.domain.TeacherListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 讲师介绍Adapter
 **/
public class ElsTeacheIntroductionAdapter extends BaseAdapter {

  private LayoutInflater mInflater;
  /**
   * 上下文实例
   */
  private Context mContext;
  /**
   * Fragment实例，用来传递到ImageLoader组件
   */
  private Fragment mFragment;
  List<TeacherListInfo> listInfos;

  /**
   * Must run while the fragment is attached, since both the inflater and the context come from
   * getActivity(). A null list gives an adapter with zero rows rather than a null field.
   */
  public ElsTeacheIntroductionAdapter(Fragment fragment, List<TeacherListInfo> list) {
    mFragment = fragment;
    listInfos = list;
    mInflater = LayoutInflater.from(fragment.getActivity());
    mContext = fragment.getActivity();
    if (list == null) {
      listInfos = new ArrayList<TeacherListInfo>();
    } else {
      listInfos = list;
    }
  }

  @Override
  public int getCount() {
    return listInfos != null ? listInfos.size() : 0;
  }

  @Override
  public Object getItem(int position) {
    return listInfos.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The row id is just the position, so ids do not stay stable if the list changes.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder = null;
    if (convertView == null) {
      // Inflated with a null parent, so the item root's XML layout parameters are not resolved
      // against the ListView.
      convertView = mInflater.inflate(R.layout.els_teacher_introduction_listview_item, null);
      viewHolder = new ViewHolder();
      viewHolder.imageViewHead = (ImageView) convertView.findViewById(R.id.els_intro_item_teacher_head_img);
      viewHolder.tvTeacherName = (TextView) convertView.findViewById(R.id.els_intro_item_teacher_name);
      viewHolder.tvTeacherIntroduction = (TextView) convertView.findViewById(R.id.els_intro_item_teacher_abstract);
      viewHolder.tvTeacherSeriesCourse = (TextView) convertView.findViewById(R.id.els_intro_item_teacher_course_series);
      viewHolder.recyclerView = (RecyclerView) convertView.findViewById(R.id.els_intro_item_teacher_course);

      // Storing the holder in the tag lets later binds of this recycled row skip the findViewById
      // lookups.
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    // The face URL, the default head drawable and mFragment are all handed to ImageLoader, which
    // does the loading into the round view.
    ImageLoader.setRoundImageView(viewHolder.imageViewHead,listInfos.get(position).getFaceUrl(),
            R.drawable.user_head_img_default_cover,mFragment);
    viewHolder.tvTeacherName.setText(listInfos.get(position).getTeacherName());
    viewHolder.tvTeacherIntroduction.setText(listInfos.get(position).getTeacherIntroduce());
    // Only a null relation list hides the series label and the carousel; a non-null list, even an
    // empty one, shows them.
    if (listInfos.get(position).getCourseInfoRels() != null) {
      // 复用的条目可能之前被隐藏，需重新显示
      viewHolder.tvTeacherSeriesCourse.setVisibility(View.VISIBLE);
      viewHolder.recyclerView.setVisibility(View.VISIBLE);
      // A new horizontal layout manager and a new course adapter are built on every bind, so a
      // recycled row's RecyclerView never keeps the previous teacher's courses.
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mFragment.getActivity());
      linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
      viewHolder.recyclerView.setLayoutManager(linearLayoutManager);
      ElsTeacherCourseRecyclerViewAdapter courseRecyclerViewAdapter = new ElsTeacherCourseRecyclerViewAdapter(listInfos.get(position).getCourseInfoRels(),mFragment);
      viewHolder.recyclerView.setAdapter(courseRecyclerViewAdapter);
    }else {
      viewHolder.tvTeacherSeriesCourse.setVisibility(View.GONE);
      viewHolder.recyclerView.setVisibility(View.GONE);
    }
    return convertView;
  }

  /**
   * Caches the five child views of one row so that binding does not look them up again.
   */
  private static class ViewHolder {
    ImageView imageViewHead;
    TextView tvTeacherName;
    TextView tvTeacherIntroduction;
    TextView tvTeacherSeriesCourse;
    RecyclerView recyclerView;
  }
}
