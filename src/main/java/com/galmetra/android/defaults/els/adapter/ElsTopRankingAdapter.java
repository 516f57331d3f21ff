/*
 * Feeds a paged TbcListView with the monthly hot-ranking course list. The BaseListViewAdapter
 * machinery calls loadData with a Page; this adapter fixes the page size at 10, fetches the whole
 * list through ElsService.loadHotRankCourseList("MONTH") with Retrofit's synchronous execute, and
 * stores the result as the page rows. getItemView reads entries from the inherited itemList by
 * position and fills a reused row. Each row shows the title, the teacher or a placeholder, the
 * selection count, the cover, the average grade and a selected mark for three status values.
 */
package com.galmetra.android.defaults.els.adapter;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 热门排行Adapter
 */
public class ElsTopRankingAdapter extends BaseListViewAdapter<ElsCourseInfo> {

  private LayoutInflater mInflater;
  private Fragment mFragment;

  public ElsTopRankingAdapter(TbcListView listView, Fragment fragment) {
    super(listView);
    mInflater = LayoutInflater.from(fragment.getActivity());
    mFragment = fragment;
  }

  @Override
  public Page<ElsCourseInfo> loadData(final Page<ElsCourseInfo> page) {
    List<ElsCourseInfo> list = null;
    // The size is forced to 10 for every call, while the request itself carries no paging
    // argument, so each page asks for the same "MONTH" list.
    page.setPageSize(10);
    try {
      ElsService elsService = ServiceManager.getCallService(ElsService.class);
      Call<List<ElsCourseInfo>> call = elsService.loadHotRankCourseList("MONTH");
      // execute() runs the request synchronously, so this method blocks its calling thread until
      // the server responds or the call fails.
      Response<List<ElsCourseInfo>> response = call.execute();
      list = response.body();

    } catch (Exception e) {
      e.printStackTrace();
      LogUtil.error("获取热门排行课程列表接口为：" +
          "loadHotRankCourseList", e);
    }
    page.setRows(list);

    return page;
  }

  @Override
  protected void updateMainView(Message paramMessage) {

  }

  @Override
  protected View getItemView(final int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder = null;
    if (convertView == null) {
      // Passing the parent with attachToRoot false applies the item layout's XML parameters while
      // leaving it to the ListView to add the view.
      convertView = mInflater.inflate(R.layout.els_courses_item, parent, false);
      viewHolder = new ViewHolder();
      viewHolder.courseName = (TextView) convertView.findViewById(R.id.native_course_name);
      viewHolder.courseAuthor = (TextView) convertView.findViewById(R.id.native_course_author);
      viewHolder.studyNumber = (TextView) convertView.findViewById(R.id.els_study_number);
      viewHolder.grade = (TextView) convertView.findViewById(R.id.els_course_grade);
      viewHolder.courseCover = (ImageView) convertView.findViewById(R.id.native_course_cover);
      viewHolder.imageViewSelect = (ImageView) convertView.findViewById(R.id.els_have_select);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    fillHolderWithData(viewHolder, itemList.get(position));
    return convertView;
  }

  private void fillHolderWithData(ViewHolder viewHolder, ElsCourseInfo elsCourseInfo) {
    viewHolder.courseName.setText(elsCourseInfo.getCourseTitle());
    // A null teacher, or one whose text is empty, shows the no-teacher string instead of a blank
    // author line.
    if (elsCourseInfo.getTeacher() == null || elsCourseInfo.getTeacher().toString().length() < 1) {
      viewHolder.courseAuthor.setText(R.string.els_have_no_teacher);
    } else {
      viewHolder.courseAuthor.setText(elsCourseInfo.getTeacher());
    }

    // The selection count is formatted into the els_course_number string; for example, a count of
    // 25 is substituted into that template.
    viewHolder.studyNumber.setText(ResourcesUtils.getString(R.string.els_course_number, elsCourseInfo.getSelectCount()));
    ImageLoader.setImageView(viewHolder.courseCover,elsCourseInfo.getCoverImgUrl(),R.drawable.els_cover_default_img,mFragment);
    // Only these three status values show the selected mark. Any other value hides it, which also
    // clears a mark left on a recycled row.
    if (elsCourseInfo.getCourseStatus().equals("SELECTED") || elsCourseInfo.getCourseStatus().equals("FINISHED") ||
        elsCourseInfo.getCourseStatus().equals("IN_PROGESS")) {
      viewHolder.imageViewSelect.setVisibility(View.VISIBLE);
    } else {
      viewHolder.imageViewSelect.setVisibility(View.GONE);
    }

    // A null average shows the zero-grade string. Otherwise the value is formatted into
    // els_course_grade.
    if (elsCourseInfo.getAvgPoint() == null) {
      viewHolder.grade.setText(R.string.els_avgpoint_zero);
    } else {
      viewHolder.grade.setText(ResourcesUtils.getString(R.string.els_course_grade, elsCourseInfo.getAvgPoint()));
    }
  }

  /**
   * Caches the six child views of one course row for reuse across binds.
   */
  private static class ViewHolder {
    TextView courseName;
    TextView courseAuthor;
    TextView studyNumber;
    TextView grade;
    ImageView courseCover;
    ImageView imageViewSelect;
  }
}
