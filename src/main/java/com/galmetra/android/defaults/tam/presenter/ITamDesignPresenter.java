package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tam.domain.ActStage;
import com.galmetra.android.defaults.tam.domain.MaterialInfo;

import java.util.List;

/**
 * TAM设计接口
 */
public interface ITamDesignPresenter {
	/**
	 * activity之间的交互：返回环节列表
	 * @param actStageList 环节列表信息
	 */
	void getDesignListSuccess(List<ActStage> actStageList);

	/**
	 * activity之间的交互：返回环节列表失败
	 */
	void getDesignListFailed(AppErrorInfo appErrorInfo);

	/**
	 * activity之间的交互：发布海报成功
	 * @param actMatId 人工审核素材ID
	 * @param materialInfo 素材信息
	 */
	void publishActSuccess(String actMatId, MaterialInfo materialInfo);

	/**
	 * activity之间的交互：发布海报失败
	 */
	void publishActFailed(AppErrorInfo appErrorInfo);
}
