/*
 * Fetches the customized album columns for a square screen through the SDK's CommonRequest and
 * reports the detail or an AppErrorInfo to the presenter given at construction.
 */
package com.galmetra.android.defaults.qtk.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.qtk.presenter.QtkSquarePresenter;
import com.galmetra.android.mc.character.StringUtils;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.customized.CustomizedAlbumColumnDetail;

import java.util.HashMap;
import java.util.Map;

public class QtkSquareModel extends BaseMVPModel {
	
	private QtkSquarePresenter mQtkSquarePresenter;
	
	public QtkSquareModel(QtkSquarePresenter qtkSquarePresenter) {
		this.mQtkSquarePresenter = qtkSquarePresenter;
	}
	
	public void getCustomizedAlbumColumns(final String category) {
		Map<String,String> params = new HashMap<String,String> ();
		params.put("id", "654");
		params.put("count", "200");
		// The dimensions filter is added only for a non-blank category, so null or blank asks for
		// column 654 unfiltered, with count fixed at 200.
		if(StringUtils.isNotBlank(category)){
			params.put("dimensions", category);
		}
		CommonRequest.getCustomizedAlbumColumDetail(params, new IDataCallBack<CustomizedAlbumColumnDetail>() {
			
			@Override
			public void onSuccess(CustomizedAlbumColumnDetail customizedAlbumColumnDetail) {
				mQtkSquarePresenter.getCustomizedAlbumColumnSuccess(customizedAlbumColumnDetail);
			}
			
			@Override
			public void onError(int code, String message) {
				// The SDK error code is dropped; only the message is kept as the cause.
				AppErrorInfo appErrorinfo = new AppErrorInfo();
				appErrorinfo.setCause(message);
				mQtkSquarePresenter.getCustomizedAlbumColumnsTotalFailed(appErrorinfo);
			}
		});
	}
	
	@Override
	protected void detachModel() {
		super.detachModel();
	}

}
