/*
 * Fragment for one headline channel tab: it lists that channel's news and opens the detail page of
 * a tapped item. It has to be created through newInstance, which stores the channel id and name as
 * arguments; onCreate reads them back, and onCreateView inflates the layout and wires the list,
 * whose adapter is given mChannelId.
 */
package com.galmetra.android.defaults.headline.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPFragment;
import com.galmetra.android.defaults.headline.adapter.HeadlineNewsListAdapter;
import com.galmetra.android.defaults.headline.constants.HeadlineConstants;
import com.galmetra.android.defaults.headline.domain.DailyHeadline;
import com.galmetra.android.defaults.headline.domain.HeadlineChannel;
import com.galmetra.android.defaults.headline.presenter.HeadlineNewsPresenter;
import com.galmetra.android.defaults.headline.util.HeadlineUtil;
import com.galmetra.android.defaults.headline.view.HeadlineNewsView;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.TbcListView;

public class HeadlineNewsFragment extends BaseMVPFragment<HeadlineNewsPresenter> implements HeadlineNewsView {
    private Context mContext;
    private String mChannelName;
    private View mfragmentView;
    private String mChannelId;

    @Override
    protected HeadlineNewsPresenter initPresenter() {
        return new HeadlineNewsPresenter(this);
    }

    /**
     * 获取当前页对应Fragment。
     *
     * @param headlineChannel 分页导读中页签内容
     */
    public static HeadlineNewsFragment newInstance(HeadlineChannel headlineChannel) {
        HeadlineNewsFragment fragment = new HeadlineNewsFragment();
        Bundle args = new Bundle();
        // Arguments are used instead of plain fields because the framework restores them when it
        // recreates the fragment, keeping the channel after rotation or process restart.
        args.putString(HeadlineConstants.CHANNEL_ID, headlineChannel.getChannelId());
        args.putString(HeadlineConstants.CHANNEL_NAME, headlineChannel.getChannelName());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on newInstance having set arguments; without them getArguments() returns null.
        mChannelId = getArguments().getString(HeadlineConstants.CHANNEL_ID);
        mChannelName = getArguments().getString(HeadlineConstants.CHANNEL_NAME);
    }

    /**
     * 绑定当前分类页签Fragment对应UI
     *
     * @param inflater           布局打气筒
     * @param container          Fragment所依附的ViewGroup
     * @param savedInstanceState Fragment所内存中恢复时，包含它最近一次Activity所在的状态数据
     * @return 当前分类页签Fragment对应的View
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mfragmentView = inflater.inflate(R.layout.headline_news_fragment, container, false);
        // The context is taken from the inflated view and later used for the adapter and for
        // navigation.
        mContext = mfragmentView.getContext();
        initComponents();
        return mfragmentView;
    }

    /**
     * 初始化组件（根据对应频道查询文章）
     */
    private void initComponents() {
        TbcListView headlineListView = (TbcListView) mfragmentView.findViewById(R.id.headline_news_listview);
        // The adapter is given the channel id and the list view; the fragment itself holds no list
        // data.
        HeadlineNewsListAdapter headlineNewsListAdapter = new HeadlineNewsListAdapter(mChannelId, headlineListView, mContext);
        headlineListView.setAdapter(headlineNewsListAdapter);
        // Called here each time the view is created, right after the adapter is attached.
        headlineNewsListAdapter.updateData(true);

        headlineListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The item is looked up through the AdapterView's own adapter at the clicked
                // position and cast to DailyHeadline.
                DailyHeadline item = (DailyHeadline) adapterView.getAdapter().getItem(position);
                // 如果headlineInfo页对应的channelName为空，则添加上当前Channel的Name
                String channelName = StringUtils.isEmpty(item.getChannelName()) ? mChannelName : item.getChannelName();
                // Navigation gets the content id and the resolved channel name; e.g. an item with
                // no channel name opened from the main news tab carries that tab's name.
                HeadlineUtil.navigateToHeadlineDetail(item.getContentId(), channelName, mContext);
            }
        });
    }
}
