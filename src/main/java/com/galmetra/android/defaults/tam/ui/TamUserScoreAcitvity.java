/*
 * Shows one user's score detail: a header with name, rank, total score and a circular avatar,
 * above a score list filled by an adapter. init reads the intent extras, then asks the presenter
 * to load data for the activity and user. The presenter returns a UserScoreInfo through
 * showUserScoreInfo, which builds the header and list and starts the adapter's first load. The
 * isManager extra picks the title text and hides the scoreboard button for managers. For other
 * users, the button opens the scoreboard for the same activity.
 */
package com.galmetra.android.defaults.tam.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.tam.adapter.TamUserScoreAdapter;
import com.galmetra.android.defaults.tam.domain.UserScoreInfo;
import com.galmetra.android.defaults.tam.presenter.TamUserScorePresenter;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.defaults.tam.view.TamUserScoreView;
import com.galmetra.android.mc.comp.listview.TbcListView;

public class TamUserScoreAcitvity extends BaseAppCompatActivity implements TamUserScoreView {

  private String activityId;
  private String userId;
  private String faceUrl;
  /**
   * Defaults to false when the extra is absent, which gives the "my score" title and a visible
   * scoreboard button.
   */
  private boolean mIsManager;
  private TamUserScoreAdapter mTamUserScoreAdapter;
  private TbcListView mTamUserScoreListView;
  private TamUserScorePresenter mTamUserScorePresenter;
  private TbcProgressBar progressBar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 设置activity使用的视图
    setContentView(R.layout.tam_user_score);
    init();
  }

  /**
   * 初始化方法
   */
  private void init() {
    // Must run before loadData, which takes activityId and userId from the fields set here.
    initData();

    mTamUserScorePresenter = new TamUserScorePresenter(this);
    // The load is started before the title and button are set up. The list itself is built only
    // when the presenter calls showUserScoreInfo.
    mTamUserScorePresenter.loadData(activityId, userId);

    initFinishBtn(R.id.return_btn);
    TextView titleTv = (TextView) findViewById(R.id.tam_user_score_title);
    if (titleTv != null) {
      String title = mIsManager ? ResourcesUtils.getString(R.string.tam_score_detail)
          : ResourcesUtils.getString(R.string.tam_my_score);
      titleTv.setText(title);
    }

    TextView scoreBoardBtn = (TextView) findViewById(R.id.tam_user_score_score_board_btn);
    if (scoreBoardBtn != null) {
      if (mIsManager) {
        scoreBoardBtn.setVisibility(View.GONE);
      } else {
        scoreBoardBtn.setVisibility(View.VISIBLE);
        scoreBoardBtn.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            TamUtil.navigateToScoreBoard(activityId, TamUserScoreAcitvity.this);
          }
        });
      }
    }
  }

  /**
   * 获取传递过来的数据
   */
  private void initData() {
    Intent intent = getIntent();
    activityId = intent.getStringExtra("activityId");
    userId = intent.getStringExtra("userId");
    faceUrl = intent.getStringExtra("faceUrl");
    mIsManager = intent.getBooleanExtra("isManager", false);
  }

  @Override
  public void showUserScoreInfo(UserScoreInfo userScoreInfo) {
    initTamMyScoreListView(userScoreInfo);
  }


  @Override
  public void showProgress() {
    // Each call creates a new progress bar and replaces the field, so only the most recent one can
    // be dismissed by hideProgress.
    progressBar = new TbcProgressBar.Builder().createOn(this).build();
    progressBar.show();
  }

  @Override
  public void hideProgress() {
    if (progressBar != null && progressBar.isShowing()) {
      progressBar.dismiss();
    }
  }

  @Override
  public void showErrorMessage(AppErrorInfo appErrorInfo) {
    ActivityUtils.showShortToast(this, appErrorInfo.getCause());
  }


  /**
   * 加载listview
   *
   * @param info info
   */
  private void initTamMyScoreListView(UserScoreInfo info) {
    // 获取我的积分列表对象
    mTamUserScoreListView = (TbcListView) findViewById(R.id.tam_my_score_listview);
    // The header view and the adapter are both created on each showUserScoreInfo call.
    mTamUserScoreAdapter = new TamUserScoreAdapter(TamUserScoreAcitvity.this, mTamUserScoreListView,
        activityId, userId);
    View v = LayoutInflater.from(this).inflate(R.layout.tam_user_score_header, null);
    TextView tv_username = (TextView) v.findViewById(R.id.tam_my_score_header_username);
    TextView tv_rank = (TextView) v.findViewById(R.id.tam_my_score_header_rank);
    TextView tv_score = (TextView) v.findViewById(R.id.tam_my_score_header_score);
    final ImageView iv_header = (ImageView) v.findViewById(R.id.tam_my_score_header);
    // With a null info, the header is still added but its texts keep their layout defaults and no
    // avatar is loaded.
    if (info != null) {
      // A null value becomes empty text instead of the string "null"; non-null values are
      // converted with string concatenation.
      tv_username.setText(info.getUserName() != null ? "" + info.getUserName() : "");
      tv_rank.setText(info.getRanking() != null ? "" + info.getRanking() : "");
      // intValue drops any fraction, so a total of 87.6 shows as 87.
      tv_score.setText(info.getTotalScore() != null ? "" + info.getTotalScore().intValue() : "");
      // The avatar comes from the faceUrl extra, not from info, and is center-cropped. The default
      // cover image is shown while loading and also when the load fails.
      Glide.with(this)
          .load(faceUrl)
          .asBitmap()
          .centerCrop()
          .placeholder(R.drawable.user_head_img_default_cover)
          .error(R.drawable.user_head_img_default_cover)
          .into(new BitmapImageViewTarget(iv_header) {

            @Override
            protected void setResource(Bitmap resource) {
              // Wraps the decoded bitmap in a RoundedBitmapDrawable marked circular, so the avatar
              // is drawn as a circle instead of a square.
              RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory
                  .create(getResources(), resource);
              circularBitmapDrawable.setCircular(true);
              iv_header.setImageDrawable(circularBitmapDrawable);
            }
          });
    }
    // The header is attached before the adapter, so it sits above the first score row.
    mTamUserScoreListView.addHeaderView(v);
    mTamUserScoreListView.setAdapter(mTamUserScoreAdapter);
    // Passing true starts the adapter's initial data load once the list is wired up.
    mTamUserScoreAdapter.updateData(true);
  }


}
