/*
 * Shows a grid of column albums that can be filtered by category. onCreateView binds the views and
 * loads the unfiltered list. A tap on the category label opens the category picker, whose result
 * updates the label and the dimension field and reloads the grid. showColumnAlbumItemGridView
 * fills the grid, and tapping an item opens the album detail screen with the album id, the current
 * dimension, and a flag taken from the host activity's last recorded track id.
 */
package com.galmetra.android.defaults.qtk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPFragment;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.qtk.adapter.QtkSquareAdapter;
import com.galmetra.android.defaults.qtk.presenter.QtkSquarePresenter;
import com.galmetra.android.defaults.qtk.view.QtkSquareView;
import com.galmetra.android.mc.character.StringUtils;
import com.ximalaya.ting.android.opensdk.model.customized.ColumnAlbumItem;
import com.ximalaya.ting.android.opensdk.model.customized.CustomizedAlbumColumnDetail;

public class QtkSquareFragment extends BaseMVPFragment<QtkSquarePresenter> implements QtkSquareView {

    private GridView mGridView;
    private TextView categoryTextView;
    /**
     * Null means all categories; otherwise it holds the picker's raw "<id>:<name>" string,
     * forwarded unchanged to the album detail screen.
     */
    private String dimension;

    @Override
    protected QtkSquarePresenter initPresenter() {
        return new QtkSquarePresenter(this);
    }

    public QtkSquareFragment() {
    }

    public static QtkSquareFragment newInstance() {
        QtkSquareFragment fragment = new QtkSquareFragment();
        return fragment;
    }

    QtkIndexActivity qtkIndexActivity;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other host, so it
        // only works inside QtkIndexActivity.
        qtkIndexActivity = (QtkIndexActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qtk_square, container, false);

        mGridView = (GridView) view.findViewById(R.id.qtk_square_album_gridview);

        categoryTextView = (TextView) view.findViewById(R.id.qtk_square_category);
        categoryTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), QtkCategoryActivity.class);
                // The extra carries the label's displayed text (a category name or the
                // all-categories string), not a numeric id.
                intent.putExtra("selected_catagory_id", categoryTextView.getText().toString());
                // The result comes back to this fragment's onActivityResult, which checks only the
                // result code and ignores request code 1.
                startActivityForResult(intent, 1);
            }
        });

        // A null argument requests the unfiltered list, matching the "ALL" branch of
        // onActivityResult.
        mPresenter.loadData(null);
        return view;
    }

    @Override
    public void showColumnAlbumItemGridView(CustomizedAlbumColumnDetail customizedAlbumColumnDetail) {
        QtkSquareAdapter qtkSquareAdapter = new QtkSquareAdapter(customizedAlbumColumnDetail.getColumnItemses(), getActivity());
        mGridView.setAdapter(qtkSquareAdapter);

        //gridViewItemClick
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ColumnAlbumItem columnAlbumItem = (ColumnAlbumItem) parent.getItemAtPosition(position);

                String lastRecordTrackId = null;
                // qtkIndexActivity stays null only if onAttach has not run, and then isShow is
                // false.
                if (qtkIndexActivity != null) {
                    lastRecordTrackId = qtkIndexActivity.getLastRecordTrackId();
                }
                // isShow is true only when the last recorded track id is non-null and not blank.
                boolean isShow = StringUtils.isNotBlank(lastRecordTrackId) ? true : false;

                Intent intent = new Intent();
                intent.putExtra("album_id", String.valueOf(columnAlbumItem.getId()));
                intent.putExtra("dimension", dimension);
                intent.putExtra("isShow", isShow);

                intent.setClass(getActivity(), QtkAlbumDetailActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }


    // Result of the category picker: "ALL" or "<id>:<name>"
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave the label, the dimension and the grid unchanged; on
        // RESULT_OK, data is dereferenced without a null check.
        if(resultCode == Activity.RESULT_OK) {
            String category = data.getStringExtra("category");
            if ("ALL".equals(category)) {
                dimension = null;
                categoryTextView.setText(ResourcesUtils.getString(R.string.qtk_all_category));
                mPresenter.loadData(null);
            } else {
                dimension = category;
                // For example, "12:Music" splits into ["12", "Music"], so the label shows "Music"
                // while loadData receives the full "12:Music" string.
                String[] categoryArrs = category.split(":");
                categoryTextView.setText(categoryArrs[1]);
                mPresenter.loadData(category);
            }
        }
    }

}
