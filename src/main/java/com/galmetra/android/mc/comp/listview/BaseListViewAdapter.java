/*
 * Keeps a cached item list filled page by page from the subclass's loadData, which always runs on
 * a new background thread, and hands each result back to the constructing thread through a
 * Handler. updateData is started by the list view's pull-down refresh (state LOADING), by
 * scrolling to rest on the last row, or by a footer click. The worker tags its message with
 * reloadData or appendData; handleMessage merges the rows through updateItemData, calls
 * updateMainView, then clears the loading flag and resets the footer and header. The shared page
 * field carries the page number and hasNext between loads. While the list is empty the adapter
 * reports one row, which shows a loading or empty view.
 */
package com.galmetra.android.mc.comp.listview;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.galmetra.android.mc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 为LisView通用的Adapter,带有分页
 */
public abstract class BaseListViewAdapter<T> extends BaseAdapter {
	/**
	 * Message.what codes: appendData adds rows to the list, reloadData clears it first.
	 */
	public  static final int appendData = 0;
	public  static final int reloadData = 1;
	public TbcListView listView;
	
	/**
	 * Created with the no-argument Handler constructor, so it binds to the constructing thread's
	 * Looper and the adapter must be built on such a thread, normally the UI thread.
	 */
	Handler loadDataHandler = null;
	// 记录当前页信息
	private Page<T> page;
	// 是否有数据正在加载中
	private boolean loading = false;
	// item数据信息
	protected List<T> itemList;
	// 提供方便调用资源的对象
	Resources mResources;
	
	/**
	 * Registering the listeners here replaces any state or scroll listener already set on this
	 * list view.
	 */
	public BaseListViewAdapter(TbcListView listView){
		this.listView = listView;
		itemList = new ArrayList<T>();
		mResources = listView.getResources();
		this.initListener();
		this.initHandler();
	}
	
