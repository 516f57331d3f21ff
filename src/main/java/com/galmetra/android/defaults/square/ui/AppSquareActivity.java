/*
 * Shows the app square as a four-column grid. On creation it runs post-login initialisation,
 * builds the layout and then asks the presenter for the apps. The presenter answers through
 * showMobileAppList, which binds a fresh adapter to the grid.
 */
package com.galmetra.android.defaults.square.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.init.InitCenter;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.square.adapter.SquareAppListAdapter;
import com.galmetra.android.defaults.square.presenter.AppSquarePresenter;
import com.galmetra.android.defaults.square.view.AppSquareView;

import java.util.List;

public class AppSquareActivity extends BaseMVPActivity<AppSquarePresenter> implements AppSquareView {

  private Context mContext;

  private RecyclerView mAppListview;

  @Override protected AppSquarePresenter initPresenter() {
    return new AppSquarePresenter(this);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    InitCenter.initAfterLogin(MainApplication.getInstance());
    setContentView(R.layout.app_square_activity);
    // mContext must be set before initComponents, which uses it to build the grid layout manager.
    mContext =this;
    initComponents();
    // The fetch comes last, so the list view is already found and has its layout manager when a
    // result is shown.
    mPresenter.getMobileApps();
  }

  private void initComponents(){
    initFinishBtn(R.id.return_btn);
    mAppListview=(RecyclerView)findViewById(R.id.square_app_listview);
    // If the layout has no such view, no layout manager is set.
    if(mAppListview!=null){
      mAppListview.setLayoutManager(new GridLayoutManager(mContext,4));
    }
  }




  @Override
  public void showMobileAppList(List<MobileApp> mobileAppList) {
    // A new adapter is built for each result and replaces any earlier one instead of updating it.
    SquareAppListAdapter adapter=new SquareAppListAdapter(mobileAppList,this);
    mAppListview.setAdapter(adapter);
  }
}
