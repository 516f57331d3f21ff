/*
 * A ListView that adds a pull-down refresh header and a "more" footer. onTouchEvent drives the
 * states DONE, PULL_DOWN_ING, RELEASE and CANCEL from drag distance; a release in RELEASE runs
 * moveListView, which steps the header padding, then sets LOADING and calls the
 * OnStateChangeListener. Every change goes through updateState: updateHeader sets header padding
 * and visibility each call, while updateView swaps icon and text only when the state really
 * changes. The header is hidden by a negative top padding equal to its height, measured on the
 * first onMeasure that yields one. Page size, drag threshold, icons and the empty layout come from
 * styled attributes.
 */
package com.galmetra.android.mc.comp.listview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galmetra.android.mc.R;

/**
 * 自定义listView
 */
public class TbcListView extends ListView {
	/** 自定义事件监听器 **/
	private OnStateChangeListener onStateChangeListener;
	/** 每页显示的数据条数 **/
	private int pageSize;
	/** 下拉刷新需要的最大高度 **/
	private int pullDownMaxHeight;
	/** 释放刷新时显示的图标 **/
	private Drawable arrowUpImg;
	/** 下拉刷新时显示的图标 **/
	private Drawable arrowDownImg;
	/** 加载时的图标 **/
	private Drawable loadingImg;
	/**
	 * Replaced in updateView with the loading drawable when that is an AnimationDrawable, else
	 * null.
	 */
	private AnimationDrawable loadingAnim;
	/**可自定义的空界面**/
	private View emptyView;
	/**默认的空界面**/
	private View defalutEmptyView;
	private String loadingText;
	private Context context;
	/** header **/
	private View headerView;
	/** footer **/
	public View footerView;
	/** header图标 **/
	private ImageView imageIcon;
	/** header的高度 **/
	private int headerHeight;
	/** 标识状态 **/
	public State currentState = TbcListView.State.DONE;
	/**触摸点的Y坐标 **/
	private float startY;
	/**
	 * Latest touch Y, kept in a field because getTopPadding reads it.
	 */
	private float currentY;
	/** 开启和关闭控制 **/
	private boolean pullDownRefreshAble = true;
	/**
	 * Set during field initialisation, when headerHeight, startY and currentY are still zero, so
	 * it starts at 0; only moveListView changes it.
	 */
	int padding = this.getTopPadding();
	/**
	 * Delay in milliseconds between header steps in moveListView.
	 */
	int sleepTime = 35;
	/**
	 * Pixels removed from the header padding per step.
	 */
	int movePixel = 25;

	/**
	 * Each constructor runs init after the ListView is built.
	 */
	public TbcListView(Context context) {
		super(context);
		this.context = context;
		init(context, null);
	}
	