	/**
	 * 方法描述：初始化所有的监听，包括滚动到底和滚动到头
	 * @return void
	 */
	private void initListener(){
		// 添加滚动状态监听
		listView.setOnStateChangeListener(new TbcListView.OnStateChangeListener() {
			@Override
			public void stateChanged(TbcListView lv, TbcListView.State state) {
				// TbcListView reports LOADING once the released header has slid back into place,
				// so a pull-down always reloads from page 1.
				if(state == TbcListView.State.LOADING){
					// 滚动到顶端加载更新数据
					updateData(true);
				}
			}
		});
		
		// 添加滚动监听
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 0 为滚动静止，1为滚动中， 2为惯性滚动
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1){
					// 判断有没有下一页
					if((page != null) && (page.isHasNext())){
						// ListView's count includes header and footer rows, so this runs when the
						// last row, usually the footer, is in view and scrolling has stopped.
						listView.updateFooter(mResources.getString(R.string.listview_loading), false);
						updateData(false);
					}else{
						// With no page yet, or no next page, the footer text is set and the footer
						// is removed.
						listView.updateFooter(mResources.getString(R.string.listview_load_more), true);
					}
				}	
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {}
		});
		
		listView.footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View tv) {
				// Unlike the scroll path this does not check hasNext; the loading flag in
				// updateData drops clicks while a load runs.
				listView.updateFooter(mResources.getString(R.string.listview_loading), false);
				updateData(false);
			}
		});
	}
	
	/**
	 * 方法描述：初始化更新数据的线程Handler。
	 * @return void
	 */
	private void initHandler(){
		loadDataHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// This runs on the handler's thread, so the item list and notifyDataSetChanged are
				// only touched there.
				try {
					updateItemData(msg);
					updateMainView(msg);
				} catch (Exception e) {
					Log.e(this.getClass().getName(), "", e);
				} finally {
					// In finally so a throwing updateItemData or updateMainView cannot leave
					// loading true, which would block every later append.
					loading = false;
					if (page != null) {
						if(page.isHasNext()){
							listView.updateFooter(mResources.getString(R.string.listview_load_more), false);
						}else{
							listView.updateFooter(mResources.getString(R.string.listview_load_more), true);
						}
					}
					// 更新后将状态设置为Done
					listView.updateState(TbcListView.State.DONE);
				}
			}
		};
	}
	
	
	/**
	 * 方法描述：为更新数据启动线程，不仅只限于滚动到顶端刷新数据，当初始化加载的时候也可以使用本方法进行异步数据加载。
	 * 若想加载数据后进行相关的其他操作，则可以在子类实现updateMainView(Message msg)。
	 * 
	 * @param isReset true为滚动到顶端需要重新加载数据，false为滚动到底端加载下一页数据
	 * @return void
	 */
	public void updateData(final boolean isReset){
		// Only appends are dropped while loading; a reset always starts, even if another load is
		// running.
		if(!isReset && loading){
			return;
		}
		loading = true;
		if(isReset){
			// 判断适配器是否已经存在removeFooterView
			// getFooterViewsCount() List Footer 数
			if(this.listView.getFooterViewsCount() > 0){
				// The footer comes back through updateFooter once a result with a next page
				// arrives.
				this.listView.removeFooterView(listView.footerView);
			}
			// 将状态更新为LOADING
			listView.updateState(TbcListView.State.LOADING);
		}
		
		// 启动线程开始加载数据
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 更新缓存数据的page信息
				Page<T> data = loadData(getPage(isReset));
				Message message = Message.obtain();
				message.obj = data;
				message.what = isReset ? reloadData : appendData;
				loadDataHandler.sendMessage(message);
			}
		}).start();
	}
	
	/**
	 * 方法描述：本方法对调用loadData加载到的数据进行处理，更新到缓存的item列表中。
	 * 
	 * @param msg
	 * @return void
	 */
	protected void updateItemData (Message msg){
		// A null result sets page to null, so the next getPage builds a fresh Page with the list
		// view's page size.
		page = (Page<T>) msg.obj;
		if(msg.what == reloadData){
			itemList.clear();
		}
		
		// 把加载到的数据更新到缓存中
		if(page != null){
			List<T> rows = page.getRows();
			if(rows != null){
				itemList.addAll(rows);
			}
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 方法描述：本方法为抽象方法，需要开发者根据具体需求实现本方法，本方法用于每次更新数据的加载过程中。
	 * @param data 需要加载的页信息
	 * @return            更新后的Page对象
	 */
	public abstract Page<T> loadData(Page<T> data);
	
	/**
	 * 方法描述：更新完数据后实现本方法可进行一些数据更新后的后续操作
	 * 
	 * @param msg
	 * @return void
	 */
	protected abstract void updateMainView (Message msg);
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View returnView;
		// getCount reports 1 when empty, so this single placeholder row is sized to fill the whole
		// list.
		if (itemList.size() == 0) {// 针对没有数据的时候
			if (this.listView.getFooterViewsCount() > 0) {
				this.listView.removeFooterView(this.listView.footerView);
			}
			this.listView.setDivider(null);
			this.listView.setFooterDividersEnabled(false);
			View defalutView = this.listView.getDefalutEmptyView();
			View customView = this.listView.getEmptyView();
			// 在加载中
			if (this.listView.currentState == TbcListView.State.LOADING) {
				// During a pull-down load the built-in empty layout is shown; otherwise the
				// attribute-chosen empty view.
				defalutView.setClickable(false);
				defalutView.setLayoutParams(new AbsListView.LayoutParams(
						this.listView.getWidth(), this.listView.getHeight()));
				returnView = defalutView;
			} else {// 正常无数据状态
				customView.setClickable(false);
				customView.setLayoutParams(new AbsListView.LayoutParams(
						this.listView.getWidth(), this.listView.getHeight()));
				returnView = customView;
			}
		} else { // 针对有数据的时候
			// A recycled placeholder must not reach getItemView as a reusable row, so a new row
			// view is requested instead.
			if (convertView == this.listView.getEmptyView()
					|| convertView == this.listView.getDefalutEmptyView()) {
				convertView = null;
			}
			this.listView.setFooterDividersEnabled(true);
			returnView = this.getItemView(position, convertView, parent);
		}
		return returnView;
	}
	
	// 如果没有数据的时候Item不可用
	@Override
	public boolean isEnabled(int position) {
		// Keeps the placeholder row from being clicked or selected.
		if (itemList.size() == 0) {
			return false;
		}
		return super.isEnabled(position);
	}
	
	/**
	 * 方法描述：为首次加载数据生成Page对象，参数为是否是重新获取数据(true将刷新获取第一页数据，否则为获取下一页数据)
	 * @param isReset 
	 * @return Page<T>    Page对象
	 */
	private Page<T> getPage(boolean isReset){
		// Created lazily, with the page size taken from the list view's attribute.
		if(page == null){
			page = new Page<T>();
			page.setPageSize(this.listView.getPageSize());
		}
		if(isReset){// true为重新加载所有数据，因此page从第一页开始
			page.setPageNo(1);
		}else{
			page.setPageNo(page.getPageNo() + 1);
		}
		return page;
	}
	
	@Override
	public int getCount() {
		// 0 items gives 1 (the placeholder row); 5 items gives 5.
		return itemList.size() == 0 ? 1 : itemList.size();
	}
	
	/**
	 * 重写getItem方法，方便子类获取数据集合信息，并进行后续操作。
	 * @param position
	 * @return Object    返回类型
	 */
	@Override
	public Object getItem(int position) {
		return itemList.size() == 0 ? null : itemList.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The placeholder row gets id 1; real rows use their position.
		return itemList.size() == 0 ? 1 : position;
	}
	
	/**
	 * The next getPage call resets or increments the page number of whatever is set here.
	 */
	public void setPage(Page<T> page) {
		this.page = page;
	}
	
	/**
	 * 方法描述：得到Item的相关视图信息
	 * @param position
	 * @param convertView
	 * @param parent 
	 * @return View    返回类型
	 */
	protected abstract View getItemView(int position, View convertView,
			ViewGroup parent);
}
