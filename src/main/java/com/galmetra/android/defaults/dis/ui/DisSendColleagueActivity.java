package com.galmetra.android.defaults.dis.ui;

/**
 * 工作圈网页(goToNextPage)打开的发同事圈页面：与 DisColleagueSendActivity 为同一页面
 */
public class DisSendColleagueActivity extends DisColleagueSendActivity {
}
