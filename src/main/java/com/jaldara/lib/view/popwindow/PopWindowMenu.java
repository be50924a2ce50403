/*
 * A menu popup of SpecialMenuItems, each showing a title and an icon; it acts as its own click
 * listener and key listener. Picking an item closes the popup and passes the item to the
 * activity's onOptionsItemSelected, so the normal options handler serves both menus. Pressing the
 * menu key while it shows closes it, with firstClick making the first key event after opening do
 * nothing.
 */
package com.jaldara.lib.view.popwindow;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldara.lib.view.R;
import com.nostra13.universalimageloader.utils.ImageUtil;

import java.util.List;

/**
 * 通用弹出窗口
 * 
 */
public class PopWindowMenu extends BasePopMenuWindow<SpecialMenuItem> implements
		BasePopMenuWindow.OnItemClickListener<SpecialMenuItem>, View.OnKeyListener {

	/**
	 * True after creation and after each dismiss; the next key event only clears it.
	 */
	private boolean firstClick = true;

	public PopWindowMenu(Activity context, List<SpecialMenuItem> lists) {
		super(context, lists);
		setOnKeyListener(this);
		setItemListener(this);
	}

	public PopWindowMenu(Activity context, List<SpecialMenuItem> lists,
			int width, int lineBg) {
		super(context, lists, width, lineBg);
		setOnKeyListener(this);
		setItemListener(this);
	}

	public PopWindowMenu(Activity context, List<SpecialMenuItem> lists,
			int width, int lineBg, int animationStyle) {
		super(context, lists, width, lineBg, animationStyle);
		setOnKeyListener(this);
		setItemListener(this);
	}

	@Override
	protected ViewGroup preContentView() {
		return (ViewGroup) LayoutInflater.from(mContext).inflate(
				R.layout.widget_menu, null);
	}

	@Override
	public void onItemClick(View view, int postion, SpecialMenuItem item) {
		dismiss();
		mContext.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Example: after opening, the first menu-key event returns false and clears the flag, and
		// the next one dismisses. Key-down and key-up both reach here, since the event action is
		// not checked.
		if (keyCode == KeyEvent.KEYCODE_MENU && this.isShowing()
				&& !firstClick) {
			dismiss();
			firstClick = true;
			return true;
		} else {
			if (firstClick)
				firstClick = false;
			return false;
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Reset so the next opening starts again by ignoring one key event.
		firstClick = true;
	}

	@Override
	protected View preChildView(SpecialMenuItem item, int position) {
		View convertView = LayoutInflater.from(mContext).inflate(
				R.layout.widget_menu_item, null);
		TextView titleView = (TextView) convertView.findViewById(R.id.tv1);
		ImageView iconView = (ImageView) convertView.findViewById(R.id.img1);

		titleView.setText(item.getTitle());
		// A non-empty icon URL is loaded through the image loader; otherwise the item's drawable
		// is shown.
		if(!TextUtils.isEmpty(item.getIconUrl())){
			ImageUtil.getBitmap(item.getIconUrl(), iconView, null, ImageUtil.getDefaultOption(), -1);
		}else{
			iconView.setImageDrawable(item.getIcon());
		}
		convertView.setBackgroundResource(R.drawable.menu_item_bg_select);
		convertView.setTag(item);
		return convertView;
	}
}
