/*
 * Shows a menu sheet anchored to the bottom of the screen, with an optional title, a list of
 * string items and a cancel button. The Builder hands its values to the private constructor, which
 * inflates the layout and wires up the title, the list and the cancel button at once. onCreate
 * later attaches the view, pins the window to the bottom edge at full screen width and applies the
 * slide-in animation. Picking an item reports its text and index to ItemSelectedListener and then
 * dismisses the menu.
 */
package com.galmetra.android.defaults.app.business.comp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.util.DensityUtils;

public class TbcMenuDialog extends Dialog {

	private Context mContext;
	private String mTitle;
	private String[] mItems;
	private ItemSelectedListener mItemSelectedListener;
	
	private View dialogView;


	/**
	 * Private, so instances are made only through Builder; the dialog uses the default theme.
	 */
	private TbcMenuDialog(Context context, String title, String[] items, ItemSelectedListener itemSelectedListener) {
		super(context);
		
		mContext = context;
		mTitle = title;
		mItems = items;
		mItemSelectedListener = itemSelectedListener;
		
		dialogView = LayoutInflater.from(context).inflate(
				R.layout.app_menu_dialog, null);
		
		initComponents();
		
	}

	private void initComponents() {
		
		setTilte(mTitle);
		initItemList(mItems, mItemSelectedListener);
		setOnCancelClick();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Requested before setContentView, because the window rejects feature requests once
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(dialogView);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = DensityUtils.getScreenWidth(mContext);
		window.setAttributes(lp);
		window.setWindowAnimations(R.style.app_menu_bottom_enter_anim);
		
	}
	
	private void setTilte(String title) {
		TextView titleTv = (TextView) dialogView.findViewById(R.id.app_menu_title);
		// A null or empty title hides the title view instead of leaving a blank row.
		if (StringUtils.isNotEmpty(title)) {
			titleTv.setVisibility(View.VISIBLE);
			titleTv.setText(title);
		} else {
			titleTv.setVisibility(View.GONE);
		}
	}
	
	private void setOnCancelClick() {
		Button cancelBtn = (Button) dialogView.findViewById(R.id.app_menu_cancel);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TbcMenuDialog.this.dismiss();
			}
		});
	}
	

	private void initItemList(final String[] items, final ItemSelectedListener itemSelectedListener) {
		final ListView itemListView = (ListView) dialogView.findViewById(R.id.app_menu_item_listview);
		// Each item is drawn with the row layout, and its text goes into the given TextView id;
		// the adapter reads from the items array.
		ArrayAdapter<String> adapter = new android.widget.ArrayAdapter<String>(
				mContext, R.layout.tbc_menu_dialog_list_item,
				R.id.tbc_menu_dialog_list_item_title, items);
		itemListView.setAdapter(adapter);
		itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The text comes from the same array the adapter shows, so position indexes it
				// directly; the listener runs before the dismiss.
				itemSelectedListener.itemSelected(items[position], position);
				TbcMenuDialog.this.dismiss();
			}
		});
	}
	

	public static final class Builder {
		
		private Context context;
		private String title;
		private String[] items;
		private ItemSelectedListener itemSelectedListener;
		
		public Builder context(Context context) {
			this.context = context;
			return this;
		}
		
		public Builder title(String title) {
			this.title = title;
			return this;
		}
		
		public Builder items(String... items) {
			this.items = items;
			return this;
		}
		
		public Builder itemSelectedListener(ItemSelectedListener itemSelectedListener) {
			this.itemSelectedListener = itemSelectedListener;
			return this;
		}
		
		/**
		 * Creates the dialog without showing it, and any fields left unset reach the constructor
		 * as null.
		 */
		public TbcMenuDialog build() {
			return new TbcMenuDialog(context, title, items, itemSelectedListener);
		}
	} 
	
	public interface ItemSelectedListener {
		public void itemSelected(String itemText, int position);
	}
}
