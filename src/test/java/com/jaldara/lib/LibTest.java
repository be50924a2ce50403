package com.jaldara.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.ralnevan.g12000124.jaldara.AppTest;

import com.jaldara.lib.config.MzwConfig;
import com.jaldara.lib.datainterface.R;
import com.jaldara.lib.utils.DataListener;
import com.jaldara.lib.view.common.DataView;

import java.util.Map;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import stubs.StoreServer;

/** Base of the data library's tests: the library set up as its callers do, an empty store. */
public abstract class LibTest extends AppTest {
	protected static final String STORE = "http://api.jaldara.example/store/";
	protected Context context;

	@Before
	public void setUpLibrary() {
		context = RuntimeEnvironment.getApplication();
		// Runs before every test so each one sees the library configured the way its callers
		// configure it.
		MzwConfig.getInstance().init(context, MzwConfig.SRC_MZW);
		// The stub server's threads also use these tables, so they are cleared under the same
		// lock. Every test starts with an empty store.
		synchronized (StoreServer.TABLES) {
			StoreServer.TABLES.clear();
		}
	}

	/** Puts rows, each given as name, value, name, value..., into a table of the store. */
	protected static void stock(String table, Object[]... rows) {
		for (Object[] row : rows) {
			// LinkedHashMap keeps the columns in the order they are given.
			Map<String, Object> map = new java.util.LinkedHashMap<>();
			for (int i = 0; i < row.length; i += 2) {
				// Names and values alternate, so a row of odd length throws
				// ArrayIndexOutOfBoundsException at its last name.
				map.put((String) row[i], row[i + 1]);
			}
			StoreServer.table(table).add(map);
		}
	}

	/** A DataView with the library's state views. */
	protected DataView dataView() {
		DataView view = new DataView(context);
		for (int id : new int[] { R.id.mzw_data_content, R.id.mzw_data_loading, R.id.mzw_data_empty }) {
			View child = new View(context);
			child.setId(id);
			view.addView(child);
		}
		FrameLayout error = new FrameLayout(context);
		error.setId(R.id.mzw_data_error);
		// The error pane is inflated from the library's error layout so that its retry button and
		// net-error layout can be found by id.
		LayoutInflater.from(context).inflate(R.layout.mzw_error, error);
		view.addView(error);
		view.setDefaultInit();
		return view;
	}

	/** Whether the view of that id and its parents up to the DataView are visible. */
	protected static boolean shown(View root, int id) {
		// The root itself is not checked. The id must be under root, or findViewById gives null
		// and this throws.
		for (View v = root.findViewById(id); v != root; v = (View) v.getParent()) {
			if (v.getVisibility() != View.VISIBLE) {
				return false;
			}
		}
		return true;
	}

	/** Waits until a load the view shows is over. */
	protected static void await(DataView view) {
		// A load counts as over once the loading view or any of its parents is hidden.
		waitFor(() -> !shown(view, R.id.mzw_data_loading));
	}

	/** Records what a DataListener is told. */
	public static class Recorder extends DataListener.GeneralDataListener {
		public volatile Object completed;
		public volatile Object completing;
		public volatile int error;
		public volatile Object errorTag;
		public volatile long progress;
		public volatile long max;

		@Override
		public void onComplete(Object rs) {
			completed = rs;
		}

		@Override
		public void onCompleting(Object rs) {
			completing = rs;
		}

		@Override
		public void onError(int result, Throwable exception, Object tag) {
			error = result;
			errorTag = tag;
		}

		@Override
		public void onProgress(long current, long max) {
			progress = current;
			this.max = max;
		}

		public boolean done() {
			// Done on a result or a nonzero code. A listener that only gets error 0 with no result
			// never counts as done.
			return completed != null || error != 0;
		}
	}
}
