/*
 * Runs the AR scan screen. A GLSurfaceView drawn by Renderer shows the camera view, a help button
 * opens SeeHelpActivity, and onScanResult reacts to each result the AR side reports. The surface's
 * pause and resume follow the activity's, and results either start SeeVideoPlayActivity or show a
 * short message.
 */
package com.galmetra.android.defaults.see.ui;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.see.constants.ARResourceType;
import com.galmetra.android.defaults.see.constants.SeeConstants;
import com.galmetra.android.defaults.see.constants.SeeScanResult;
import com.galmetra.android.defaults.see.presenter.SeeMainPresenter;
import com.galmetra.android.defaults.see.util.Renderer;
import com.galmetra.android.defaults.see.util.SeeUtil;
import com.galmetra.android.defaults.see.view.SeeMainView;

/**
 * 看一看(AR 识别)主页：相机画面由 AR 引擎经 GLSurfaceView 渲染。
 * AR 引擎为设备端能力，此处 native* 方法是其简单替身(Stand-in)：不识别、不绘制；识别结果由引擎经 onScanResult 交回。
 */
public class SeeMainActivity extends BaseMVPActivity<SeeMainPresenter> implements SeeMainView {

    private GLSurfaceView mGLView;

    @Override
    protected SeeMainPresenter initPresenter() {
        return new SeeMainPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.see_main_activity);
        initFinishBtn(R.id.return_btn);
        mGLView = (GLSurfaceView) findViewById(R.id.see_main_gl_view);
        // setRenderer is called once here in onCreate, before the first onResume reaches the
        // surface, as GLSurfaceView requires.
        mGLView.setRenderer(new Renderer());
        findViewById(R.id.see_main_help_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SeeMainActivity.this, SeeHelpActivity.class);
                intent.putExtra("title", ResourcesUtils.getString(R.string.see_help_title));
                // The help address comes from SeeUtil and is formatted by LinkUtil with the code
                // "SEE".
                intent.putExtra("url", LinkUtil.getFormatLink(SeeUtil.getHelpUrl(), "SEE"));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // GLSurfaceView must be told about resume and pause so its render thread restarts and
        // stops with the activity.
        mGLView.onResume();
    }

    @Override
    protected void onPause() {
        // The surface is paused before super.onPause, so rendering stops first.
        mGLView.onPause();
        super.onPause();
    }

    /**
     * AR 引擎识别出结果时回调(替身引擎不识别，由设备端调用)：识别出视频则播放，识别不了或没有匹配内容时提示
     */
    public void onScanResult(String scanResult, String resourceType, String url) {
        if (SeeScanResult.SUCCESS.equals(scanResult)) {
            // Only VIDEO and LONG_VIDEO open the player; a success with any other resource type
            // does nothing.
            if (ARResourceType.VIDEO.equals(resourceType) || ARResourceType.LONG_VIDEO.equals(resourceType)) {
                Intent intent = new Intent(this, SeeVideoPlayActivity.class);
                // The URL is put in the intent under SeeConstants.VIDEO_URL for the player to
                // read.
                intent.putExtra(SeeConstants.VIDEO_URL, url);
                startActivity(intent);
            }
        } else if (SeeScanResult.NO_FIND.equals(scanResult)) {
            // NO_FIND and NO_MATCH each show their own message, and any other result value is
            // ignored.
            ActivityUtils.showShortToast(this, R.string.see_scan_no_find);
        } else if (SeeScanResult.NO_MATCH.equals(scanResult)) {
            ActivityUtils.showShortToast(this, R.string.see_scan_no_match);
        }
    }

    /** AR 引擎：初始化渲染(替身，无操作) */
    public static void nativeInitGL() {
    }

    /** AR 引擎：渲染区域尺寸变化(替身，无操作) */
    public static void nativeResizeGL(int width, int height) {
    }

    /** AR 引擎：绘制一帧(替身，无操作) */
    public static void nativeRender() {
    }
}
