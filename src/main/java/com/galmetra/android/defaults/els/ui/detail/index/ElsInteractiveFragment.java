/*
 * Shows the course comment list in a TbcListView backed by ElsCourseCommentAdapter. initView
 * builds the adapter with the list view and this fragment, asks it for a first load with
 * updateData(true), and registers commentClick for the per-comment actions. Each of the three
 * actions shows a short toast. onResume reloads the comments once, only when isUpdate has been
 * set.
 */
package com.galmetra.android.defaults.els.ui.detail.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppFragment;
import com.galmetra.android.defaults.els.adapter.ElsCourseCommentAdapter;
import com.galmetra.android.mc.comp.listview.TbcListView;

public class ElsInteractiveFragment extends BaseAppFragment{

    ElsCourseCommentAdapter commentAdapter;
    TbcListView tbcListView;
    private Fragment mFragment;
    /**
     * When true, the next onResume reloads the comments and clears the flag; within this class it
     * starts false.
     */
    private boolean isUpdate=false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.els_interactive_fragment, container, false);
        initView(rootView);
        initData();
        return rootView;
    }


    public static ElsInteractiveFragment newInstance() {
        return new ElsInteractiveFragment();
    }

    private void initView(View rootView) {
        tbcListView = (TbcListView) rootView.findViewById(R.id.els_course_comment_listView);
        commentAdapter=new ElsCourseCommentAdapter(tbcListView,this);
        tbcListView.setAdapter(commentAdapter);
        // The first load is requested as soon as the adapter is attached, so the list fills while
        // the view is being created.
        commentAdapter.updateData(true);
        //点赞等监听
        commentAdapter.setCommentListener(commentClick);
        tbcListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    private void initData() {
        mFragment = this;
    }

    /**
     * A field initializer runs at construction, so commentClick is already non-null when initView
     * passes it to the adapter.
     */
    private ElsCourseCommentAdapter.CommentListener commentClick = new ElsCourseCommentAdapter.CommentListener() {
        @Override
        public void clickCount() {
            // getActivity supplies the toast context, so these handlers expect the fragment to
            // still be attached.
            Toast.makeText(getActivity(), "1111111111111", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void clickReply() {
            Toast.makeText(getActivity(), "2222222222222", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void clickDelete() {
            Toast.makeText(getActivity(), "33333333333333", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if(isUpdate){
            // Reload before clearing, so one set of the flag yields exactly one refresh.
            commentAdapter.updateData(true);
            isUpdate=false;
        }
    }
}
