package com.galmetra.android.defaults.wb.ui;

import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;

/**
 * 微博(wb_user)：以 title、url 打开微博网页，与通用网页页面 AppWebViewActivity 相同
 */
public class WbMainWebViewActivity extends AppWebViewActivity {
}
