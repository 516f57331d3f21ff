package com.galmetra.android.defaults.tam.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.utils.StatusBarUtil;
import com.galmetra.android.defaults.tam.adapter.CommonShowImageAdapter;
import com.galmetra.android.mc.character.StringUtils;

import java.util.ArrayList;

public class CommonShowImageActivity extends BaseAppCompatActivity implements
		CommonShowBigImageAppFragment.DeleteImageListener {
	private ViewPager viewPager;
	private PopupWindow popupWindow;
	private ArrayList<String> imgUrlList;
	private CommonShowImageAdapter adapter;
	/**
	 * Read from the "delete_image" extra; it also decides whether the back key hands the edited
	 * list back through skipPage.
	 */
	private boolean isDeleteImage;
	/**
	 * Anchor for the delete popup; it is looked up after the popup is built, so isShowWindow
	 * depends on init having finished.
	 */
	FrameLayout frameLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	protected void setStatusBar() {
		super.setStatusBar();
		// The full-screen flag hides the status bar while images are shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
	}

	private void init() {
		setContentView(R.layout.common_show_image);
		initViewPager();
		initDeleteImageWindow();
		frameLayout = (FrameLayout) findViewById(R.id.tam_fr);
	}

	private void initViewPager(){
		Intent intent = getIntent();
		boolean saveImg = intent.getBooleanExtra("save_img", false);
		isDeleteImage = intent.getBooleanExtra("delete_image", false);
		int position = intent.getIntExtra("position", 0);
		imgUrlList = intent.getStringArrayListExtra("url");
		viewPager = (ViewPager)findViewById(R.id.comm_bigpic_viewpager);
		// A new adapter is built from imgUrlList on every call, so after a delete the pager shows
		// the shortened list.
		adapter = new CommonShowImageAdapter(getSupportFragmentManager(),imgUrlList, saveImg, isDeleteImage);
		viewPager.setAdapter(adapter);
		final TextView indicatorTextView = (TextView)findViewById(R.id.comm_bigpic_indicator);
		final int adapterCount = viewPager.getAdapter().getCount();
		CharSequence text;
		// With no URLs the indicator passes index 0 and the adapter count; otherwise it starts at
		// 1, so three URLs give 1 and 3.
		if (imgUrlList == null || imgUrlList.size() == 0) {
			text = getString(R.string.viewpager_indicator, 0, adapterCount);
		} else {
			text = getString(R.string.viewpager_indicator, 1, adapterCount);
		}
		indicatorTextView.setText(text);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			public void onPageSelected(int position) {
				// Pager indexes are zero-based, so the third of three pages passes 3 and 3.
				CharSequence text = getString(R.string.viewpager_indicator,
						position + 1, adapterCount);
				indicatorTextView.setText(text);
			}

			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// The intent is unchanged after a delete, so rerunning initViewPager jumps back to the
		// original "position" extra.
		viewPager.setCurrentItem(position);
	}


	@Override
	public void isShowWindow() {
		showDeleteImagePopwindow(frameLayout);
	}
	
	private void showDeleteImagePopwindow(View view) {
		// Acts as a toggle: it shows the popup when hidden and dismisses it when visible.
		if (!popupWindow.isShowing()) {
			View v = getWindow().findViewById(Window.ID_ANDROID_CONTENT);
			// The top of the window's content view becomes the popup's y offset, so the bar lines
			// up with the content area.
			int contentTop = v.getTop();
			popupWindow.showAtLocation(frameLayout, Gravity.TOP, 0, contentTop);
		} else {
			dismissPopWindow();
		}
	}

	/**
	 * Runs on every dismissal, including those started by dismissPopWindow itself.
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener {

		@Override
		public void onDismiss() {
			dismissPopWindow();
		}

	}
	
	private void dismissPopWindow() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only in delete mode does back return the edited list; super.onKeyDown is still called
		// afterwards.
		if (keyCode==KeyEvent.KEYCODE_BACK && isDeleteImage) {
			dismissPopWindow();
			skipPage();
		}
		return super.onKeyDown(keyCode, event);
	}

	@SuppressWarnings("deprecation")
	private void initDeleteImageWindow() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.delete_image_title, null);
		popupWindow = createPopWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, R.style.TopAnimation);
		TextView retentTx = (TextView) view.findViewById(R.id.return_btn);
		ImageView imageView = (ImageView) view.findViewById(R.id.tam_image_bt);
		retentTx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				skipPage();
			}
		});
		
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The current page index selects the path, and entries equal to it are removed
				// from the shared list.
				String photoPath = imgUrlList.get(viewPager.getCurrentItem());
				if (!StringUtils.isEmpty(photoPath)) {
					for (int i = 0; i < imgUrlList.size(); i++) {
						if (imgUrlList.get(i).equals(photoPath)) {
							imgUrlList.remove(i);
						}
					}
					// With nothing left the screen closes and returns an empty list; otherwise the
					// pager and indicator are rebuilt.
					if (imgUrlList.size() <= 0) {
						skipPage();
					} else {
						initViewPager();
					}
				}
			}
		});
	}
	public PopupWindow createPopWindow(View view, int width, int height, int animationResId) {
		PopupWindow mPopupWindow = new PopupWindow(view, width, height);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(false);// 点击popWindow外部区域时不隐藏
		mPopupWindow.setAnimationStyle(animationResId);// 设置popwindow的动画效果
		mPopupWindow.update();
		mPopupWindow.setTouchable(true);// 设置popwindow可点击
		// The popup is not focusable, so key events such as back keep reaching the activity while
		// it is shown.
		mPopupWindow.setFocusable(false);// 不获取焦点
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 重新设置为此效果
		mPopupWindow.setOnDismissListener(new poponDismissListener());
		return mPopupWindow;
	}
	
	private void skipPage() {
		ArrayList<String> newPathList = new ArrayList<String>();
		for(int i = 0;i< imgUrlList.size();i++){
			String url = imgUrlList.get(i);
			url = url.substring("file://".length(),url.length());
			newPathList.add(url);
		}
		Intent intent = new Intent();
		intent.putStringArrayListExtra("grid_img_path_list", newPathList);
		setResult(16, intent);
		finish();
	}
}
