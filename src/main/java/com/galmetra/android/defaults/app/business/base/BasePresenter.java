/*
 * Abstract presenter base: subclasses must define how a view of type V is attached and later
 * detached.
 */
package com.galmetra.android.defaults.app.business.base;

public abstract class BasePresenter<V> {
	/**
	 * Presenter与View关联
	 * @param view 与Presenter关联的View
	 */
	public abstract void attachView(V view);
	
	/**
	 * 解除Presenter与View的关联
	 */
	public abstract void detachView();

}
