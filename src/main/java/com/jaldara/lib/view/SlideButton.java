/*
 * Two-state toggle that stacks four child views in a RelativeLayout: full-width open and close
 * backgrounds under two half-width button views. initLayout must be called before the view is
 * drawn or clicked, because onDraw, open and close all use the children it creates. Each click
 * calls toggle, which swaps visibilities, optionally animates, and reports the new state to the
 * registered listener. onDraw recomputes every child's layout params from the current size on each
 * draw.
 */
package com.jaldara.lib.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

/**
 * 回弹按钮
 * 
 * 
 */
public class SlideButton extends RelativeLayout implements View.OnClickListener {

	/**
	 * Guards initLayout so that a repeated call doesn't add a second set of children.
	 */
	private boolean inited;

	private Drawable buttonDrawable;

	private Drawable closeBackground;

	private Drawable openBackground;

	/**
	 * False after initLayout; only open and close change it, and toggle reads it to choose the
	 * direction.
	 */
	private boolean opened;

	private View openTextView;

	private View closeTextView;

	private View leftView;

	private View rightView;

	private Animation fade_in;

	private Animation fade_out;

	private Animation openInAnimation;

	private Animation closeInAnimation;

	private Context context;

	public interface OnStateChangeListener {
		void onChange(boolean opened);
	}

	private OnStateChangeListener listener;

	/**
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public SlideButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * @param context
	 * @param attrs
	 */
	public SlideButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public SlideButton(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * closeDrawableId backs the view shown while closed and openDrawableId the view shown while
	 * open. Children added later draw on top, so the two half views sit above the backgrounds.
	 */
	public void initLayout(int closeDrawableId, int openDrawableId) {
		if (!inited) {

			Resources resources = context.getResources();
			closeBackground = resources.getDrawable(closeDrawableId);
			openBackground = resources.getDrawable(openDrawableId);
			buttonDrawable = null;

			closeInAnimation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
			fade_in = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
			fade_out = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
			openInAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);

			openTextView = new View(context);
			openTextView.setBackgroundDrawable(openBackground);

			closeTextView = new View(context);
			closeTextView.setBackgroundDrawable(closeBackground);

			leftView = new View(context);
			leftView.setBackgroundDrawable(buttonDrawable);

			rightView = new View(context);
			rightView.setBackgroundDrawable(buttonDrawable);

			this.addView(closeTextView);
			this.addView(openTextView);
			this.addView(leftView);
			this.addView(rightView);

			this.setBackgroundColor(Color.TRANSPARENT);

			// The whole layout is the click target, and each click flips the state through toggle.
			this.setOnClickListener(this);

			// Start in the closed look, with the close background and left half shown and the rest
			// hidden, matching opened == false.
			this.rightView.setVisibility(View.GONE);

			this.openTextView.setVisibility(View.GONE);

			this.leftView.setVisibility(View.VISIBLE);

			this.closeTextView.setVisibility(View.VISIBLE);
			inited = true;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// Right half starts one pixel left of the midpoint and left half one pixel in from the
		// edge: with width 200, both are 100 wide, at x 99 and x 1.
		LayoutParams rightViewParam = new LayoutParams(width / 2, height);
		rightViewParam.leftMargin = width / 2 - 1;
		rightView.setLayoutParams(rightViewParam);

		LayoutParams leftViewParam = new LayoutParams(width / 2, height);
		leftViewParam.leftMargin = 1;
		leftView.setLayoutParams(leftViewParam);

		LayoutParams openViewParam = new LayoutParams(width, height);

		LayoutParams closeViewParam = new LayoutParams(width, height);

		closeTextView.setLayoutParams(closeViewParam);
		openTextView.setLayoutParams(openViewParam);

		openTextView.setPadding(30, 10, 0, 0);
		// Pushes any content of the close view past the midpoint; width 200 gives a left padding
		// of 130.
		closeTextView.setPadding(width / 2 + 30, 10, 0, 0);

		super.onDraw(canvas);

	}

	/**
	 * anime starts the fade and slide animations; listen decides whether the listener is told, so
	 * code can set the state without triggering a callback.
	 */
	public void open(boolean anime, boolean listen) {
		leftView.setVisibility(View.VISIBLE);

		if (anime)
			closeTextView.startAnimation(fade_out);
		closeTextView.setVisibility(View.GONE);

		if (anime)
			rightView.startAnimation(openInAnimation);
		// Final visibilities are set whatever anime is, so passing false jumps straight to the
		// open look.
		rightView.setVisibility(View.GONE);

		if (anime)
			openTextView.startAnimation(fade_in);
		openTextView.setVisibility(View.VISIBLE);

		opened = true;

		if (listener != null && listen) {
			listener.onChange(opened);
		}
	}

	/**
	 * Mirror of open: shows the close background and right half, hides the open background and
	 * left half, then records false.
	 */
	public void close(boolean anime, boolean listen) {
		rightView.setVisibility(View.VISIBLE);

		if (anime)
			openTextView.startAnimation(fade_out);
		openTextView.setVisibility(View.GONE);

		if (anime)
			leftView.startAnimation(closeInAnimation);
		leftView.setVisibility(View.GONE);

		if (anime)
			closeTextView.startAnimation(fade_in);
		closeTextView.setVisibility(View.VISIBLE);

		opened = false;

		if (listener != null && listen) {
			listener.onChange(opened);
		}
	}

	public void setOnStateChangeListener(OnStateChangeListener listener) {
		this.listener = listener;
	}

	public OnStateChangeListener getOnStateChangeListener() {
		return listener;
	}

	/**
	 * Picks the direction from opened, not from the views; both branches animate and notify.
	 */
	public void toggle() {
		if (!opened) {
			open(true, true);
		} else {
			close(true, true);
		}
	}

	@Override
	public void onClick(View view) {
		toggle();
	}
}
