/*
 * Loads a cached server response from a file on a background thread and hands it to a
 * DataListener, or falls back to a network request when no fresh cache exists. doInBackground
 * checks that the dao allows caching and that the file exists and is younger than cacheTime. It
 * then reads the file as UTF-8, optionally decodes it and parses it with an XML or JSON parser.
 * The parsed results go into the request's out-extends, and listener.onCompleting runs there,
 * still on the worker thread. The returned code then drives onPostExecute on the UI thread, which
 * either completes, reports the error or starts HttpManager.
 */
package com.jaldara.lib.datainterface.cache;

import android.os.AsyncTask;
import android.util.Log;

import com.jaldara.lib.datainterface.dao.APILevel;
import com.jaldara.lib.datainterface.dao.AbstractItemDao;
import com.jaldara.lib.datainterface.domain.ResponseResult;
import com.jaldara.lib.datainterface.parser.DataParser;
import com.jaldara.lib.datainterface.utils.NetworkUtils;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.HttpManager;
import com.jaldara.lib.network.NetworkConstants;
import com.jaldara.lib.network.PostExecuteRequest;
import com.jaldara.lib.utils.DataListener;
import com.jaldara.lib.utils.GeneralUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

/**
 * 缓存加载器
 */
public class CacheLoadTask extends AsyncTask<Void, Integer, Integer> {
	private DataListener listener;
	private ExecuteRequest request;
	private AbstractItemDao dao;
	private String path;
	private String countTag;
	private String codeTag;
	private Class<?> clazz;
	private int count;
	private int[] daygamecount;
	/**
	 * Parsed rows from the cache; count and daygamecount hold the matching totals, all copied into
	 * the request as well.
	 */
	private ArrayList datas;
	private int apiLevel;
	private long cacheTime;// 缓存时间
	/**
	 * Set only when doInBackground fails, then passed to listener.onError.
	 */
	private Throwable ex;
	private boolean pastdue;

	public CacheLoadTask(DataListener listener, String path, String countTag, String codeTag, Class<?> clazz,
			ExecuteRequest request, AbstractItemDao dao, int apiLevel, long cacheTime) {
		super();
		this.listener = listener;
		this.path = path;
		this.countTag = countTag;
		this.codeTag = codeTag;
		this.clazz = clazz;
		this.request = request;
		this.dao = dao;
		this.apiLevel = apiLevel;
		this.cacheTime = cacheTime;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		listener.onCancel();
	}

	@Override
	protected void onPostExecute(Integer result) {
		// 2 = cancelled, 1 = cache hit, 3 = error, 4 = no usable cache
		if (result.intValue() == 2) {
			listener.onCancel();
		}
		else if (result.intValue() == 1) {
			Log.i("http", "cache hit");
			listener.onComplete(request);
		}
		else if (result.intValue() == 3) {
			Log.i("http", "cache error");
			listener.onError(result, ex, null);
		}
		else if (result.intValue() == 4) {
			Log.i("http", "cache none");
			// A PostExecuteRequest is re-sent as POST; every other request uses the XML request
			// type.
			if (request instanceof PostExecuteRequest) {
				HttpManager.execute(NetworkConstants.HTTP_TYPE_POST, request);
			}
			else {
				HttpManager.execute(NetworkConstants.HTTP_TYPE_XML, request);
			}
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		listener.onPrepare();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected Integer doInBackground(Void... params) {
		try {
			if (!haveCache(path)) {
				return 4;
			}
			File file = new File(path);
			// 获取缓存文件的修改时间，如果超时则不使用缓存
			long age = System.currentTimeMillis() - file.lastModified();
			// Example: with the default cacheTime of 3,600,000 ms, a file modified 90 minutes ago
			// has age 5,400,000, is past due, and the request goes to the network; a cacheTime of
			// 0 makes every file count as expired.
			pastdue = age >= cacheTime;
			if (pastdue) {
				return 4;// 缓存时间已经过期
			}
			FileInputStream fis = new FileInputStream(path);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			GeneralUtils.inToOut(fis, baos, true, false);
			byte[] result = baos.toByteArray();
			String jsonString = new String(result, "UTF-8");
			// Decoding is skipped only when "decoderesponse" is explicitly false; an absent value
			// means decode.
			Boolean decodeReponse = (Boolean) request.getInExtends("decoderesponse");
			if(decodeReponse == null || decodeReponse){
				jsonString = NetworkUtils.decodeResponse(jsonString);
			}
			Log.i("http", "cache:" + jsonString);
			DataParser dataParser;
			// apiLevel 0, or a cached answer that is XML, selects the XML parser; anything else
			// selects the JSON parser.
			if (apiLevel == APILevel.LEVEL_0 || jsonString.startsWith("<")) {
				dataParser = DataParser.DataParserFactory.getParser(DataParser.TYPE_XML);
			}
			else {
				dataParser = DataParser.DataParserFactory.getParser(DataParser.TYPE_JSON);
			}
			ResponseResult response = dataParser.parse(jsonString, clazz, countTag, codeTag);
			count = response.getTotal();
			datas = (ArrayList) response.getRows();
			daygamecount = response.getDaygamecount();
			// These out-extends keys are how the caller receives the cached results from the
			// request.
			request.putOutExtends("count", count);
			request.putOutExtends("datas", datas);
			request.putOutExtends("daygamecount", daygamecount);
			request.putOutExtends("code", response.getCode());
			listener.onCompleting(request);
			return 1;
		}
		catch (Throwable e) {
			e.printStackTrace();
			ex = e;
			return 3;
		}
	}

	/**
	 * Returns false, so the task falls back to the network, when the dao refuses cache, the file
	 * is missing, or anything throws.
	 */
	private boolean haveCache(String url) {
		try {
			if (dao.needLoadCache()) {
				Log.i("http", "cache path:" + url);
				File file = new File(url);
				return file != null && file.exists();
			}
			else {
				return false;
			}
		}
		catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 60 * 60 * 1000 = 3,600,000 ms, one hour.
	 */
	public static final long DEFAULT_TIME_CACHE = 60 * 60 * 1000;

}
