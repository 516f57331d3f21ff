/*
 * Logs in, switches to the study tab, and checks its banner title, its module list and three
 * latest-content lists. It then taps each entry and checks which screen is started and with which
 * extras. Taps are read through next(), which takes started intents from the application shadow,
 * so the index activity stays current and every later tap finds the same tab. Row counts come from
 * RecyclerView children, which means rows laid out rather than adapter items.
 */
package com.galmetra.android.defaults.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galmetra.android.defaults.AppDriver;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.els.ui.ElsIndexActivity;
import com.galmetra.android.defaults.els.ui.ElsMainActivity;
import com.galmetra.android.defaults.index.ui.IndexActivity;
import com.galmetra.android.defaults.search.ui.SearchMainActivity;
import com.galmetra.android.defaults.tmc.ui.TmcCourseSummaryActivity;
import com.galmetra.android.defaults.tmc.ui.TmcMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The study tab (StudyMainFragment): the server's study banner, the study page's modules, the latest subjects, micro
 * courses and courses, and what each opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyJobsTest {

    private final AppDriver driver = new AppDriver();
    /**
     * The application shadow collects starts from any screen or fragment, which next() reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // No login here: the test logs in itself so that it keeps the activity that login returns.
        driver.startServer();
    }

    @After
    public void stopServer() {
        driver.stopServer();
    }

    @Test
    public void studyTabShowsTheLatestContentAndItsEntriesOpen() throws Exception {
        // login returns the activity it leaves current, and the next assertion requires that to be
        // the index screen.
        Activity index = driver.login();
        assertTrue(index instanceof IndexActivity);
        driver.tap("学习");
        driver.settle();
        List<String> texts = driver.texts();
        // The banner title is read from the index activity, because the tab is hosted in it.
        assertEquals("年度学习季 · 一起来学习", ((TextView) index.findViewById(R.id.study_head_title)).getText().toString());
        // the modules of the study page only
        assertTrue(texts.contains("专题学习"));
        assertTrue(texts.contains("学习地图"));
        // Exactly 2 rows, so a module from any other page would fail this count.
        assertEquals(2, count(index, R.id.study_common_model_listview));
        // three subjects and the item to see them all; the three micro courses; six courses
        assertTrue(texts.contains("新经理成长专题"));
        assertTrue(texts.contains("安全月专题"));
        assertEquals(4, count(index, R.id.study_latest_subject_listview));
        assertTrue(texts.contains("21天养成时间管理习惯"));
        assertEquals(3, count(index, R.id.study_latest_micro_courses_listview));
        assertTrue(texts.contains("Java编程入门"));
        // All six course rows must be laid out as children for this count to hold.
        assertEquals(6, count(index, R.id.study_latest_courses_listview));

        driver.tap("学习地图");
        // next() consumes the intent, so each tap is checked only against what it started.
        Intent module = next();
        assertEquals(ElsMainActivity.class.getName(), module.getComponent().getClassName());
        assertEquals("学习地图", module.getStringExtra("title"));
        driver.tap("新经理成长专题");
        Intent subject = next();
        assertEquals(AppWebViewActivity.class.getName(), subject.getComponent().getClassName());
        // Only the presence of the subject id in the URL is checked.
        assertTrue(subject.getStringExtra("url").contains("subj-1"));
        driver.tap("21天养成时间管理习惯");
        Intent micro = next();
        assertEquals(TmcCourseSummaryActivity.class.getName(), micro.getComponent().getClassName());
        assertEquals("tmc-301", micro.getStringExtra("courseId"));
        driver.tap("Java编程入门");
        Intent course = next();
        assertEquals(ElsMainActivity.class.getName(), course.getComponent().getClassName());
        // A course opens the same ElsMainActivity as a module, but it is identified by a URL that
        // carries its id rather than by a title.
        assertTrue(course.getStringExtra("url").contains("course-103"));

        // the entries by their labels: all subjects, more micro courses, more courses, the search box
        driver.tap("全部专题");
        Intent subjects = next();
        assertEquals(AppWebViewActivity.class.getName(), subjects.getComponent().getClassName());
        // The all-subjects entry opens a web screen titled after the subject module.
        assertEquals("专题学习", subjects.getStringExtra("title"));
        driver.tap("更多微课");
        assertEquals(TmcMainActivity.class.getName(), next().getComponent().getClassName());
        driver.tap("更多课程");
        assertEquals(ElsIndexActivity.class.getName(), next().getComponent().getClassName());
        driver.tap("搜索");
        assertEquals(SearchMainActivity.class.getName(), next().getComponent().getClassName());
    }

    /** The next screen the app started (not followed). */
    private Intent next() {
        // A null here means the tap started nothing; asserting now gives a clear message instead
        // of a NullPointerException later.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return intent;
    }

    private static int count(Activity activity, int listId) {
        // A missing id or a view that is not a RecyclerView makes this throw rather than return 0.
        return ((RecyclerView) activity.findViewById(listId)).getChildCount();
    }
}
