/*
 * Feeds a paged TbcListView with search results for courses the user can select, filtered by the
 * keyword and category id given to the constructor. loadData builds a QueryCondition holding only
 * the category id, sends it with the incoming Page and the keyword to
 * ElsService.listMyCanSelectCourse, and returns the Page that the server sends back rather than
 * the one it received. getItemView reuses rows through a ViewHolder and binds each entry of the
 * inherited itemList the same way the ranking list does. The cover image is loaded against the
 * Activity instead of a Fragment.
 */
package com.galmetra.android.defaults.els.adapter;

import android.app.Activity;
import android.os.Message;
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
import com.galmetra.android.defaults.els.domain.QueryCondition;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 搜索结果适配器
 */

public class SearchCourseAdapter extends BaseListViewAdapter<ElsCourseInfo> {

  private LayoutInflater mInflater;
  private String keyword;
  private Activity mActivity;
  private String categoryId;

  public SearchCourseAdapter(TbcListView tbcListView, Activity activity, String keyword, String categoryId) {
    super(tbcListView);
    mInflater = LayoutInflater.from(activity);
    mActivity = activity;
    this.keyword = keyword;
    this.categoryId=categoryId;
  }

  @Override
  public Page<ElsCourseInfo> loadData(Page<ElsCourseInfo> page) {
    // The incoming page's rows are cleared first, but this object is not the one returned, because
    // the result comes from the response body.
    page.setRows(null);
    QueryCondition queryCondition=new QueryCondition();
    queryCondition.setCategoryId(categoryId);
    Page<ElsCourseInfo> elsCourseInfoPage = null;
    try {
      ElsService elsService = ServiceManager.getCallService(ElsService.class);
      // Paging travels in the page argument itself, together with the category condition and the
      // keyword.
      Call<Page<ElsCourseInfo>> call=elsService.listMyCanSelectCourse(page,queryCondition,keyword);
      // execute() is synchronous, so the calling thread waits for the search response.
      Response<Page<ElsCourseInfo>> result=call.execute();
      elsCourseInfoPage=result.body();
    } catch (Exception e) {
      // On failure the error is only logged, and null is returned as the page. A response with no
      // body also leaves elsCourseInfoPage null.
      LogUtil.error("搜索课程失败：searchCourseInfoByKeyword", e);
    }
     return elsCourseInfoPage;
  }

  @Override
  protected void updateMainView(Message paramMessage) {

  }

  @Override
  protected View getItemView(int postion, View itemView, ViewGroup parent) {

    ViewHolder viewHolder = null;
    if (itemView == null) {
      // Inflated with a null parent, so the item root's XML layout parameters are not resolved
      // against the list.
      itemView = mInflater.inflate(R.layout.els_courses_item, null, false);
      viewHolder = new ViewHolder();
      viewHolder.courseName = (TextView) itemView.findViewById(R.id.native_course_name);
      viewHolder.courseAuthor = (TextView) itemView.findViewById(R.id.native_course_author);
      viewHolder.studyNumber = (TextView) itemView.findViewById(R.id.els_study_number);
      viewHolder.grade = (TextView) itemView.findViewById(R.id.els_course_grade);
      viewHolder.courseCover = (ImageView) itemView.findViewById(R.id.native_course_cover);
      viewHolder.imageViewSelect = (ImageView) itemView.findViewById(R.id.els_have_select);

      // Keeping the holder in the tag lets recycled rows skip the view lookups.
      itemView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) itemView.getTag();
    }
    fillHolderWithData(viewHolder, itemList.get(postion));
    return itemView;
  }


  private void fillHolderWithData(ViewHolder viewHolder, ElsCourseInfo elsCourseInfo) {
    viewHolder.courseName.setText(elsCourseInfo.getCourseTitle());
    // A null teacher, or one whose text is empty, falls back to the no-teacher string.
    if (elsCourseInfo.getTeacher() == null || elsCourseInfo.getTeacher().toString().length() < 1) {
      viewHolder.courseAuthor.setText(R.string.els_have_no_teacher);
    } else {
      viewHolder.courseAuthor.setText(elsCourseInfo.getTeacher());
    }

    // The selection count fills the els_course_number template; for example, a count of 8 is
    // substituted into that string.
    viewHolder.studyNumber.setText(ResourcesUtils.getString(R.string.els_course_number, elsCourseInfo.getSelectCount()));
    ImageLoader.setImageView(viewHolder.courseCover, elsCourseInfo.getCoverImgUrl(),
            R.drawable.els_cover_default_img,mActivity);
    // SELECTED, FINISHED and IN_PROGESS show the selected mark, and any other status hides it,
    // which resets a recycled row.
    if (elsCourseInfo.getCourseStatus().equals("SELECTED") || elsCourseInfo.getCourseStatus().equals("FINISHED") ||
        elsCourseInfo.getCourseStatus().equals("IN_PROGESS")) {
      viewHolder.imageViewSelect.setVisibility(View.VISIBLE);
    } else {
      viewHolder.imageViewSelect.setVisibility(View.GONE);
    }

    // A null average shows the zero-grade text; a present value is formatted through
    // els_course_grade.
    if (elsCourseInfo.getAvgPoint() == null) {
      viewHolder.grade.setText(R.string.els_avgpoint_zero);
    } else {
      viewHolder.grade.setText(ResourcesUtils.getString(R.string.els_course_grade, elsCourseInfo.getAvgPoint()));
    }
  }

  /**
   * Holds the six child views of one search result row between binds.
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
