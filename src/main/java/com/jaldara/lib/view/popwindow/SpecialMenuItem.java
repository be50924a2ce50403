/*
 * A MenuItem that holds a title, icon, icon URL and id, so that PopWindowMenu can pass items to
 * Activity.onOptionsItemSelected. Of the other getters, most throw UnsupportedOperationException,
 * isVisible reports true and the action-view ones report none. Setters for other state return this
 * without storing anything. The resource-id setters resolve through the owning SpecialMenu's
 * context.
 */
package com.jaldara.lib.view.popwindow;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

/**
 * 全局菜单项实现
 * 
 * 
 */
public class SpecialMenuItem implements MenuItem {
	/**
	 * When non-empty, PopWindowMenu loads this URL instead of showing m_icon.
	 */
	private String iconUrl;
	private CharSequence m_title = null;
	private Drawable m_icon = null;
	private int m_id = -1;

	/**
	 * Used only by setIcon(int) and setTitle(int), which need it to be non-null.
	 */
	private SpecialMenu m_menu = null;

	private MenuItem.OnMenuItemClickListener m_listener = null;

	public SpecialMenuItem(SpecialMenu menu, CharSequence title, Drawable icon,
			int id) {
		m_menu = menu;
		m_title = title;
		m_icon = icon;
		m_id = id;
	}

	/**
	 * Same value as getItemId.
	 */
	public int getM_id() {
		return m_id;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	@Override
	public char getAlphabeticShortcut() {
		throw new UnsupportedOperationException();
	}

	@Override
	public int getGroupId() {
		// Like most getters here it throws, so code that handles these items may ask only for
		// title, icon, id, icon URL and visibility.
		throw new UnsupportedOperationException();
	}

	@Override
	public Drawable getIcon() {
		return m_icon;
	}

	@Override
	public Intent getIntent() {
		throw new UnsupportedOperationException();
	}

	@Override
	public int getItemId() {
		return m_id;
	}

	@Override
	public ContextMenu.ContextMenuInfo getMenuInfo() {
		throw new UnsupportedOperationException();
	}

	@Override
	public char getNumericShortcut() {
		throw new UnsupportedOperationException();
	}

	@Override
	public int getOrder() {
		throw new UnsupportedOperationException();
	}

	@Override
	public SubMenu getSubMenu() {
		throw new UnsupportedOperationException();
	}

	@Override
	public CharSequence getTitle() {
		return m_title;
	}

	@Override
	public CharSequence getTitleCondensed() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean hasSubMenu() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isCheckable() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isChecked() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isEnabled() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isVisible() {
		// Always reported visible; setVisible ignores its argument.
		return true;
	}

	@Override
	public MenuItem setAlphabeticShortcut(char alphaChar) {
		return this;
	}

	@Override
	public MenuItem setCheckable(boolean checkable) {
		return this;
	}

	@Override
	public MenuItem setChecked(boolean checked) {
		return this;
	}

	@Override
	public MenuItem setEnabled(boolean enabled) {
		return this;
	}

	@Override
	public MenuItem setIcon(Drawable icon) {
		m_icon = icon;
		return this;
	}

	@Override
	public MenuItem setIcon(int resId) {
		// Resolved through the menu's context at call time; a missing resource id throws.
		m_icon = m_menu.getM_context().getResources().getDrawable(resId);
		return this;
	}

	@Override
	public MenuItem setIntent(Intent intent) {
		return this;
	}

	@Override
	public MenuItem setNumericShortcut(char numericChar) {
		return this;
	}

	@Override
	public MenuItem setOnMenuItemClickListener(
			MenuItem.OnMenuItemClickListener listener) {
		m_listener = listener;
		return this;
	}

	@Override
	public MenuItem setShortcut(char numericChar, char alphaChar) {
		return this;
	}

	@Override
	public MenuItem setTitle(CharSequence title) {
		m_title = title;
		return this;
	}

	@Override
	public MenuItem setTitle(int resId) {
		// Stored as the resolved String, not the resource id.
		m_title = m_menu.getM_context().getResources().getString(resId);
		return this;
	}

	@Override
	public MenuItem setTitleCondensed(CharSequence title) {
		throw new UnsupportedOperationException();
	}

	@Override
	public MenuItem setVisible(boolean visible) {
		return this;
	}

	// The action bar members of today's MenuItem: this menu has no action bar, so they do nothing.

	@Override
	public void setShowAsAction(int actionEnum) {
	}

	@Override
	public MenuItem setShowAsActionFlags(int actionEnum) {
		return this;
	}

	@Override
	public MenuItem setActionView(View view) {
		return this;
	}

	@Override
	public MenuItem setActionView(int resId) {
		return this;
	}

	@Override
	public View getActionView() {
		return null;
	}

	@Override
	public MenuItem setActionProvider(ActionProvider actionProvider) {
		return this;
	}

	@Override
	public ActionProvider getActionProvider() {
		return null;
	}

	@Override
	public boolean expandActionView() {
		return false;
	}

	@Override
	public boolean collapseActionView() {
		return false;
	}

	@Override
	public boolean isActionViewExpanded() {
		return false;
	}

	@Override
	public MenuItem setOnActionExpandListener(MenuItem.OnActionExpandListener listener) {
		return this;
	}
}
