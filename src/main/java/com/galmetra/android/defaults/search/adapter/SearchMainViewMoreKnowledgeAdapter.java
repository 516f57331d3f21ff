/*
 * Shows one paged list of knowledge items that match a fixed search keyword. The base list adapter
 * calls loadData to fetch a page through the search service and getItemView to build or reuse a
 * row for each item. Rows cache their widgets in a holder kept in the view tag. Unlike the fixed
 * fallback covers used for other result types, the fallback cover here is chosen from each item's
 * file type.
 */
package com.galmetra.android.defaults.search.adapter;

import android.app.Activity;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.search.api.SearchService;
import com.galmetra.android.defaults.search.domain.Knowledge;
import com.galmetra.android.defaults.search.util.KmFileTypeUtil;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import retrofit2.Call;
import retrofit2.Response;

public class SearchMainViewMoreKnowledgeAdapter extends BaseListViewAdapter<Knowledge> {

    /**
     * 上下文对象（Activity）
     */
    private Activity mActivity;

    /**
     * 加载界面的布局容器
     */
    private LayoutInflater mInflater;

    /**
     * 关键字
     */
    private String keyword;

    /**
     * The inflater is created once from the activity and shared by every row. Nothing in this
     * class changes the keyword after this, so each page request searches for the same term.
     */
    public SearchMainViewMoreKnowledgeAdapter(TbcListView listView, Activity activity, String keyword) {
        super(listView);
        this.mInflater = LayoutInflater.from(activity);
        this.mActivity = activity;
        this.keyword = keyword;
    }

    /**
     * Uses Retrofit's blocking execute, so the caller's thread waits for the reply. The result is
     * null when the call throws and also when the response is not successful, because body() is
     * then null.
     */
    @Override
    public Page<Knowledge> loadData(Page<Knowledge> page) {
        Page<Knowledge> resultPage = null;
        // Empties the rows of the page passed in, so only a page without previously loaded items
        // reaches the knowledge search call.
        page.setRows(null);
        try {
            SearchService mService = ServiceManager.getCallService(SearchService.class);
            Call<Page<Knowledge>> searchCourseInfoTotal = mService.searchKnowledgeByKeyword(page, keyword);
            Response<Page<Knowledge>> response = searchCourseInfoTotal.execute();
            resultPage = response.body();
        } catch (Exception e) {
            LogUtil.error("搜索课程失败：searchCourseInfoByKeyword", e);
        }
        return resultPage;
    }

    /**
     * Empty override: messages delivered here cause no view change.
     */
    @Override
    protected void updateMainView(Message msg) {

    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        SearchMainViewMoreKnowledgeAdapter.ViewlHolder viewlHolder = null;
        // With no view to recycle, a row is inflated and not attached, since the list attaches it,
        // and its new holder is saved in the tag. A recycled view already carries the holder
        // created for it, so the findViewById lookups are skipped.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.search_main_recycler_view_item_knowledge, parent, false);
            viewlHolder = this.createViewlHolder(convertView);
            convertView.setTag(viewlHolder);
        } else {
            viewlHolder = (SearchMainViewMoreKnowledgeAdapter.ViewlHolder) convertView.getTag();
        }

        this.bindViewlHolder((SearchMainViewMoreKnowledgeAdapter.ViewlHolder) viewlHolder, position);

        return convertView;
    }

    /**
     * 通过itemView获取控件
     */
    private SearchMainViewMoreKnowledgeAdapter.ViewlHolder createViewlHolder(View itemView) {
        // Each of the five widgets is looked up once per inflated row. The result is then kept in
        // the tag by getItemView.
        SearchMainViewMoreKnowledgeAdapter.ViewlHolder viewlHolder = new SearchMainViewMoreKnowledgeAdapter.ViewlHolder();
        viewlHolder.coverImageView = (ImageView) itemView.findViewById(R.id.search_main_recycler_view_item_knowledge_cover);
        viewlHolder.knowledgeNameTextView = (TextView) itemView.findViewById(R.id.search_main_recycler_view_item_knowledge_name);
        viewlHolder.categoryTextView = (TextView) itemView.findViewById(R.id.search_main_recycler_view_item_knowledge_category);
        viewlHolder.authorTextView = (TextView) itemView.findViewById(R.id.search_main_recycler_view_item_knowledge_author);
        viewlHolder.gradeTextView = (TextView) itemView.findViewById(R.id.search_main_recycler_view_item_knowledge_grade);
        return viewlHolder;
    }

    /**
     * 给控件填充数据
     */
    private void bindViewlHolder(SearchMainViewMoreKnowledgeAdapter.ViewlHolder viewlHolder, int position) {
        // position must be a valid index into itemList as loaded by the base adapter.
        Knowledge course = itemList.get(position);
        // The fallback drawable is not a constant. KmFileTypeUtil maps the item's file type to a
        // cover resource, so items of different types can show different placeholders when their
        // cover URL cannot be shown.
        ImageLoader.setImageView(viewlHolder.coverImageView, course.getCoverUrl(), KmFileTypeUtil.getFileTypeCover(course.getFileType()), mActivity);
        viewlHolder.knowledgeNameTextView.setText(course.getKnowledgeName());
        // Category, author and average point are each passed as the argument to their own string
        // resource, which supplies the label text around the value.
        viewlHolder.categoryTextView.setText(ResourcesUtils.getString(R.string.search_main_recycler_view_item_knowledge_category, course.getCategoryName()));
        viewlHolder.authorTextView.setText(ResourcesUtils.getString(R.string.search_main_recycler_view_item_knowledge_author, course.getUserName()));
        viewlHolder.gradeTextView.setText(ResourcesUtils.getString(R.string.search_main_recycler_view_item_knowledge_grade, course.getAvgPoint()));
    }

    /**
     * 知识控件
     */
    private static class ViewlHolder {
        ImageView coverImageView;
        TextView knowledgeNameTextView;
        TextView categoryTextView;
        TextView authorTextView;
        TextView gradeTextView;
    }
}
