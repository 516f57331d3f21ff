/*
 * Turns one search result into a single scrolling list with up to four sections: courses, micro
 * courses, subjects and knowledge items. Each section shows a title row, at most three entries,
 * and a view-more row when its list holds more than three. The constructor lays out every position
 * once. itemType maps each adapter position to a row type, and per-section sparse arrays map that
 * position back to an index in the section's list. getItemViewType, onBindViewHolder and onClick
 * all read these maps by position, so they must stay in step. Every row view uses this adapter as
 * its click listener, and a tap opens a detail or view-more screen for that row.
 */
package com.galmetra.android.defaults.search.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.els.domain.CourseSubjectInfo;
import com.galmetra.android.defaults.els.ui.ElsMainActivity;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.search.domain.Knowledge;
import com.galmetra.android.defaults.search.domain.SearchResult;
import com.galmetra.android.defaults.search.ui.SearchMainViewMoreCourseActivity;
import com.galmetra.android.defaults.search.ui.SearchMainViewMoreKnowledgeActivity;
import com.galmetra.android.defaults.search.ui.SearchMainViewMoreMicroCourseActivity;
import com.galmetra.android.defaults.search.ui.SearchMainViewMoreSubjectActivity;
import com.galmetra.android.defaults.search.util.KmFileTypeUtil;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.defaults.tmc.api.TmcService;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.defaults.tmc.ui.TmcActionReviewActivity;
import com.galmetra.android.defaults.tmc.ui.TmcCourseMultitaskAndDetailsActivity;
import com.galmetra.android.defaults.tmc.ui.TmcCourseSummaryActivity;
import com.galmetra.android.defaults.tmc.util.TmcUtil;

import java.util.List;

import rx.Observable;
import rx.Observer;

/**
 * One onClick serves every row, because onCreateViewHolder registers this adapter on each inflated
 * row view; rows are told apart only by their adapter position.
 */
