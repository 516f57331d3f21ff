/*
 * Base for MVP pages. Right after super.onCreate, the subclass builds the presenter through
 * initPresenter. The page shows progress and error toasts for the view interface. On destroy, the
 * presenter is detached and any progress dialog still showing is dismissed.
 */
package com.galmetra.android.defaults.app.business.base;

import android.os.Bundle;

import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;

/**
 * <p>Description: MVP页面基类：创建时初始化presenter，销毁时解除关联；提供进度条和错误提示</p>
 */
public abstract class BaseMVPActivity<P extends BaseMVPPresenter> extends BaseAppCompatActivity implements BaseMVPView {

	protected P mPresenter;
	protected TbcProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPresenter = initPresenter();
	}

	/**
	 * mPresenter的具体初始化
	 */
	protected abstract P initPresenter();

	@Override
	public void showProgress() {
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
		// appErrorInfo must be non-null, because its cause text is read directly into a short
		// toast.
		ActivityUtils.showShortToast(this, appErrorInfo.getCause());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers a subclass whose initPresenter returned null.
		if (mPresenter != null) {
			mPresenter.detachView();
		}
		hideProgress();
	}
}
