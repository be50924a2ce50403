/*
 * Supplies the rows of a list of saved accounts, loaded from the account manager. Each row shows
 * the username and a badge picked from fromId, which an icon path can override. A row click passes
 * the row view to the callback; the row's UserData is attached to that view as a keyed tag. The
 * delete button removes the entry from storage, reloads the whole list and refreshes the view. Row
 * views are reused through a ViewHolder stored as the plain tag.
 */
package com.jaldara.sdk.login.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldara.libs.accounts.UserData;
import com.jaldara.libs.accounts.impl.MzwAccountManager;
import com.jaldara.sdk.utils.ResourceUtils;
import com.jaldara.sdk.widget.ItemClickCallBack;
import com.nostra13.universalimageloader.utils.ImageUtil;

import java.util.List;

public class LoginUserHistoryAdapter extends BaseAdapter {

	private List<UserData> historyLists;
	private LayoutInflater inf; // 布局装载器对象
	private Context context;
	private ItemClickCallBack callBack;

	public LoginUserHistoryAdapter(Context context, ItemClickCallBack callBack) {
		this.context = context;
		this.callBack = callBack;
		// context must be assigned before this, because initData passes it to the account manager.
		this.initData();
		this.inf = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public class ViewHolder {
		public TextView userName;
		public ImageView loginType;
		public ImageButton deleter;
	}

	private void initData() {
		historyLists = MzwAccountManager.getInstance().loadUserDatas(context);
	}

	private class OnItemClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			callBack.onItemClickCallBack(v);
		}

	}

	private class OnClickDeletedListener implements View.OnClickListener {

		private UserData data;

		public OnClickDeletedListener(UserData data) {
			this.data = data;
		}

		@Override
		public void onClick(View v) {
			// An entry is identified by username, openid and fromId together. The list is then
			// reloaded from storage instead of having one element removed in memory.
			MzwAccountManager.getInstance().deleteUserData(context,
					data.getUserName(), data.getOpenid(), data.getFromId());
			initData();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return historyLists == null ? 0 : historyLists.size();
	}

	@Override
	public Object getItem(int position) {
		return historyLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With an empty list the passed convertView is returned unchanged.
		if (historyLists.size() != 0) {
			ViewHolder holder = null;
			UserData data = historyLists.get(position);

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inf.inflate(ResourceUtils.getLayoutID(context,
						"mzw_sdk_login_list_item"), null);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The views are looked up again on every call, even for a recycled row, so the holder
			// only carries them and does not cache them.
			holder.userName = (TextView) convertView.findViewById(ResourceUtils
					.getID(context, "mzw_login_list_username"));
			holder.deleter = (ImageButton) convertView
					.findViewById(ResourceUtils.getID(context,
							"mzw_login_list_item_delete"));
			holder.loginType = (ImageView) convertView
					.findViewById(ResourceUtils.getID(context,
							"mzw_login_list_type"));
			holder.userName.setText(data.getUserName());
			// fromId "1" shows the QQ icon and "2" the Weibo icon. Any other value clears the
			// image, so a recycled row never keeps a previous badge.
			if ("1".equals(data.getFromId())) {
				holder.loginType.setImageDrawable(context
						.getResources()
						.getDrawable(
								ResourceUtils.getDrawableID(context,
										"mzw_sdk_login_qq_icon")));
			} else if ("2".equals(data.getFromId())) {
				holder.loginType.setImageDrawable(context
						.getResources()
						.getDrawable(
								ResourceUtils.getDrawableID(context,
										"mzw_sdk_login_weibo_icon")));
			}else{
				holder.loginType.setImageBitmap(null);
			}
			String iconPath = data.getIconpath();
			if (!TextUtils.isEmpty(iconPath)) {
				// A non-empty icon path is loaded into the same ImageView and can replace the
				// badge set above.
				ImageUtil.getBitmap(iconPath, holder.loginType);
			}
			// The keyed tag uses a resource id as its key and is separate from the plain tag, so
			// the ViewHolder stored at setTag(holder) is kept.
			convertView.setTag(ResourceUtils.getID(context,
					"mzw_login_list_type"), data);
			convertView.setOnClickListener(new OnItemClickListener());
			holder.deleter
					.setOnClickListener(new OnClickDeletedListener(data));
		}
		return convertView;
	}
}
