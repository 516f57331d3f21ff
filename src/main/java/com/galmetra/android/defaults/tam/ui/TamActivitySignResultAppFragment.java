/*
 * Shows the outcome of a sign-in from a UserSignResult carried in the fragment arguments: the
 * user's round avatar and name, the activity name, rank and score. A single button leads either to
 * the photo wall or to the score board, chosen by the result's enablePic flag, and passes the
 * activity id on. Both that button and the return button finish the host activity.
 */
package com.galmetra.android.defaults.tam.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppFragment;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.tam.util.UserSignResult;
import com.galmetra.android.mc.comp.button.TbcButton;

public class TamActivitySignResultAppFragment extends BaseAppFragment {

    /**
     * Argument key for the UserSignResult parcel.
     */
    private static final String TAG = "result";

    private UserSignResult result;

    public static TamActivitySignResultAppFragment newInstance(UserSignResult result) {
        TamActivitySignResultAppFragment fragment = new TamActivitySignResultAppFragment();
        Bundle args = new Bundle();
        args.putParcelable(TAG, result);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the parcel that newInstance stored under TAG.
        result = (UserSignResult) this.getArguments().getParcelable(
                TamActivitySignResultAppFragment.TAG);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 加载布局
        View view = inflater.inflate(R.layout.tam_activity_sign_result_fragment, container, false);
        //返回按钮
        View returnBtn = view.findViewById(R.id.return_btn);
        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TamActivitySignResultAppFragment.this.getActivity().finish();
            }
        });
        //用户昵称
        TextView fragmentUsernameTextView = (TextView) view.findViewById(R.id.tam_activity_sign_result_fragment_username);
        // 活动名称
        TextView fragmentActivitynameTextView = (TextView) view.findViewById(R.id.tam_activity_sign_result_fragment_activityname);
        // 个人排名
        TextView fragmentRankingTextView = (TextView) view.findViewById(R.id.tam_activity_sign_result_fragment_ranking_tv);
        // 个人得分
        TextView fragmentScoreView = (TextView) view.findViewById(R.id.tam_activity_sign_result_fragment_score_tv);
        // 照片墙
        TbcButton fragmentPhotoWallView = (TbcButton) view.findViewById(R.id.tam_activity_sign_result_fragment_score_photo_wall_btn);
        // 用户头像
        ImageView fragmentPhotoView = (ImageView) view.findViewById(R.id.tam_activity_sign_result_fragment_photo);

        // Loads the user's avatar as a round image, showing the default head drawable in its
        // place.
        ImageLoader.setRoundImageView(fragmentPhotoView,MainApplication.getUserInfo().getFaceUrl(),R.drawable.user_head_img_default_cover,this);
        fragmentUsernameTextView.setText(MainApplication.getUserName());
        // The activity name is prefixed with a fixed "current activity:" label.
        fragmentActivitynameTextView.setText("当前活动:" + result.getActivityName());
        // A null rank is shown as 0; for example a null rank inserts "0" into the ranking string
        // resource.
        String userRanking = ResourcesUtils.getString(
                R.string.tam_activity_sign_result_fragment_ranking, String.valueOf(result
                        .getSignRanking() != null ? result.getSignRanking() : 0));
        fragmentRankingTextView.setText(userRanking);
        // A missing score is shown as 0 in the same way.
        String userScore = ResourcesUtils.getString(R.string.tam_activity_sign_result_fragment_score,
                String.valueOf(result.getSignScore() != null ? result.getSignScore() : 0));
        fragmentScoreView.setText(userScore);
        // The same enablePic flag sets this label and, in the click handler, the screen the button
        // opens, so the two always agree.
        if (result.isEnablePic()) {
            fragmentPhotoWallView.setText(ResourcesUtils.getString(R.string.tam_activity_sign_result_fragment_score_photo_wall_btn_text));
        } else {
            fragmentPhotoWallView.setText(ResourcesUtils.getString(R.string.go_to_score_board));
        }
        fragmentPhotoWallView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                if (result.isEnablePic()) {
                    intent.setClass(TamActivitySignResultAppFragment.this.getActivity(),
                            TamPhotoWallActivity.class);
                } else {
                    intent.setClass(TamActivitySignResultAppFragment.this.getActivity(),
                            TamScoreBoardActivity.class);
                }
                //活动id
                intent.putExtra("activityId", result.getActivityId());
                startActivity(intent);
                // The host is finished after starting the next screen, so back does not return to
                // this result page.
                TamActivitySignResultAppFragment.this.getActivity().finish();
            }
        });
        return view;
    }
}
