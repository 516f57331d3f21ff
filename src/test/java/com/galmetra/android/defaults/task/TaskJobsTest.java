package com.galmetra.android.defaults.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.galmetra.android.defaults.AppDriver;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.task.ui.TaskMainActivity;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.defaults.tmc.ui.TmcActionReviewActivity;
import com.galmetra.android.defaults.tmc.ui.TmcCourseMultitaskAndDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The task center from the home tab's "more" of today's tasks, after zhangsan's login against the server stand-in:
 * all the user's study tasks, and where opening one goes.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {

    private final AppDriver driver = new AppDriver();

    @Before
    public void login() throws Exception {
        driver.startServer();
        driver.login();
    }

    @After
    public void stopServer() {
        driver.stopServer();
    }

    /** The rows of the list as the user scrolls through it, each as its texts joined by " | ". */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // Header and footer rows are skipped, so rows(list).get(0) is the first real row, not
        // position 0 of the list.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            // ListView only has child views for the rows on screen, so each row is scrolled into
            // view before it is read.
            list.setSelection(i);
            // Idling the main looper lets the list lay out after setSelection; otherwise
            // getChildAt may return a stale or null child.
            shadowOf(Looper.getMainLooper()).idle();
            // Child index is relative to the first visible row, e.g. position 7 with first visible
            // 5 is child 2.
            rows.add(String.join(" | ", AppDriver.texts(list.getChildAt(i - list.getFirstVisiblePosition()))));
        }
        return rows;
    }

    /** Opens the task center anew and taps the task, scrolled to. */
    private void open(Activity index, String title) throws InterruptedException {
        // Opens a new task center each time, because the tap before navigated away from it; index
        // is only the context for the intent.
        ListView list = (ListView) driver.open(new Intent(index, TaskMainActivity.class)).findViewById(R.id.task_main_listview);
        int row = 0;
        // There is no bound; a title in no row ends in an IndexOutOfBoundsException from get.
        while (!rows(list).get(row).contains(title)) {
            row++;
        }
        // Adding the header count turns the row's index among real rows back into a list position.
        int position = row + list.getHeaderViewsCount();
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        // the row's own layout takes the touch (the list has no item listener)
        driver.tap(AppDriver.find(list.getChildAt(position - list.getFirstVisiblePosition()), title));
        driver.settle();
    }

    @Test
    public void theUsersTasksOpenWhereTheirKindGoes() throws Exception {
        Activity index = driver.current();
        driver.tap(index.findViewById(R.id.home_today_task_read_more_btn));
        Activity tasks = driver.settle();
        assertTrue(tasks instanceof TaskMainActivity);
        // zhangsan's tasks with their kind, the open ones first
        List<String> rows = rows((ListView) tasks.findViewById(R.id.task_main_listview));
        // Order matters here: the open tasks come before the finished ones.
        assertEquals(List.of("微课 | 21天养成时间管理习惯 | 今日：番茄工作法", "考试 | 信息安全月度测验 | 截止 本周五",
                "评估 | 领导力360评估 | 截止 月底", "问卷 | 培训满意度调查 | 约3分钟", "微课 | Excel数据透视三步走 | 已学完",
                "微课 | 已下线的微课 | 已学完"), rows);

        // an exam opens its paper on the platform's page
        open(index, "信息安全月度测验");
        assertTrue(driver.current() instanceof AppWebViewActivity);
        assertEquals("信息安全月度测验", driver.current().getIntent().getStringExtra("title"));
        assertTrue(driver.current().getIntent().getStringExtra("url").contains("/exam/myExamPaper.do?examId=exam-401"));

        // a micro course still being studied opens its tasks; one studied to the end its review
        open(index, "21天养成时间管理习惯");
        assertTrue(driver.current() instanceof TmcCourseMultitaskAndDetailsActivity);
        TimeMicroCourse course = driver.current().getIntent().getParcelableExtra("TimeMicroCourse");
        assertEquals("tmc-301", course.getId());
        open(index, "Excel数据透视三步走");
        assertTrue(driver.current() instanceof TmcActionReviewActivity);
        assertEquals("tmc-303", driver.current().getIntent().getStringExtra("courseId"));

        // a task whose micro course the server no longer has: its error
        open(index, "已下线的微课");
        // Still on the task center: opening failed and nothing was started.
        assertTrue(driver.current() instanceof TaskMainActivity);
        assertEquals("记录不存在：courseId=tmc-399", driver.newToast());
    }
}
