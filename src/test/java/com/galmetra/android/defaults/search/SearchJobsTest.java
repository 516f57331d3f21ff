/*
 * Each test begins on the search screen, reached after login through the study tab and its search
 * button. Helpers type a keyword and press the keyboard's search key, scroll a list of more
 * results, or tap its footer for the next page. The tests check the empty-keyword toast, results
 * grouped by kind, the history tag, and which activity and URL or course id each result opens.
 * They also check that one kind's results come ten to a page.
 */
package com.galmetra.android.defaults.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galmetra.android.defaults.AppDriver;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.els.ui.ElsMainActivity;
import com.galmetra.android.defaults.search.ui.SearchMainActivity;
import com.galmetra.android.defaults.search.ui.SearchMainViewMoreCourseActivity;
import com.galmetra.android.defaults.search.ui.SearchMainViewMoreKnowledgeActivity;
import com.galmetra.android.defaults.search.ui.SearchMainViewMoreMicroCourseActivity;
import com.galmetra.android.defaults.search.ui.SearchMainViewMoreSubjectActivity;
import com.galmetra.android.defaults.tmc.ui.TmcCourseSummaryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The search from the study tab after zhangsan's login against the server stand-in: results of a keyword by kind,
 * the history tags, and the paged results of one kind.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    private final AppDriver driver = new AppDriver();

    @Before
    public void openSearch() throws Exception {
        driver.startServer();
        driver.login();
        // Each tap is followed by a settle, so the next findViewById looks at the screen that has
        // just opened.
        driver.tap(driver.current().findViewById(R.id.index_study_radio_btn));
        driver.settle();
        driver.tap(driver.current().findViewById(R.id.study_search_btn));
        driver.settle();
        assertTrue(driver.current() instanceof SearchMainActivity);
    }

    @After
    public void stopServer() {
        driver.stopServer();
    }

    /** Types the keyword and presses the keyboard's search key. */
    private void search(String keyword) throws InterruptedException {
        EditText field = (EditText) driver.current().findViewById(R.id.search_main_keyword_edittext);
        field.requestFocus();
        // The shadow activity also reports the field as its focused view, so code that asks the
        // activity for its focus finds the field.
        shadowOf(driver.current()).setCurrentFocus(field);
        field.setText(keyword);
        // Sending IME_ACTION_SEARCH stands in for the keyboard's search key. The settle lets the
        // results arrive before the caller reads texts.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        driver.settle();
    }

    private void tapAndSettle(String text) throws InterruptedException {
        driver.tap(text);
        driver.settle();
    }

    /** Scrolls the list of more results to its end, as a user does. */
    private void scrollToEnd() throws InterruptedException {
        ListView list = (ListView) driver.current().findViewById(R.id.search_main_view_more_list_view);
        // getCount counts the list's footer too, so selecting count - 1 brings the last row into
        // view, and the footer with it.
        list.setSelection(list.getCount() - 1);
        driver.settle();
    }

    /** Taps the list's footer, which loads the next page. */
    private void loadMore() throws InterruptedException {
        // The footer id comes from the mc library's R, not the app's. Checking its text first
        // makes a missing next page fail here, not later.
        TextView footer = (TextView) driver.current().findViewById(com.galmetra.android.mc.R.id.list_view_footer_more);
        assertEquals("加载更多", footer.getText().toString());
        footer.performClick();
        driver.settle();
    }

    private String url() {
        // The link a result opened is read from the "url" extra of the activity it started.
        return driver.current().getIntent().getStringExtra("url");
    }

    @Test
    public void searchShowsResultsByKindAndOpensThem() throws Exception {
        // An empty keyword is refused with a toast, and no search runs.
        search("");
        assertEquals("关键词不能为空", driver.newToast());

        // The search screen is kept so that later Intents can be built from it when search is
        // reopened.
        Activity search = driver.current();
        search("安全");
        List<String> texts = driver.texts();
        // a course, a subject and two documents, under their kinds, without more to see
        assertTrue(texts.containsAll(List.of("课程", "安全生产知识", "讲师：安全办", "专题", "安全月专题", "资料", "安全生产检查表",
                "信息安全管理制度", "作者：张三")));
        assertFalse(texts.contains("微课"));
        assertFalse(texts.contains("查看更多"));

        tapAndSettle("安全生产知识");
        assertTrue(driver.current() instanceof ElsMainActivity);
        assertTrue(url().contains("#/courseInfo/course-105|null"));
        // Search is opened again with a fresh Intent instead of going back.
        driver.open(new Intent(search, SearchMainActivity.class));
        Activity again = driver.current();
        // the keyword is kept as a history tag; tapping it searches again
        tapAndSettle("安全");
        tapAndSettle("安全月专题");
        assertTrue(driver.current() instanceof AppWebViewActivity);
        assertTrue(url().contains("#/subjectDetail/subj-3"));
        driver.open(new Intent(again, SearchMainActivity.class));
        search("时间");
        assertTrue(driver.texts().containsAll(List.of("微课", "21天养成时间管理习惯")));
        tapAndSettle("21天养成时间管理习惯");
        assertTrue(driver.current() instanceof TmcCourseSummaryActivity);
        assertEquals("tmc-301", driver.current().getIntent().getStringExtra("courseId"));

        driver.open(new Intent(again, SearchMainActivity.class));
        search("没有这个词");
        assertTrue(driver.texts().contains("没有找到相关的内容"));
    }

    @Test
    public void moreOfAKindComesPageByPage() throws Exception {
        // "制度" matches more documents than the main screen shows, so the kind gets a "查看更多" link.
        search("制度");
        List<String> texts = driver.texts();
        assertTrue(texts.contains("资料"));
        assertTrue(texts.contains("查看更多"));
        tapAndSettle("查看更多");
        assertTrue(driver.current() instanceof SearchMainViewMoreKnowledgeActivity);
        // eleven documents match: a page of ten, then the last one
        assertTrue(driver.texts().contains("员工手册2024版"));
        scrollToEnd();
        // 保密制度 is the tenth document, the last of the first page. 印章使用制度, the eleventh, needs the
        // next page.
        assertTrue(driver.texts().contains("保密制度"));
        assertFalse(driver.texts().contains("印章使用制度"));
        loadMore();
        scrollToEnd();
        assertTrue(driver.texts().contains("印章使用制度"));
        // After the last page the footer no longer offers "加载更多".
        assertFalse(driver.texts().contains("加载更多"));
        tapAndSettle("保密制度");
        assertTrue(driver.current() instanceof AppWebViewActivity);
        assertTrue(url().contains("/km/kmView.do?knowledgeId=km-28"));
    }

    @Test
    public void moreCoursesMicroCoursesAndSubjects() throws Exception {
        Activity search = driver.current();
        // Each more-results screen is opened directly with its keyWord extra, without a search on
        // the main screen.
        driver.open(new Intent(search, SearchMainViewMoreCourseActivity.class).putExtra("keyWord", "老师"));
        assertTrue(driver.texts().containsAll(List.of("课程", "新任经理的领导力", "高效会议与沟通", "职场礼仪")));
        tapAndSettle("职场礼仪");
        assertTrue(url().contains("#/courseInfo/course-106|null"));

        driver.open(new Intent(search, SearchMainViewMoreMicroCourseActivity.class).putExtra("keyWord", "沟通"));
        assertTrue(driver.texts().containsAll(List.of("微课", "一周学会结构化表达")));
        tapAndSettle("一周学会结构化表达");
        assertEquals("tmc-302", driver.current().getIntent().getStringExtra("courseId"));

        driver.open(new Intent(search, SearchMainViewMoreSubjectActivity.class).putExtra("keyWord", "专题"));
        // The visit count is shown as a decimal, "356.0".
        assertTrue(driver.texts().containsAll(List.of("专题", "新经理成长专题", "2门课程", "356.0人访问")));
        // The later subjects appear only after the list is scrolled to its end.
        scrollToEnd();
        assertTrue(driver.texts().containsAll(List.of("程序员进阶专题", "安全月专题")));
        tapAndSettle("程序员进阶专题");
        assertTrue(url().contains("#/subjectDetail/subj-2"));
    }
}
