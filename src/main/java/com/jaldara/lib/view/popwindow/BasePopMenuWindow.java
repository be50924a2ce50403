/*
 * A PopupWindow that lists items in a container. Subclasses supply the container through
 * preContentView and one view per item through preChildView. The base adds those views with
 * divider lines between them and forwards each click, with its position and item, to one
 * OnItemClickListener. The constructor sets width, background, animation and focus, then builds
 * and fills the container. notifyDateSetChanged clears and refills it from the same list.
 */
package com.jaldara.lib.view.popwindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.jaldara.lib.utils.UIUtil;
import com.jaldara.lib.view.R;

import java.util.List;

/**
 * 显示下拉框弹出窗口
 * 
 */
public abstract class BasePopMenuWindow<T> extends PopupWindow {

	private static final int DEFAULT_LINE_BG = R.color.line_bg;
	/**
	 * 90 density-independent pixels in pixels, e.g. density 2.0 gives 180; computed once when the
	 * class loads.
	 */
	private static final int DEFAULTWIDTH = (int) (UIUtil.getInstance()
			.getDensity() * 90);
	protected Activity mContext;
	protected ViewGroup views;
	protected List<T> lists = null;
	private int lineBg = DEFAULT_LINE_BG;
	protected int width = DEFAULTWIDTH;
	private OnItemClickListener<T> itemListener;

	public BasePopMenuWindow(Activity context, List<T> lists) {
		// -1 keeps the default width and default divider background.
		this(context, lists, -1, -1);
	}

	public BasePopMenuWindow(Activity context, List<T> lists, int width, int lineBg) {
		this(context, lists, width, lineBg, R.style.popupAnimation);
	}

	public BasePopMenuWindow(Activity context, List<T> lists, int width,
			int lineBg, int animationStyle) {
		super(context);
		if (width != -1) {
			this.width = width;
		}
		if (lineBg != -1) {
			this.lineBg = lineBg;
		}
		mContext = context;
		// A background drawable is set here, and the content supplies its own look.
		setBackgroundDrawable(mContext.getResources().getDrawable(
				android.R.color.transparent));
		if (animationStyle != -1) {
			setAnimationStyle(animationStyle);
		}
		update();
		setWidth(this.width);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		this.lists = lists;
		// Runs during the superclass constructor, before subclass field initializers, so a
		// subclass's preContentView and preChildView must not rely on its own fields.
		views = preContentView();
		views.setFocusableInTouchMode(true);
		setContentView(views);
		setAdapter();
	}

	private void setAdapter() {
		for (int i = 0; i < lists.size(); i++) {
			// Copied into a final local so each click listener keeps its own index.
			final int position = i;
			View view = preChildView(lists.get(i), i);
			// A null child is skipped, and no divider is added for it.
			if (view != null) {
				view.setTag(lists.get(i));
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (itemListener != null) {
							// The item comes from the view's tag, which holds the list entry set
							// just above.
							itemListener.onItemClick(v, position, (T) v.getTag());
						}
					}
				});
				views.addView(view);
				// Example with three items: item, divider, item, divider, item; if the last item's
				// view is null, a divider is left at the end.
				if (i != lists.size() - 1) {
					views.addView(createDivider());
				}
			}
		}
	}

	protected abstract View preChildView(T item, int position);

	protected abstract ViewGroup preContentView();

	private View createDivider() {
		View divider = new View(mContext);
		try {
			// lineBg is tried as a resource id first; if loading it throws, it is used as a raw
			// color value.
			divider.setBackgroundResource(lineBg);
		} catch (Exception e) {
			divider.setBackgroundColor(lineBg);
		}
		divider.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (int) (UIUtil
						.getInstance().getDensity() * 1)));
		return divider;
	}

	public OnItemClickListener<T> getItemListener() {
		return itemListener;
	}

	public void setItemListener(OnItemClickListener<T> itemListener) {
		this.itemListener = itemListener;
	}

	public int getLineBg() {
		return lineBg;
	}

	/**
	 * Affects only dividers built later, e.g. by notifyDateSetChanged.
	 */
	public void setLineBg(int lineBg) {
		this.lineBg = lineBg;
	}

	protected void setOnKeyListener(View.OnKeyListener listener) {
		views.setOnKeyListener(listener);
	}

	public static interface OnItemClickListener<T> {
		public void onItemClick(View view, int postion, T item);
	}

	/**
	 * Rebuilds from the same list reference, so callers change the list in place before calling
	 * this.
	 */
	public void notifyDateSetChanged() {
		views.removeAllViews();
		setAdapter();
	}
}
