/*
 * Base for POST handlers. processRequest picks one of three UTF-8 body forms from the
 * PostExecuteRequest: multipart with text and file parts when binary parameters exist, multipart
 * text when the request category is non-zero, or a URL-encoded form otherwise. File parts use a
 * FileBody subclass that reports upload progress through the task, which reaches the listener via
 * processProgress. processResponse hands off to the subclass's process and turns any throwable
 * into RESULT_ERROR, storing the exception for processResult.
 */
package com.jaldara.lib.network;

import android.util.Log;

import com.jaldara.lib.utils.DataListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public abstract class PostHttpHandler implements HttpHandler {

	public static final String TAG = "PostHttpHandler";

	/**
	 * uriRequest
	 */
	protected HttpUriRequest uriRequest;

	@Override
	public HttpUriRequest processRequest(ExecuteRequest request,
			HttpAsyncTask httpAsyncTask) {

		try {
			// Any failure while building, including a request that is not a PostExecuteRequest, is
			// caught below and the method returns null.
			PostExecuteRequest req = (PostExecuteRequest) request;
			HttpPost httpPost = new HttpPost(request.getUrl());

			if (req.getBinaryParameter() != null) {
				MultipartEntity reqEntity = new MultipartEntity(
						HttpMultipartMode.BROWSER_COMPATIBLE);

				// Only the file upload path sets this header.
				httpPost.addHeader("User-Agent", "Android");

				List<BasicNameValuePair> namepairs = req
						.getParamsList(req.getPostParameter());
				// A null parameter list skips the text parts instead of failing.
				for (int i = 0; namepairs != null && i < namepairs.size(); i++) {
					StringBody strBody = new StringBody(namepairs.get(i)
							.getValue(), "text/plain", Charset
							.forName(HTTP.UTF_8));
					reqEntity.addPart(namepairs.get(i).getName(), strBody);
				}
				for (Map.Entry<String, PostRequest.PostContent> entry : req
						.getBinaryParameter().entrySet()) {
					PostRequest.PostContent pc = entry.getValue();
					File f = new File(pc.getFilePath());
					// Missing paths and directories are logged and left out, and the request is
					// still sent with the remaining parts.
					if (f.exists() && f.isFile()) {
						FileBody fileBody = null;
						// Filename without a content type falls into the last branch, whose body
						// then takes application/octet-stream.
						if (pc.getContentType() == null
								&& pc.getFilename() == null) {
							// With neither type nor name, the part is sent as
							// application/octet-stream under the file's own name.
							fileBody = new FileBodyKownSizeBody(f, httpAsyncTask);
						} else if (pc.getContentType() != null
								&& pc.getFilename() == null) {
							// With a type but no name, the part keeps the file's own name.
							fileBody = new FileBodyKownSizeBody(f, pc
									.getContentType(), httpAsyncTask);
						} else {
							fileBody = new FileBodyKownSizeBody(f, pc
									.getContentType(), pc.getFilename(), httpAsyncTask);
						}
						reqEntity.addPart(entry.getKey(), fileBody);
					} else {
						Log.e(TAG, "filePath is error!");
					}
				}
				httpPost.setEntity(reqEntity);
			} else {
				List<BasicNameValuePair> list = req
						.getParamsList(req.getPostParameter());
				// Category 0 selects a URL-encoded form; any other value sends the same pairs as
				// multipart parts of type "text".
				if (req.getPostRequestCategory() != 0) {
					MultipartEntity reqEntity = new MultipartEntity(
							HttpMultipartMode.BROWSER_COMPATIBLE);
					for (int i = 0; i < list.size(); i++) {
						StringBody strBody = new StringBody(list.get(i)
								.getValue(), "text", Charset
								.forName(HTTP.UTF_8));
						reqEntity.addPart(list.get(i).getName(), strBody);
					}
					httpPost.setEntity(reqEntity);
				} else {
					httpPost.setEntity(new UrlEncodedFormEntity(list, HTTP.UTF_8));
				}
			}

			// HttpManager keeps one handler per type, so this holds the last request built by this
			// instance.
			uriRequest = httpPost;
			return httpPost;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public final Integer processResponse(HttpResponse response,
			ExecuteRequest request, HttpAsyncTask task) {
		try{
			int result = process(uriRequest, response,request, task);
			// Unlike the GET handler, onCompleting runs for whatever code process returns, not
			// only success.
			request.getListener().onCompleting(request);
			return result ;
		}catch(Throwable e){
			// The exception is saved so processResult passes it to onError instead of the task's
			// own throwable.
			request.putOutExtends(NetworkConstants.HTTP_OUT_EXCEPTION, e);
			e.printStackTrace();
			return DataListener.RESULT_ERROR;
		}
	}

	/**
	 * 处理返回结果
	 * 
	 * @param response
	 * @param request
	 * @param task
	 * @return
	 * @throws Throwable
	 */
	protected abstract int process(HttpUriRequest uriRequest, HttpResponse response,
			ExecuteRequest request, HttpAsyncTask task) throws Throwable;
	@Override
	public void requestCanceled(ExecuteRequest request) {
		request.getListener().onCancel();
	}

	@Override
	public void processResult(ExecuteRequest request, Integer resultCode,
			Throwable e) {
		DataListener listener = request.getListener();
		if (resultCode == DataListener.RESULT_SUCCESS) {
			listener.onComplete(request);
		} else if (resultCode == DataListener.RESULT_CANCEL) {
			listener.onCancel();
		} else {
			Throwable ex = request.getOutExtends(NetworkConstants.HTTP_OUT_EXCEPTION);
			listener.onError(resultCode, ex != null ? ex : e, request );
		}
			
	}

	@Override
	public void processProgress(ExecuteRequest request, Integer... progress) {
		// Expects the pair published by FileBodyKownSizeBody, bytes sent and then total length;
		// fewer than two values throws ArrayIndexOutOfBoundsException.
		request.getListener().onProgress(progress[0], progress[1]);
	}

	@Override
	public void requestPrepare(ExecuteRequest request) {
		request.getListener().onPrepare();
	}

	/**
	 * Streams the file in 4096-byte chunks and publishes the bytes sent and the total length
	 * through the task, so the listener receives upload progress. It can also override the
	 * reported filename and charset.
	 */
	private static class FileBodyKownSizeBody extends FileBody {

		private File file;
		private long sendTime = 0;
		/**
		 * The counts are ints, so they hold sizes up to Integer.MAX_VALUE bytes.
		 */
		private int sentBytes = 0;
		/**
		 * PERSEND is compared with currentTimeMillis differences in sendMessageByTime. PERCENT is
		 * a fraction of the file, so progress is published about every 2 percent.
		 */
		private final int PERSEND = 1500;
		private final float PERCENT = 0.02f;
		private HttpAsyncTask httpAsyncTask;
		private String filename;
		private String charset;

		public FileBodyKownSizeBody(File file, HttpAsyncTask httpAsyncTask) {
			super(file, "application/octet-stream");
			this.file = file;
			this.httpAsyncTask = httpAsyncTask;
		}

		public FileBodyKownSizeBody(File file, String mimeType, HttpAsyncTask httpAsyncTask) {
			super(file, mimeType);
			this.file = file;
			this.httpAsyncTask = httpAsyncTask;
		}

		public FileBodyKownSizeBody(File file, String mimeType, String filename, HttpAsyncTask httpAsyncTask) {
			// A null type falls back to application/octet-stream.
			super(file, mimeType != null ? mimeType : "application/octet-stream");
			this.filename = filename;
			this.file = file;
			this.httpAsyncTask = httpAsyncTask;
		}

		public FileBodyKownSizeBody(File file, String filename, String mimeType,
				String charset, HttpAsyncTask httpAsyncTask) {
			super(file, mimeType != null ? mimeType : "application/octet-stream");
			this.filename = filename;
			this.charset = charset;
			this.file = file;
			this.httpAsyncTask = httpAsyncTask;
		}

		@Override
		public String getFilename() {
			// With no filename given, the part uses FileBody's own name for the file.
			return filename != null ? filename : super.getFilename();
		}

		@Override
		public String getCharset() {
			// Null unless the five-argument constructor supplied one.
			return charset;
		}

		@Override
		public void writeTo(final OutputStream out) throws IOException {
			if (out == null) {
				throw new IllegalArgumentException("Output stream may not be null");
			}
			// Each call reopens the file and resets sentBytes, so a second write counts from zero.
			InputStream in = new FileInputStream(this.file);
			sentBytes = 0;

			try {
				final byte[] tmp = new byte[4096];
				int l;
				float progress = 0, pprogress = 0;
				while ((l = in.read(tmp)) != -1) {
					out.write(tmp, 0, l);
					sentBytes += l;
					pprogress = sendMessageByPercent(progress, pprogress);
				}
				// Published after the loop so the final total is reported even when the last
				// chunks added under 2 percent. An empty file publishes (0, 0) only here.
				httpAsyncTask.publish(sentBytes, (int)getContentLength());
				out.flush();
			} finally {
				in.close();
			}
		}

		/**
		 * 进度每增加PERCENT发送一次，返回最近一次发送时的进度
		 */
		private float sendMessageByPercent(float progress, float pprogress) {
			// The incoming progress argument is replaced. With a 1,000,000-byte file and 4096-byte
			// reads, four reads give 0.016 and nothing is published; the fifth gives 0.0205, which
			// publishes and becomes the new baseline.
			progress = (float)sentBytes/ getContentLength();
			if (progress  - pprogress >= PERCENT) {
				httpAsyncTask.publish(sentBytes, (int)getContentLength());
				pprogress = progress;
			}
			return pprogress;
		}

		private void sendMessageByTime() {
			// sendTime starts at 0, so the first call publishes; later calls publish once at least
			// PERSEND milliseconds have passed.
			if (System.currentTimeMillis() - sendTime >= PERSEND) {
				httpAsyncTask.publish(sentBytes, (int)getContentLength());
				sendTime = System.currentTimeMillis();
			}
		}
	}
}