public class SearchMainRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Used only to turn a clicked view back into its adapter position in onClick.
     */
    private RecyclerView mRecyclerView;
    private Activity mActivity;
    private LayoutInflater mLayoutInflater;
    private SearchResult mSearchResult;
    /**
     * Maps each position to its row type, with keys added in order 0, 1, 2 and so on; its size is
     * therefore both the item count and the next free position.
     */
    private SparseIntArray itemType = new SparseIntArray();
    //记录模块的标题及其在集合中的位置
    private SparseArray<String> titleArray = new SparseArray<>();
    //记录课程在集合中的位置
    private SparseIntArray courseInfoArray = new SparseIntArray();
    /**
     * Read by index through courseInfoArray, which holds only indices 0 to 2, so at most the first
     * three courses are reached from this adapter.
     */
    private List<ElsCourseInfo> courseInfoList;
    /**
     * Maps a subject row's adapter position to its index in subjectList, the same way
     * courseInfoArray does for courses.
     */
    private SparseIntArray subjectArray = new SparseIntArray();
    private List<CourseSubjectInfo> subjectList;
    /**
     * Maps a micro course row's adapter position to its index in microCourseInfoList.
     */
    private SparseIntArray microCourseInfoArray = new SparseIntArray();
    private List<TimeMicroCourse> microCourseInfoList;
    /**
     * Maps a knowledge row's adapter position to its index in knowledgeList.
     */
    private SparseIntArray knowledgeArray = new SparseIntArray();
    private List<Knowledge> knowledgeList;
    //记录查看更多所在的位置和对应的类型
    private SparseIntArray moreArray = new SparseIntArray();
    /**
     * Passed as is to the view-more screens; it stays null unless setKeyWord is called before a
     * view-more row is tapped.
     */
    private String keyWord;


    /**
     * Row view types start at 1, so the 0 that SparseIntArray.get returns for an unknown position
     * matches none of them.
     */
    private class ITEM_TYPE {
        private static final int ITEM_TYPE_TITLE = 1;
        private static final int ITEM_TYPE_COURSE = 2;
        private static final int ITEM_TYPE_SUBJECT = 3;
        private static final int ITEM_TYPE_MICROCOURSE = 4;
        private static final int ITEM_TYPE_KNOWLEDGE = 5;
        private static final int ITEM_TYPE_MORE = 6;
    }

    /**
     * Builds the position maps in a fixed section order: courses, micro courses, subjects,
     * knowledge. A null or empty list adds no rows, not even a title. searchResult must not be
     * null, since its lists are read at once. Positions are fixed here and are not rebuilt later.
     */
    public SearchMainRecyclerViewAdapter(Activity activity, SearchResult searchResult, RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mActivity = activity;
        mLayoutInflater = LayoutInflater.from(activity);
        mSearchResult = searchResult;
        // The lists are taken once; later binding and clicks read them through the index maps
        // built below.
        courseInfoList = mSearchResult.getCourseInfoList();
        subjectList = mSearchResult.getSubjectList();
        microCourseInfoList = mSearchResult.getMicroCourseInfoList();
        knowledgeList = mSearchResult.getKnowledgeList();

        // Example with 5 courses, no micro courses, 2 subjects and 4 knowledge items. Position 0
        // is the course title, 1 to 3 are courses 0 to 2, and 4 is view-more for courses. 5 is the
        // subject title, and 6 and 7 are subjects 0 and 1 with no view-more. 8 is the knowledge
        // title, 9 to 11 are items 0 to 2, and 12 is view-more, so getItemCount returns 13.
        if (courseInfoList != null && courseInfoList.size() > 0) {
            titleArray.put(0, "课程");
            itemType.put(0, ITEM_TYPE.ITEM_TYPE_TITLE);
            int size = courseInfoList.size();
            for (int i = 0; i < Math.min(size, 3); i++) {
                // The index map is written before itemType grows, so both use the same position;
                // reversing these two lines would shift every mapping by one.
                courseInfoArray.put(itemType.size(), i);
                itemType.put(itemType.size(), ITEM_TYPE.ITEM_TYPE_COURSE);
            }
            if (size > 3) {
                // The view-more row stores the type of the section it belongs to, so onClick can
                // pick the matching view-more screen.
                moreArray.put(itemType.size(), ITEM_TYPE.ITEM_TYPE_COURSE);
                itemType.put(itemType.size(), ITEM_TYPE.ITEM_TYPE_MORE);
            }
        }

        if (microCourseInfoList != null && microCourseInfoList.size() > 0) {
            // currentIndex equals itemType.size() here, so the title text and the title type go
            // under the same key.
            int currentIndex = itemType.size();
            titleArray.put(itemType.size(), "微课");
            itemType.put(currentIndex, ITEM_TYPE.ITEM_TYPE_TITLE);
            int size = microCourseInfoList.size();
            for (int i = 0; i < Math.min(size, 3); i++) {
                microCourseInfoArray.put(itemType.size(), i);
                itemType.put(itemType.size(), ITEM_TYPE.ITEM_TYPE_MICROCOURSE);
            }
            if (size > 3) {
                moreArray.put(itemType.size(), ITEM_TYPE.ITEM_TYPE_MICROCOURSE);
                itemType.put(itemType.size(), ITEM_TYPE.ITEM_TYPE_MORE);
            }
        }

        // Subjects come after micro courses, so their positions are offset by every row added for
        // the sections above.
        if (subjectList != null && subjectList.size() > 0) {
            int currentIndex = itemType.size();
            titleArray.put(itemType.size(), "专题");
            itemType.put(currentIndex, ITEM_TYPE.ITEM_TYPE_TITLE);
            int size = subjectList.size();
            for (int i = 0; i < Math.min(size, 3); i++) {
                subjectArray.put(itemType.size(), i);
                itemType.put(itemType.size(), ITEM_TYPE.ITEM_TYPE_SUBJECT);
            }

            if (size > 3) {
                moreArray.put(itemType.size(), ITEM_TYPE.ITEM_TYPE_SUBJECT);
                itemType.put(itemType.size(), ITEM_TYPE.ITEM_TYPE_MORE);
            }
        }

        // Knowledge is the last section, so its view-more row, when present, is always the final
        // position.
        if (knowledgeList != null && knowledgeList.size() > 0) {
            int currentIndex = itemType.size();
            titleArray.put(itemType.size(), "资料");
            itemType.put(currentIndex, ITEM_TYPE.ITEM_TYPE_TITLE);
            int size = knowledgeList.size();
            for (int i = 0; i < Math.min(size, 3); i++) {
                knowledgeArray.put(itemType.size(), i);
                itemType.put(itemType.size(), ITEM_TYPE.ITEM_TYPE_KNOWLEDGE);
            }

            if (size > 3) {
                moreArray.put(itemType.size(), ITEM_TYPE.ITEM_TYPE_KNOWLEDGE);
                itemType.put(itemType.size(), ITEM_TYPE.ITEM_TYPE_MORE);
            }
        }
    }

    /**
     * Does not change the rows. It only supplies the keyword that onClick puts into the view-more
     * intent.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == ITEM_TYPE.ITEM_TYPE_TITLE) {
            View itemView = mLayoutInflater.inflate(R.layout.search_main_recycler_view_item_title, parent, false);
            itemView.setOnClickListener(this);
            holder = new TitleHolder(itemView);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_COURSE) {
            View itemView = mLayoutInflater.inflate(R.layout.search_main_recycler_view_item_course, parent, false);
            itemView.setOnClickListener(this);
            holder = new CourseHolder(itemView);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_SUBJECT) {
            View itemView = mLayoutInflater.inflate(R.layout.search_main_recycler_view_item_subject, parent, false);
            itemView.setOnClickListener(this);
            holder = new SubjectHolder(itemView);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_MICROCOURSE) {
            View itemView = mLayoutInflater.inflate(R.layout.search_main_recycler_view_item_micro_course, parent, false);
            itemView.setOnClickListener(this);
            holder = new MicroCourseHolder(itemView);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_KNOWLEDGE) {
            View itemView = mLayoutInflater.inflate(R.layout.search_main_recycler_view_item_knowledge, parent, false);
            itemView.setOnClickListener(this);
            holder = new KnowledgeHolder(itemView);
        } else {
            View itemView = mLayoutInflater.inflate(R.layout.search_main_recycler_view_item_more, parent, false);
            itemView.setOnClickListener(this);
            holder = new MoreHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == ITEM_TYPE.ITEM_TYPE_TITLE) {
            TitleHolder titleHolder = (TitleHolder) holder;
            // Title text is keyed by the title row's own position, not by section.
            titleHolder.titleTextView.setText(titleArray.get(position));
        } else if (getItemViewType(position) == ITEM_TYPE.ITEM_TYPE_COURSE) {
            CourseHolder courseHolder = (CourseHolder) holder;
            if (courseInfoList != null && courseInfoList.size() > 0) {
                // Example: at position 2 in the layout above, courseInfoArray gives 1, so the
                // second course is shown.
                int location = courseInfoArray.get(position);
                ElsCourseInfo elsCourseInfo = courseInfoList.get(location);
                // Glide shows the default course cover while the cover image loads, and keeps it
                // if the load fails.
                Glide.with(mActivity).load(elsCourseInfo.getCoverPath())
                        .placeholder(R.drawable.search_main_recycler_view_item_course_cover_default)
                        .into(courseHolder.coverImageView);
                courseHolder.courseNameTextView.setText(elsCourseInfo.getCourseTitle());
                String teacher = elsCourseInfo.getTeacher();
                // A null teacher is passed to the format string as an empty string rather than as
                // null.
                courseHolder.teacherTextView.setText(ResourcesUtils.getString(R.string.search_main_recycler_view_item_course_teacher, teacher == null ? "" : teacher));
                courseHolder.categoryTextView.setText(ResourcesUtils.getString(R.string.search_main_recycler_view_item_course_category, elsCourseInfo.getCategoryName()));
                courseHolder.periodTextView.setText(ResourcesUtils.getString(R.string.search_main_recycler_view_item_course_period, elsCourseInfo.getCoursePeriod()));
                courseHolder.scoreTextView.setText(ResourcesUtils.getString(R.string.search_main_recycler_view_item_course_score, elsCourseInfo.getScore()));
            }
        } else if (getItemViewType(position) == ITEM_TYPE.ITEM_TYPE_SUBJECT) {
            SubjectHolder subjectHolder = (SubjectHolder) holder;
            if (subjectList != null && subjectList.size() > 0) {
                int location = subjectArray.get(position);
                CourseSubjectInfo subjectInfo = subjectList.get(location);
                Glide.with(mActivity).load(subjectInfo.getCoverImgMiddleUrl())
                        .placeholder(R.drawable.search_main_recycler_view_item_subject_cover_default)
                        .into(subjectHolder.coverImageView);
                subjectHolder.subjectNameTextView.setText(subjectInfo.getSubjectName());
                subjectHolder.courseCountTextView.setText(ResourcesUtils.getString(R.string.search_main_recycler_view_item_subject_course_count, subjectInfo.getCourseCount()));

                // The shown view count is 0 when the count is null and is capped above 999, so 42
                // shows as 42 and 1500 shows as 999+.
                String viewCount;
                if (subjectInfo.getViewCount() == null) {
                    viewCount = "0";
                } else {
                    viewCount = subjectInfo.getViewCount() + "";
                    if (subjectInfo.getViewCount() > 999) {
                        viewCount = "999+";
                    }
                }
                subjectHolder.accessNumberTextView.setText(ResourcesUtils.getString(R.string.search_main_recycler_view_item_subject_access_number, viewCount));
            }
        } else if (getItemViewType(position) == ITEM_TYPE.ITEM_TYPE_MICROCOURSE) {
            MicroCourseHolder microCourseHolder = (MicroCourseHolder) holder;
            if (microCourseInfoList != null && microCourseInfoList.size() > 0) {
                int location = microCourseInfoArray.get(position);
                TimeMicroCourse microCourse = microCourseInfoList.get(location);
                Glide.with(mActivity).load(microCourse.getCoverImgUrl())
                        .placeholder(R.drawable.search_main_recycler_view_item_micro_course_cover_default)
                        .into(microCourseHolder.coverImageView);
                microCourseHolder.microCourseNameTextView.setText(microCourse.getCourseTitle());
                microCourseHolder.microCoursePeriodTextView.setText(ResourcesUtils.getString(R.string.search_main_recycler_view_item_course_period, microCourse.getCoursePeriod()));
                microCourseHolder.microCourseScoreTextView.setText(ResourcesUtils.getString(R.string.search_main_recycler_view_item_course_score, microCourse.getScore()));
            }
        } else if (getItemViewType(position) == ITEM_TYPE.ITEM_TYPE_KNOWLEDGE) {
            KnowledgeHolder knowledgeHolder = (KnowledgeHolder) holder;
            if (knowledgeList != null && knowledgeList.size() > 0) {
                int location = knowledgeArray.get(position);
                Knowledge knowledge = knowledgeList.get(location);
                // The placeholder is chosen from the item's file type, so each kind of file has
                // its own default cover until the image loads.
                Glide.with(mActivity).load(knowledge.getCoverUrl())
                        .placeholder(KmFileTypeUtil.getFileTypeCover(knowledge.getFileType()))
                        .into(knowledgeHolder.coverImageView);
                knowledgeHolder.knowledgeNameTextView.setText(knowledge.getKnowledgeName());
                knowledgeHolder.categoryTextView.setText(ResourcesUtils.getString(R.string.search_main_recycler_view_item_knowledge_category, knowledge.getCategoryName()));
                knowledgeHolder.authorTextView.setText(ResourcesUtils.getString(R.string.search_main_recycler_view_item_knowledge_author, knowledge.getUserName()));
                knowledgeHolder.gradeTextView.setText(ResourcesUtils.getString(R.string.search_main_recycler_view_item_knowledge_grade, knowledge.getAvgPoint()));
            }
        } else if (getItemViewType(position) == ITEM_TYPE.ITEM_TYPE_MORE) {
            MoreHolder moreHolder = (MoreHolder) holder;
            // The same label serves the view-more rows of all four sections.
            moreHolder.moreTextView.setText("查看更多");
        }

    }

    /**
     * Counts every row the constructor laid out, titles and view-more rows included.
     */
    @Override
    public int getItemCount() {
        return itemType.size();
    }

    @Override
    public int getItemViewType(int position) {
        return itemType.get(position);
    }

    @Override
    public void onClick(View view) {
        // A view not bound to a position yields RecyclerView.NO_POSITION (-1); itemType then
        // returns 0 and no case runs.
        int itemPosition = mRecyclerView.getChildAdapterPosition(view);
        System.out.println("itemPosition------>" + itemPosition);
        int type = itemType.get(itemPosition);
        switch (type) {
            case ITEM_TYPE.ITEM_TYPE_COURSE:
                int courseInfoLocation = courseInfoArray.get(itemPosition);
                ElsCourseInfo elsCourseInfo = courseInfoList.get(courseInfoLocation);
                // Course, subject and knowledge rows each build a detail link from a module key
                // and the item's id. They then format the link with the SEARCH source before
                // passing url and title to the target activity.
                String url = MobileAppUtil.getModelDetailLink("up_my_course", elsCourseInfo.getId());
                url = LinkUtil.getFormatLink(url, "SEARCH");
                String title = MobileAppUtil.getAppName("up_my_course");
                //跳转到课程详情页面
                Intent intent = new Intent(mActivity, ElsMainActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                mActivity.startActivity(intent);
                break;
            case ITEM_TYPE.ITEM_TYPE_SUBJECT:
                int subjectLocation = subjectArray.get(itemPosition);
                CourseSubjectInfo subjectInfo = subjectList.get(subjectLocation);
                // Subjects take their title from getAppDefaultName, whereas courses use
                // getAppName.
                url = MobileAppUtil.getModelDetailLink("els_subject_manage", subjectInfo.getSubjectId());
                url = LinkUtil.getFormatLink(url, "SEARCH");
                title = MobileAppUtil.getAppDefaultName("els_subject_manage");
                // 跳转到专题详情中
                intent = new Intent(mActivity, AppWebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                mActivity.startActivity(intent);
                break;
            case ITEM_TYPE.ITEM_TYPE_MICROCOURSE:
                int microCourseInfoLocation = microCourseInfoArray.get(itemPosition);
                TimeMicroCourse microCourse = microCourseInfoList.get(microCourseInfoLocation);
                //跳转到微课详情页面
                Intent microCourseIntent = new Intent();
                microCourseIntent.setClass(mActivity, TmcCourseSummaryActivity.class);
                microCourseIntent.putExtra("courseId", microCourse.getId());
                mActivity.startActivity(microCourseIntent);
                break;
            case ITEM_TYPE.ITEM_TYPE_KNOWLEDGE:
                int knowledgeLocation = knowledgeArray.get(itemPosition);
                Knowledge knowledge = knowledgeList.get(knowledgeLocation);
                // The knowledge link also carries the file type, along with the knowledge id.
                url = MobileAppUtil.getModelDetailLink("km_user", knowledge.getKnowledgeId(), knowledge.getFileType());
                url = LinkUtil.getFormatLink(url, "SEARCH");
                title = MobileAppUtil.getAppDefaultName("km_user");
                //跳转资料详情页面
                intent = new Intent(mActivity, AppWebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                mActivity.startActivity(intent);
                break;
            case ITEM_TYPE.ITEM_TYPE_MORE:
                // The value stored under a view-more position is the section's row type from the
                // constructor. Each of the four types opens its own view-more screen, and all of
                // them receive the keyword.
                int oneOfFourType = moreArray.get(itemPosition);
                Intent moreIntent = new Intent();
                moreIntent.putExtra("keyWord", keyWord);
                if (oneOfFourType == ITEM_TYPE.ITEM_TYPE_COURSE) {
                    moreIntent.setClass(mActivity, SearchMainViewMoreCourseActivity.class);
                    mActivity.startActivity(moreIntent);
                } else if (oneOfFourType == ITEM_TYPE.ITEM_TYPE_SUBJECT) {
                    moreIntent.setClass(mActivity, SearchMainViewMoreSubjectActivity.class);
                    mActivity.startActivity(moreIntent);
                } else if (oneOfFourType == ITEM_TYPE.ITEM_TYPE_MICROCOURSE) {
                    moreIntent.setClass(mActivity, SearchMainViewMoreMicroCourseActivity.class);
                    mActivity.startActivity(moreIntent);

                } else if (oneOfFourType == ITEM_TYPE.ITEM_TYPE_KNOWLEDGE) {
                    moreIntent.setClass(mActivity, SearchMainViewMoreKnowledgeActivity.class);
                    mActivity.startActivity(moreIntent);
                }
                break;
        }
    }

    /**
     * Holds a section title row and caches its text view.
     */
    public static class TitleHolder extends RecyclerView.ViewHolder {
        TextView titleTextView;

        public TitleHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.search_main_recycler_view_item_title_content);
        }

    }

    /**
     * Caches the course row's cover and text views, so binding does not search the view tree each
     * time.
     */
    public static class CourseHolder extends RecyclerView.ViewHolder {
        ImageView coverImageView;
        TextView courseNameTextView;
        TextView teacherTextView;
        TextView categoryTextView;
        TextView periodTextView;
        TextView scoreTextView;

        public CourseHolder(View itemView) {
            super(itemView);
            coverImageView = (ImageView) itemView.findViewById(R.id.search_main_recycler_view_item_course_cover);
            courseNameTextView = (TextView) itemView.findViewById(R.id.search_main_recycler_view_item_course_name);
            teacherTextView = (TextView) itemView.findViewById(R.id.search_main_recycler_view_item_course_teacher);
            categoryTextView = (TextView) itemView.findViewById(R.id.search_main_recycler_view_item_course_category);
            periodTextView = (TextView) itemView.findViewById(R.id.search_main_recycler_view_item_course_period);
            scoreTextView = (TextView) itemView.findViewById(R.id.search_main_recycler_view_item_course_score);
        }

    }

    /**
     * Caches the subject row's cover, name, course count and view count views.
     */
    public static class SubjectHolder extends RecyclerView.ViewHolder {
        ImageView coverImageView;
        TextView subjectNameTextView;
        TextView courseCountTextView;
        TextView accessNumberTextView;

        public SubjectHolder(View itemView) {
            super(itemView);
            coverImageView = (ImageView) itemView.findViewById(R.id.search_main_recycler_view_item_subject_cover);
            subjectNameTextView = (TextView) itemView.findViewById(R.id.search_main_recycler_view_item_subject_name);
            courseCountTextView = (TextView) itemView.findViewById(R.id.search_main_recycler_view_item_subject_course_count);
            accessNumberTextView = (TextView) itemView.findViewById(R.id.search_main_recycler_view_item_subject_access_number);
        }
    }

    /**
     * Caches the micro course row's cover, name, period and score views.
     */
    public static class MicroCourseHolder extends RecyclerView.ViewHolder {
        ImageView coverImageView;
        TextView microCourseNameTextView;
        TextView microCoursePeriodTextView;
        TextView microCourseScoreTextView;

        public MicroCourseHolder(View itemView) {
            super(itemView);
            coverImageView = (ImageView) itemView.findViewById(R.id.search_main_recycler_view_item_micro_course_cover);
            microCourseNameTextView = (TextView) itemView.findViewById(R.id.search_main_recycler_view_item_micro_course_name);
            microCoursePeriodTextView = (TextView) itemView.findViewById(R.id.search_main_recycler_view_item_micro_course_period);
            microCourseScoreTextView = (TextView) itemView.findViewById(R.id.search_main_recycler_view_item_micro_course_score);
        }
    }

    /**
     * Caches the knowledge row's cover, name, category, author and grade views.
     */
    public static class KnowledgeHolder extends RecyclerView.ViewHolder {
        ImageView coverImageView;
        TextView knowledgeNameTextView;
        TextView categoryTextView;
        TextView authorTextView;
        TextView gradeTextView;

        public KnowledgeHolder(View itemView) {
            super(itemView);
            coverImageView = (ImageView) itemView.findViewById(R.id.search_main_recycler_view_item_knowledge_cover);
            knowledgeNameTextView = (TextView) itemView.findViewById(R.id.search_main_recycler_view_item_knowledge_name);
            categoryTextView = (TextView) itemView.findViewById(R.id.search_main_recycler_view_item_knowledge_category);
            authorTextView = (TextView) itemView.findViewById(R.id.search_main_recycler_view_item_knowledge_author);
            gradeTextView = (TextView) itemView.findViewById(R.id.search_main_recycler_view_item_knowledge_grade);
        }
    }


    /**
     * Holds a view-more row; its text is set in onBindViewHolder.
     */
    public static class MoreHolder extends RecyclerView.ViewHolder {
        TextView moreTextView;

        public MoreHolder(View itemView) {
            super(itemView);
            moreTextView = (TextView) itemView.findViewById(R.id.search_main_recycler_view_item_more_look_more);
        }
    }

    /**
     * Loads a micro course by id through TmcService and picks a screen from the result. If the
     * course has at least one item, it opens the review screen when TmcUtil reports every item
     * complete, and the multitask and details screen otherwise. A null result or one with no items
     * shows a short toast instead.
     */
    private void skipMicroCourse(String courseId) {
        TmcService service = ServiceManager.getService(TmcService.class);
        Observable<TimeMicroCourse> observable = service.findTmCourseByCourseId(courseId);
        observable.compose(RxJavaUtil.<TimeMicroCourse>applySchedulers()).subscribe(new Observer<TimeMicroCourse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are turned into AppErrorInfo and their cause shown in a long toast;
                // onCompleted does nothing.
                AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                ActivityUtils.showLongToast(mActivity, appErrorInfo.getCause());
            }

            @Override
            public void onNext(TimeMicroCourse courseInfo) {
                if (courseInfo != null && ListUtil.isNotEmptyList(courseInfo.getCourseItems())) {
                    if (TmcUtil.isCompleteAllCourse(courseInfo)) {
                        navigationToTmcActionReviewActivity(courseInfo);
                    } else {
                        navigationToTmcCourseMultitaskAndDetailsActivity(courseInfo);
                    }
                } else {
                    ActivityUtils.showShortToast(mActivity, "数据获取失败");
                }
            }
        });
    }

    /**
     * 跳转到微课行动回顾页面
     */
    private void navigationToTmcActionReviewActivity(TimeMicroCourse timeMicroCourse) {
        // The review screen receives only the course title and id, not the whole object.
        Intent intent = new Intent(mActivity, TmcActionReviewActivity.class);
        intent.putExtra("courseName", timeMicroCourse.getCourseTitle());
        intent.putExtra("courseId", timeMicroCourse.getId());
        mActivity.startActivity(intent);
    }

    /**
     * 跳转到微课多任务页面和详情页面
     */
    private void navigationToTmcCourseMultitaskAndDetailsActivity(TimeMicroCourse timeMicroCourse) {
        Intent intent = new Intent();
        intent.setClass(mActivity, TmcCourseMultitaskAndDetailsActivity.class);
        // The whole TimeMicroCourse goes into the extra; putExtra accepts it only because the type
        // is Serializable or Parcelable.
        intent.putExtra("TimeMicroCourse", timeMicroCourse);
        // If this activity already runs in the task, the activities above it are finished instead
        // of a new copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivity(intent);
    }


}
