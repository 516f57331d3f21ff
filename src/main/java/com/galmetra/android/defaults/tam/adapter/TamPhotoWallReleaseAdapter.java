/*
 * Shows the photo-wall release grid by reusing SendColleagueAdapter unchanged. The context and
 * image path list go straight to the parent constructor.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.content.Context;

import com.galmetra.android.defaults.dis.adapter.SendColleagueAdapter;

import java.util.List;

/**
 * 发布照片墙：已选图片的小图表格，最后一格为添加图片按钮（与发同事圈的表格相同）
 */
public class TamPhotoWallReleaseAdapter extends SendColleagueAdapter {

    public TamPhotoWallReleaseAdapter(Context context, List<String> imgPathList) {
        super(context, imgPathList);
    }
}