	public TbcListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(context, attrs);
	}
	
	public TbcListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init(context, attrs);
	}
	
	// 初始化构造方法
	private void init(Context context, AttributeSet attrs) {
		// Attributes are read first; header and footer are added during construction, ahead of any
		// setAdapter call.
		this.initListView(context, attrs);
		this.initHeaderView();
		this.initFooterView();
		this.initAnim();
	}
	
	/**
	 * 初始化相关属性
	 * 
	 *            context 上下文引用
	 *            attrs TbcListView中定义的自定义属性数组
	 */
	private void initListView(Context context, AttributeSet attrs) {
		
		// 初始化属性数组字段
		TypedArray tdarr = context.obtainStyledAttributes(attrs,
				R.styleable.TbcListView);
		
		// 初始化pageSize的数值为tbc_list_view中tdarr数组中下标为0的属性的值
		this.pageSize = tdarr.getInteger(0, 10);
		
		// Drag threshold in pixels (default 10), compared with the finger's distance from startY;
		// attributes are read by position in the styleable array.
		this.pullDownMaxHeight = tdarr.getInteger(1, 10);
		// Drawables are null when their attribute is not set.
		this.arrowUpImg = tdarr.getDrawable(2);
		this.arrowDownImg = tdarr.getDrawable(3);
		this.loadingImg = tdarr.getDrawable(4);
	
		LayoutInflater inflater = LayoutInflater.from(context);
		// Index 5 picks the empty layout, falling back to the built-in one; the default empty view
		// is always inflated from the built-in layout as a separate instance.
		int resId = tdarr.getResourceId(5,
				R.layout.tbc_list_view_empty);
		this.emptyView = inflater.inflate(resId, null);
		this.defalutEmptyView = inflater.inflate(R.layout.tbc_list_view_empty,
				null);
		
		Resources resources = getResources();
		this.loadingText = resources.getString(R.string.listview_refreshing);
		
		// 回收TypedArray
		tdarr.recycle();
	}
	
	/**
	 * 方法描述：初始化TbcListView滚动到顶端时需要显示的样式，方便创建HeaderView对象
	 * 
	 * @return void
	 */
	private void initHeaderView() {
		// 将tbc_list_view项布局转换为View对象
		LayoutInflater inflater = LayoutInflater.from(this.context);
		headerView = inflater.inflate(R.layout.tbc_list_view_header, null);
		
		// headerHeight is still 0 here, so this padding is 0; the real hiding happens in
		// onMeasure.
		headerView.setPadding(0, this.headerHeight * -1, 0, 0);
		// 初始化时不显示headerView
		headerView.setVisibility(View.INVISIBLE);
		// Added as a non-selectable header with no data.
		this.addHeaderView(headerView, null, false);
		
	}
	
	/**
	 * 
	 * initFooterView(初始化footerView视图)
	 * 
	 * @return void
	 */
	private void initFooterView() {
		LayoutInflater inflater = LayoutInflater.from(this.context);
		footerView = inflater.inflate(R.layout.tbc_list_view_footer, null);
		// 注意：ListView最后一行是"更多"样式，此行会占用一行宽度，所以需要添加addFooterView方法。
		this.addFooterView(footerView, null, false);
	}
	
	/**
	 * 方法描述：初始化动画的方法
	 * 
	 * @return void
	 */
	private void initAnim() {
		loadingAnim = new AnimationDrawable();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// 当headerView不为空，但是headerView的高度未知时，直接调用measure(int width,int height)方法获取高度
		if (headerHeight == 0 && headerView != null) {
			headerView.measure(headerView.getWidth(), headerView.getHeight());
			// E.g. a 60 px header gets top padding -60 while DONE; a measured 0 leaves
			// headerHeight 0, so it is measured again next time.
			headerHeight = headerView.getMeasuredHeight();
			if (currentState == State.DONE) {
				headerView.setPadding(0, this.headerHeight * -1, 0, 0);
			}
		}
	}
	
	/**
	 * 方法描述：重写父类的触摸事件处理代码，实现下拉刷新。
	 * 当用户在顶端按下屏幕后将当前状态设置为DONE并记录起始位置。
	 * 当移动的距离>=pullDownMaxHeight，则将状态刷新为"释放"。
	 * 
	 * @param event
	 * @return
	 * @see android.widget.ListView#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean isSuper = true;
		// 判断是否可顶端刷新，如不可，直接跳出判断
		if (!this.isPullDownRefreshAble()) {
			isSuper = super.onTouchEvent(event);
		} else {// 可顶端刷新
			int action = event.getAction();
			
			// Stored for every event so getTopPadding follows the finger.
			currentY = event.getY();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// 当ListView处于顶端时
				if (this.getFirstVisiblePosition() == 0
						&& currentState != State.LOADING) {
					// Assigned directly, not through updateState, so no header change or listener
					// call; the DOWN is then returned without reaching ListView.
					currentState = State.DONE;
					startY = currentY;
					headerView.setVisibility(View.VISIBLE);
					return isSuper;
				}
				break;
			case MotionEvent.ACTION_UP:
				// 当ListView处于顶端时
				if (this.getFirstVisiblePosition() == 0) {
					if (currentState == State.LOADING
							|| currentState == State.CANCEL) {
						// startY 0 turns off MOVE handling until the next DOWN at the top.
						startY = 0;
					} else if (currentState == State.RELEASE) {
						// Released beyond the threshold: animate the header into place, then load.
						moveListView(currentY);
						return isSuper;
					} else {
						// Released before the threshold: CANCEL hides the header.
						updateState(State.CANCEL);
						break;
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// 当ListView处于顶端时、startY不为初始值、状态不为LOADING
				if (this.getFirstVisiblePosition() == 0 && startY != 0
						&& currentState != State.LOADING) {
					// Dragging back above the start point cancels the pull.
					if (currentY < startY) {
						updateState(State.CANCEL);
						break;
					}
					// 计算移动距离
					float moveDistance = currentY - startY;
					// 当需要释放刷新时
					if (currentState == State.RELEASE) {
						// With threshold 10 and startY 100, currentY 105 gives 5 (PULL_DOWN_ING),
						// 115 gives 15 (RELEASE); these branches skip super so the list does not
						// scroll while pulling.
						if (moveDistance < this.pullDownMaxHeight) {
							// 向下移动不足其最大值时,改为下拉刷新
							updateState(State.PULL_DOWN_ING);
							return isSuper;
						} else {
							// 需要继续释放刷新
							updateState(State.RELEASE);
							return isSuper;
						}
						// 当下拉刷新时
					} else if (currentState == State.PULL_DOWN_ING) {
						if (moveDistance < this.pullDownMaxHeight) {
							// 向下移动不足其最大值时,继续下拉刷新
							updateState(State.PULL_DOWN_ING);
							return isSuper;
						} else {
							// 已经达到需要释放刷新的状态
							updateState(State.RELEASE);
							return isSuper;
						}
					} else if (currentState == State.DONE) {
						updateState(State.PULL_DOWN_ING);
						return isSuper;
					}
				}
				
				break;
			default:
				break;
			}
			try {
				// A failure inside ListView's handling is logged and the event reported as
				// unhandled.
				isSuper = super.onTouchEvent(event);
			} catch (Exception e) {
				Log.e(TbcListView.class.getName(), "自定义TbcListView中监听触摸事件时出错",
						e);
				isSuper = false;
			}
		}
		return isSuper;
	}
	
	/**
	 * 方法描述：为具有下拉刷新功能的ListView状态自定义枚举类型，TbcListView使用五种状态：
	 * DONE(完成，头部隐藏),PULL_DOWN_ING(下拉刷新时箭头向下),RELEASE(释放刷新时箭头调整为向上),
	 * LOADING(加载时需要显示的文字和图标),CANCEL(取消下拉刷新时需要将头部隐藏)
	 * 状态互相切换来达到下拉刷新的功能
	 */
	public enum State {
		DONE, PULL_DOWN_ING, RELEASE, LOADING, CANCEL
	}
	
	/**
	 * 方法描述：自定义的下拉刷新的状态改变监听接口,提供可选择的在状态改变后的其他操作。
	 */
	public interface OnStateChangeListener {
		/**
		 * 方法描述：状态改变后回调的方法
		 * 
		 *            lv 发生改变的TbcListView对象 state 改变后的状态
		 */
		void stateChanged(TbcListView lv, State state);
	}
	
	/**
	 * updateHeader runs even for an unchanged state so the padding tracks each MOVE; currentState
	 * is assigned after updateView because updateView reads the old state.
	 */
	public void updateState(State newState) {
		updateHeader(newState);
		if (currentState != newState) {
			updateView(newState);
			currentState = newState;// 更新界面后修改状态
		}
	}
	
	/**
	 * 
	 * updateHeader(根据不同的状态修改头部)
	 * 
	 * @param newState
	 *            void
	 */
	private void updateHeader(State newState) {
		if (newState == State.PULL_DOWN_ING) {
			int topPadding = this.getTopPadding();
			headerView.setPadding(0, topPadding, 0, 0);
		} else if (newState == State.RELEASE) {
			int topPadding = this.getTopPadding();
			headerView.setPadding(0, topPadding, 0, 0);
		} else if (newState == State.LOADING) {
			headerView.setVisibility(View.VISIBLE);
			headerView.setPadding(0, 0, 0, 0);
		} else if (newState == State.DONE) {
			headerView.setPadding(0, this.headerHeight * -1, 0, 0);
			headerView.setVisibility(View.INVISIBLE);
		} else if (newState == State.CANCEL) {
			headerView.setVisibility(View.INVISIBLE);
			headerView.setPadding(0, this.headerHeight * -1, 0, 0);
		}
	}
	
	/**
	 * isRemove true detaches the footer; otherwise it is re-added only when the list has no footer
	 * at all.
	 */
	public void updateFooter(String msg, boolean isRemove) {
		TextView tv_more = (TextView) footerView
				.findViewById(R.id.list_view_footer_more);
		tv_more.setText(msg);
		if (isRemove) {
			this.removeFooterView(footerView);
		} else {
			if (this.getFooterViewsCount() == 0) {
				this.addFooterView(footerView);
			}
		}
	}
	
	
	private int getTopPadding() {
		// Half the drag distance is shown: headerHeight 60 and a 40 px drag give -40; a 120 px
		// drag gives 0, and further drag makes it positive.
		int f = (int) ((currentY - startY) / 2);
		int topPadding = (this.headerHeight - f) * -1;
		return topPadding;
	}
	
	/**
	 * 
	 * updateView(根据不同的状态修改视图的内容)
	 * 
	 * @param newState
	 *            void
	 */
	private void updateView(State newState) {
		// findViewById searches the list's children, which include the header view.
		TextView refreshTip = (TextView) findViewById(R.id.list_view_header_refreshTips);
		ImageView imageIcon = (ImageView) findViewById(R.id.list_view_header_arrowDownIcon);
		imageIcon.clearAnimation();
		switch (newState) {
		case PULL_DOWN_ING:
			// Falling back from RELEASE keeps the current icon; only other states switch to the
			// down arrow.
			if (currentState != State.RELEASE) {
				imageIcon.setImageDrawable(this.arrowDownImg);
			}
			refreshTip.setText(this.getResources().getString(
					R.string.listview_pull_down_refresh));
			break;
		case RELEASE:
			imageIcon.setImageDrawable(this.arrowUpImg);
			refreshTip.setText(this.getResources().getString(
					R.string.listview_release_refresh));
			break;
		case LOADING:
			imageIcon.setImageDrawable(this.loadingImg);
			// Only an animated loading drawable is started.
			loadingAnim = imageIcon.getDrawable() instanceof AnimationDrawable
					? (AnimationDrawable) imageIcon.getDrawable() : null;
			if (loadingAnim != null) {
				loadingAnim.start();
			}
			refreshTip.setText(this.loadingText);
			break;
		case CANCEL:
			break;
		default:
			break;
		}
	}
	
	
	
	/**
	 * 
	 * moveListView(延迟执行使ListView滚动顶端，并更改状态)
	 * 
	 * @param currentYCoodinate
	 *            void
	 */
	private void moveListView(float currentYCoodinate) {
		// Bound to the thread calling moveListView, the UI thread from onTouchEvent, so the steps
		// touch the header there.
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				padding = padding - movePixel; // 一次移动固定像素
				// 当 ListView顶端与Activity顶端重合时，跳过，并改变状态
				if (padding <= 0) {
					padding = 0;
				}
				headerView.setPadding(0, padding, 0, 0);
				if (padding > 0) {
					// Repeats every sleepTime ms until the padding reaches 0.
					handler.postDelayed(this, sleepTime);
				} else {
					// The listener call is what makes BaseListViewAdapter start a reset load.
					updateState(State.LOADING);
					if (onStateChangeListener != null) {
						onStateChangeListener.stateChanged(TbcListView.this,
								State.LOADING);
					}
				}
			}
		}, sleepTime);
	}
	
	public OnStateChangeListener getOnStateChangeListener() {
		return onStateChangeListener;
	}
	
	public void setOnStateChangeListener(
			OnStateChangeListener onStateChangeListener) {
		this.onStateChangeListener = onStateChangeListener;
	}
	
	public int getPageSize() {
		return pageSize;
	}
	
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	
	public int getPullDownMaxHeight() {
		return pullDownMaxHeight;
	}
	
	public void setPullDownMaxHeight(int pullDownMaxHeight) {
		this.pullDownMaxHeight = pullDownMaxHeight;
	}
	
	/**
	 * Returns the release-state icon (arrowUpImg).
	 */
	public Drawable getArrowTopImg() {
		return arrowUpImg;
	}
	
	public void setArrowTopImg(Drawable arrowTopImg) {
		this.arrowUpImg = arrowTopImg;
	}
	
	public Drawable getArrowDownImg() {
		return arrowDownImg;
	}
	
	public void setArrowDownImg(Drawable arrowDownImg) {
		this.arrowDownImg = arrowDownImg;
	}
	
	public Drawable getLoadingImg() {
		return loadingImg;
	}
	
	public void setLoadingImg(Drawable loadingImg) {
		this.loadingImg = loadingImg;
	}
	
	/**
	 * setEmptyView stores here without calling the ListView version, so AdapterView never toggles
	 * this view; the adapter shows it as a row instead.
	 */
	@Override
	public View getEmptyView() {
		return emptyView;
	}
	
	@Override
	public void setEmptyView(View emptyView) {
		this.emptyView = emptyView;
	}
	
	public View getDefalutEmptyView() {
		return this.defalutEmptyView;
	}
	
	public void setDefalutEmptyView(View defalutEmptyView) {
		this.defalutEmptyView = defalutEmptyView;
	}
	
	public String getLoadingText() {
		return this.loadingText;
	}
	
	public void setLoadingText(String loadingText) {
		this.loadingText = loadingText;
	}
	
	public boolean isPullDownRefreshAble() {
		return pullDownRefreshAble;
	}
	
	/**
	 * Read on every touch event, so changing it takes effect on the next one.
	 */
	public void setPullDownRefreshAble(boolean pullDownRefreshAble) {
		this.pullDownRefreshAble = pullDownRefreshAble;
	}
}
