/*
 * Shows the photograph step of a sign-in: the user's name and the activity name from a
 * LaunchSignInfo carried in the fragment arguments. newInstance stores the info as a Serializable,
 * onCreate reads it back, and onAttach casts the host activity to SubmitSignInfoListener. The
 * camera button opens TamCameraActivity for a result, and a successful result with a photo path is
 * passed to the host's userSign along with the same sign info. The return button finishes the
 * whole host activity, not only this fragment.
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
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.tam.domain.LaunchSignInfo;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.button.TbcButton;

public class TamActivitySignPhotographAppFragment extends BaseAppFragment {

    /**
     * Used as the argument key, not as a log tag.
     */
    private static final String TAG = "signInfo";
    /**
     * 签到信息
     */
    private LaunchSignInfo launchSignInfo;
    /**
     * 上传信息的接口
     */
    private SubmitSignInfoListener listener;

    /**
     * 获取该Fragment对象
     *
     * @param launchSignInfo 签到信息
     * @return TamActivitySignPhotographAppFragment对象
     */
    public static TamActivitySignPhotographAppFragment newInstance(LaunchSignInfo launchSignInfo) {
        TamActivitySignPhotographAppFragment fragment = new TamActivitySignPhotographAppFragment();
        Bundle args = new Bundle();
        // LaunchSignInfo travels as a Serializable, so onCreate gets back an object equal in
        // content, under the same key.
        args.putSerializable(TAG, launchSignInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchSignInfo = (LaunchSignInfo) this.getArguments()
                .getSerializable(TamActivitySignPhotographAppFragment.TAG);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the host does not implement the interface, the cast fails, the error is logged,
            // and listener stays null.
            listener = (SubmitSignInfoListener) activity;
        } catch (Exception e) {
            LogUtil.error(activity.toString() + " must implement SubmitSignInfoListener", e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tam_activity_sign_photograph_fragment, container,
                false);
        //跟上一级页面的返回签到按钮事件
        View returnBtn = view.findViewById(R.id.return_btn);
        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the host activity, closing the whole sign-in screen.
                TamActivitySignPhotographAppFragment.this.getActivity().finish();
            }
        });
        //用户头像
        ImageView fragmentImageView = (ImageView) view.findViewById(R.id.tam_activity_sign_photograph_fragment_photo);
        MainApplication.getUserInfo().getFaceUrl();
        //用户昵称
        TextView fragmentUsernameTextView = (TextView) view.findViewById(R.id.tam_activity_sign_photograph_fragment_username);
        //活动名称
        TextView fragmentActivitynameTextView = (TextView) view.findViewById(R.id.tam_activity_sign_photograph_fragment_activityname);
        //赋值以上参数
        fragmentUsernameTextView.setText(MainApplication.getUserInfo().getUserName());
        fragmentActivitynameTextView.setText(launchSignInfo.getActivityName());
        //点击打卡进入拍照页面
        TbcButton cameraBtn = (TbcButton) view.findViewById(R.id.tam_activity_sign_photograph_fragment_camera_btn);
        cameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TamActivitySignPhotographAppFragment.this.getActivity(),
                        TamCameraActivity.class);
                // Request code 11; onActivityResult below does not filter on it, so it acts on any
                // RESULT_OK result delivered to this fragment.
                startActivityForResult(intent, 11);
            }
        });
        return view;
    }


    /**
     * 接收拍照数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // userSign is called only when the result is RESULT_OK, data is non-null, RETURN_TYPE is
        // blank and MODIFY_PORTRAIT holds a non-empty path; for example extras with only
        // MODIFY_PORTRAIT set to a path lead to userSign.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Bundle extras = data.getExtras();
                String path = extras.getString("MODIFY_PORTRAIT");
                String photoImgUrl = path;
                String returnType = extras.getString("RETURN_TYPE");
                if (StringUtils.isBlank(returnType)) {
                    if (!StringUtils.isEmpty(photoImgUrl)) {
                        listener.userSign(photoImgUrl, launchSignInfo);
                    }
                }
            }
        }
    }

    /**
     * 接口跟TamActivitySignActivity关联
     * 接口方法
     */
    public interface SubmitSignInfoListener {
        /**
         * Implemented by TamActivitySignActivity, which answers by replacing this fragment with
         * the talk step.
         */
        void userSign(String photoImgUrl, LaunchSignInfo launchSignInfo);
    }


}
