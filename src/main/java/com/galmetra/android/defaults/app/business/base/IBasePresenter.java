package com.galmetra.android.defaults.app.business.base;

public interface IBasePresenter<V> {
    /**
     * 将View层和Presenter层关联，并初始化Model层
     * @param view V
     */
    void attachView(V view);

    /**
     * 取消订阅，防止内存泄露
     * 在Activity onDestory方法里执行
     */
    void detachView();
}
