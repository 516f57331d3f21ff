/*
 * Drives the micro-course screens under Robolectric through an AppDriver, with a server started
 * before each test and stopped after it, on a 2000dp-high screen configuration. Each test logs in,
 * moves between screens mostly by tapping visible texts, and lets the driver settle before
 * checking anything. It then checks which activity is in front, view visibility, the URLs loaded
 * into WebViews, toasts, and the server's own collections. The selected and credit helpers read
 * those collections to confirm that study records and usable credit really changed on the server.
 */
package com.galmetra.android.defaults.tmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galmetra.android.defaults.AppDriver;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.tmc.constants.TmcConstants;
import com.galmetra.android.defaults.tmc.ui.TmcActionReviewActivity;
import com.galmetra.android.defaults.tmc.ui.TmcCourseMultitaskAndDetailsActivity;
import com.galmetra.android.defaults.tmc.ui.TmcCourseSearchActivity;
import com.galmetra.android.defaults.tmc.ui.TmcCourseSummaryActivity;
import com.galmetra.android.defaults.tmc.ui.TmcEvaluateActivity;
import com.galmetra.android.defaults.tmc.ui.TmcMainActivity;
import com.galmetra.android.defaults.tmc.ui.TmcWebviewActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Micro courses (tmc) against the server stand-in: the course centre's optional and learning plans, a plan's
 * summary and its current task's courses, the action review with unlocking and removing, evaluating, searching.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TmcJobsTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();

    @Before
    public void startServer() throws Exception {
        // Only the server starts here, because each test logs in itself and one of them uses a
        // different account.
        driver.startServer();
    }

    @After
    public void stopServer() {
        driver.stopServer();
    }

    /** From the home page's 课程中心 to the course centre. */
    private Activity courseCentre() throws InterruptedException {
        // Logs in with the driver's default account, whose records later checks look up as u1001.
        driver.login();
        driver.tap("课程中心");
        // settle returns the activity now in front, which callers check by its type.
        return driver.settle();
    }

    /** Taps the text (in the dialog shown, else on the screen), then settles. */
    private void tap(String text) throws InterruptedException {
        driver.tap(text);
        driver.settle();
    }

    /**
     * The shadow records the last URL handed to the WebView, so tests compare that URL's ending
     * rather than any rendered page.
     */
    private String loadedUrl(int webViewId) {
        return shadowOf((WebView) driver.current().findViewById(webViewId)).getLastLoadedUrl();
    }

    /**
     * True when any studyRecords entry pairs this user with this course, which is how the server
     * marks a plan as selected; an empty collection gives false.
     */
    private boolean selected(String userId, String courseId) {
        for (JsonElement e : driver.data("studyRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (userId.equals(r.get("userId").getAsString()) && courseId.equals(r.get("courseId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** Opens a plan's action review as the learning plan does (its name and id). */
    private void openReview(String courseId, String courseName) throws InterruptedException {
        // Builds the intent with the two extras the review screen reads, so a test can reach a
        // review without going through the learning plan's list.
        Intent intent = new Intent(driver.current(), TmcActionReviewActivity.class);
        intent.putExtra("courseName", courseName);
        intent.putExtra("courseId", courseId);
        driver.open(intent);
    }

    @Test
    public void optionalPlanStartsLearningItsCurrentTask() throws Exception {
        // The course centre opens on the optional plans, listing each plan with its cycle length.
        assertTrue(courseCentre() instanceof TmcMainActivity);
        List<String> texts = driver.texts();
        assertTrue(texts.contains("自选计划"));
        assertTrue(texts.contains("21天养成时间管理习惯"));
        assertTrue(texts.contains("一周学会结构化表达"));
        assertTrue(texts.contains("Excel数据透视三步走"));
        assertTrue(texts.contains("周期:21天"));

        tap("21天养成时间管理习惯");
        assertTrue(driver.current() instanceof TmcCourseSummaryActivity);
        // The summary page is addressed by the course id at the end of the URL fragment.
        assertTrue(loadedUrl(R.id.tmc_course_summary_webview).endsWith("#/sgwk/viewDetails/tmc-301"));

        tap("开始学习");
        // Starting to learn makes the server store a study record for this user and plan.
        assertTrue(selected("u1001", "tmc-301"));
        assertTrue(driver.current() instanceof TmcCourseMultitaskAndDetailsActivity);
        assertTrue(driver.texts().contains("时间都去哪了"));
        assertTrue(driver.texts().contains("时间管理小测"));

        tap("时间管理小测");
        assertTrue(driver.texts().contains("21天养成时间管理习惯"));
        assertFalse(driver.texts().contains("行动回顾"));
        // The detail URL carries the course, task, step and material ids in that order, here
        // tmc-301, tmc-301-t1, tmc-301-s2 and mat-312.
        assertTrue(loadedUrl(R.id.tmc_detail_webview).endsWith("#/sgwk/index/tiny_exam/tmc-301/tmc-301-t1/tmc-301-s2/mat-312"));

        // back: the task's courses again
        driver.back();
        // Going back stays in the same activity and swaps its layouts, showing the course list
        // again and hiding the detail container.
        assertEquals(View.VISIBLE, driver.current().findViewById(R.id.tmc_multitask_layout).getVisibility());
        assertEquals(View.GONE, driver.current().findViewById(R.id.tmc_multitask_detail_container).getVisibility());
    }

    @Test
    public void learningPlanListsTheSelectedPlansAndOpensTheFinishedOnesReview() throws Exception {
        courseCentre();
        tap("一周学会结构化表达");
        tap("开始学习");
        // its current task has one course: straight to its details, with the way to the action review
        assertTrue(driver.current() instanceof TmcCourseMultitaskAndDetailsActivity);
        assertTrue(driver.texts().contains("行动回顾"));
        // This plan's detail URL has no sgwk segment, unlike the exam material of tmc-301.
        assertTrue(loadedUrl(R.id.tmc_detail_webview).endsWith("#/tiny_course/tmc-302/tmc-302-t1/tmc-302-s1/mat-321"));
        tap("行动回顾");
        assertTrue(driver.current() instanceof TmcActionReviewActivity);
        assertTrue(driver.texts().contains("金字塔原理"));

        // The centre is opened again with an explicit intent, since the driver goes to the course
        // centre only at login.
        driver.open(new Intent(driver.current(), TmcMainActivity.class));
        tap("Excel数据透视三步走");
        tap("开始学习");
        // a finished plan goes to its action review
        assertTrue(driver.current() instanceof TmcActionReviewActivity);
        assertTrue(selected("u1001", "tmc-302"));
        // Starting either plan, finished or not, leaves a study record for it.
        assertTrue(selected("u1001", "tmc-303"));

        driver.open(new Intent(driver.current(), TmcMainActivity.class));
        // The learning plan tab lists only selected plans, with the current task's name or a
        // finished mark.
        tap("学习计划");
        List<String> texts = driver.texts();
        assertTrue(texts.contains("一周学会结构化表达"));
        assertTrue(texts.contains("结论先行"));
        assertTrue(texts.contains("Excel数据透视三步走"));
        assertTrue(texts.contains("已完成"));
        // This plan was not started in this test, so it is not in the list.
        assertFalse(texts.contains("21天养成时间管理习惯"));

        tap("Excel数据透视三步走");
        assertTrue(driver.current() instanceof TmcActionReviewActivity);
        texts = driver.texts();
        assertTrue(texts.contains("课程简介"));
        assertTrue(texts.contains("创建透视表"));
        assertTrue(texts.contains("课程评价"));
        // a finished plan cannot be removed
        assertFalse(driver.current().findViewById(R.id.tmc_review_delete_btn).isEnabled());
    }

    @Test
    public void actionReviewUnlocksTheNextTaskForCreditAndOpensACourse() throws Exception {
        courseCentre();
        // Opens the review of a plan that this test never started.
        openReview("tmc-301", "21天养成时间管理习惯");
        List<String> texts = driver.texts();
        assertTrue(texts.contains("时间都去哪了"));
        assertTrue(texts.contains("时间管理小测"));
        assertTrue(texts.contains("重要与紧急"));
        // the locked task shows its first course only
        assertFalse(texts.contains("课程评价"));

        tap("重要与紧急");
        Dialog unlock = ShadowDialog.getLatestDialog();
        // The dialog shows the usable credit and the unlock cost; after unlocking, usable credit
        // drops from 20.0 by 5 to 15.0.
        assertEquals("20.0", ((TextView) unlock.findViewById(R.id.tmc_unlock_dialog_current_score)).getText().toString());
        assertEquals("5", ((TextView) unlock.findViewById(R.id.tmc_unlock_dialog_unlock_score)).getText().toString());
        tap("解锁");
        assertEquals("解锁成功", driver.newToast());
        assertEquals(15.0, credit("u1001"), 0.001);
        // the unlocked task shows all its courses
        assertTrue(driver.texts().contains("课程评价"));

        // From the review a course opens in its own WebView activity, not inside the multitask
        // screen.
        tap("时间管理小测");
        assertTrue(driver.current() instanceof TmcWebviewActivity);
        assertTrue(driver.texts().contains("21天养成时间管理习惯"));
        assertTrue(loadedUrl(R.id.base_tbc_webview).endsWith("#/sgwk/index/tiny_exam/tmc-301/tmc-301-t1/tmc-301-s2/mat-312"));
    }

    @Test
    public void lockedTaskStaysLockedWithoutEnoughCreditOrBeforeTheCurrentTaskIsDone() throws Exception {
        // An account with only 1.0 usable credit, below the unlock cost, which stays 1.0 after the
        // failed unlock.
        driver.login("wangwu", "ww123456");
        openReview("tmc-301", "21天养成时间管理习惯");
        tap("重要与紧急");
        tap("解锁");
        assertEquals("解锁失败，积分不足", driver.newToast());
        assertEquals(1.0, credit("u1003"), 0.001);
        assertFalse(driver.texts().contains("课程评价"));

        // the current task is not done yet: no unlocking
        openReview("tmc-302", "一周学会结构化表达");
        tap("表达习惯问卷");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping a locked task whose previous task is unfinished shows the dialog with only its
        // uncompleted OK button and not the system one. The unlock dialog's OK button is not in
        // this dialog at all, so findViewById returns null.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tmc_review_unlock_uncompleted_dialog_ok_btn).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tmc_review_unlock_sys_dialog_ok_btn).getVisibility());
        assertEquals(null, dialog.findViewById(R.id.tmc_unlock_dialog_ok_btn));
    }

    @Test
    public void evaluatingAPlanShowsWhatEveryoneThinks() throws Exception {
        courseCentre();
        openReview("tmc-303", "Excel数据透视三步走");
        tap("课程评价");
        assertTrue(driver.current() instanceof TmcEvaluateActivity);
        assertTrue(driver.texts().contains("Excel数据透视三步走"));

        tap("有用");
        // Keeps the last praise record of this user; if there is none, mine stays null and the
        // next assertion throws.
        JsonObject mine = null;
        for (JsonElement e : driver.data("praiseRecords")) {
            if ("u1001".equals(e.getAsJsonObject().get("_userId").getAsString())) {
                mine = e.getAsJsonObject();
            }
        }
        assertEquals("tmc-303", mine.get("courseId").getAsString());
        assertEquals("USEFUL", mine.get("status").getAsString());
        List<String> texts = driver.texts();
        assertTrue(texts.contains("评价统计"));
        // The count of others leaves out the current user.
        assertTrue(texts.contains("您和其他0人认为有用"));
        assertTrue(texts.contains("50%"));

        // two others found this one useful
        driver.open(new Intent(driver.current(), TmcEvaluateActivity.class).putExtra("courseId", "tmc-301"));
        // Two earlier useful votes plus this useless one give 2 of 3, shown as 67%, and 1 of 3,
        // shown as 33%.
        tap("没用");
        texts = driver.texts();
        assertTrue(texts.contains("您和其他0人认为没用"));
        assertTrue(texts.contains("67%"));
        assertTrue(texts.contains("33%"));

        // evaluated before: the statistics straight away
        driver.open(new Intent(driver.current(), TmcEvaluateActivity.class).putExtra("courseId", "tmc-303"));
        assertTrue(driver.texts().contains("您和其他0人认为有用"));
        // Once a course has been evaluated, the statistics are shown straight away, so the bare
        // choice text is not on the screen.
        assertFalse(driver.texts().contains("有用"));
    }

    @Test
    public void removingAPlanGoesBackToTheCourseCentre() throws Exception {
        courseCentre();
        // a plan that is gone cannot be started: the server's error
        driver.open(new Intent(driver.current(), TmcCourseSummaryActivity.class).putExtra(TmcConstants.COURSE_ID, "tmc-999"));
        // The server rejects a course id it has no record of, and the summary screen stays in
        // front.
        tap("开始学习");
        assertEquals("记录不存在：courseId=tmc-999", driver.newToast());
        assertTrue(driver.current() instanceof TmcCourseSummaryActivity);

        // not selected: the server's error
        openReview("tmc-302", "一周学会结构化表达");
        // The first tap hits the review's button and opens a confirm dialog; the second matches
        // the dialog's button because tap looks in a shown dialog first.
        tap("删除");
        tap("删除"); // its dialog's
        // This plan has not been started in this test, so there is no study record to remove.
        assertTrue(driver.newToast().startsWith("记录不存在"));

        driver.open(new Intent(driver.current(), TmcCourseSummaryActivity.class).putExtra(TmcConstants.COURSE_ID, "tmc-302"));
        tap("开始学习");
        assertTrue(selected("u1001", "tmc-302"));
        openReview("tmc-302", "一周学会结构化表达");
        tap("删除");
        tap("删除"); // its dialog's
        assertFalse(selected("u1001", "tmc-302"));
        // After a removal that succeeds, the course centre is in front again.
        assertTrue(driver.current() instanceof TmcMainActivity);
    }

    @Test
    public void searchByHotTagOrKeywordOpensTheSummary() throws Exception {
        courseCentre();
        // The search button is found by its id rather than by a text.
        driver.tap(driver.current().findViewById(R.id.tmc_main_search_btn));
        driver.settle();
        assertTrue(driver.current() instanceof TmcCourseSearchActivity);
        assertTrue(driver.texts().contains("领导力"));

        TextView keyword = driver.current().findViewById(R.id.tmc_course_search_keyword_edittext);
        // Fires the keyboard's search action while the keyword field is still empty.
        keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals("关键词不能为空", driver.newToast());

        // A hot tag starts a search by its text and lists only the matching plans.
        tap("沟通");
        List<String> texts = driver.texts();
        assertTrue(texts.contains("一周学会结构化表达"));
        assertFalse(texts.contains("21天养成时间管理习惯"));

        tap("一周学会结构化表达");
        assertTrue(driver.current() instanceof TmcCourseSummaryActivity);
        assertTrue(loadedUrl(R.id.tmc_course_summary_webview).endsWith("#/sgwk/viewDetails/tmc-302"));
    }

    /**
     * Returns the user's usable credit from the userStatistics collection, and fails the test with
     * the user id when there is no entry for that user.
     */
    private double credit(String userId) {
        for (JsonElement e : driver.data("userStatistics")) {
            if (userId.equals(e.getAsJsonObject().get("_userId").getAsString())) {
                return e.getAsJsonObject().get("creditCanUse").getAsDouble();
            }
        }
        throw new AssertionError(userId);
    }
}
