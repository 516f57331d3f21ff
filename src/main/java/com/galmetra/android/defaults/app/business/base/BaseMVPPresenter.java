/*
 * Presenter base holding one view and one model: attachView stores the view and builds a fresh
 * model through initModel, and detachView clears the view and lets the model unsubscribe. Each
 * attach replaces the model.
 */
package com.galmetra.android.defaults.app.business.base;

/**
 * <p>Description: MVP基类</p>
 */
public abstract class BaseMVPPresenter<V, M extends BaseMVPModel> implements IBasePresenter<V> {
    protected V mView;
    protected M mModel;

    /**
     * view层与presenter层关联
     * @param view 子类页面
     */
    @Override
    public void attachView(V view) {
        this.mView = view;
		this.mModel = initModel();
    }
    
    /**
     * 初始化数据层实例
     */
    protected abstract M initModel();
    
    @Override
    public void detachView() {
        mView = null;
        if(mModel != null) {
            mModel.detachModel();
        }
    }
}
