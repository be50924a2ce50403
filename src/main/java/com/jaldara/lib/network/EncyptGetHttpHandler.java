/*
 * Turns the response to a GET request into parsed data stored on the ExecuteRequest. The status
 * code is classified first, and anything outside 2xx returns an HttpError code without reading the
 * body. A 2xx body is read with the requested charset and optionally decoded. It is then handed to
 * a parser chosen from the Content-Type, and the parsed total, rows, code and daygamecount are
 * written as out_ extras. The return value goes back through GetHttpHandler.processResponse, which
 * fires onCompleting only on success.
 */
package com.jaldara.lib.network;

import android.text.TextUtils;
import android.util.Log;

import com.jaldara.lib.datainterface.domain.ResponseResult;
import com.jaldara.lib.datainterface.parser.DataParser;
import com.jaldara.lib.datainterface.parser.xml.exception.ConvertException;
import com.jaldara.lib.datainterface.utils.NetworkUtils;
import com.jaldara.lib.utils.DataListener;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;

public class EncyptGetHttpHandler extends GetHttpHandler {

	@Override
	protected int process(HttpUriRequest uriRequest, HttpResponse response,
			ExecuteRequest request, HttpAsyncTask task) {
		try {
			Class<?> clazz = request.getInExtends(NetworkConstants.HTTP_IN_CLASS);
			Log.i("http_url", "get request.url:" + request.url);

			HttpEntity entity = response.getEntity();
			int httpcode = response.getStatusLine().getStatusCode();
			Log.i("http", "get httpCode" + httpcode);
			// Example: 404 falls in 400–499 and returns API_NOT_USE, 200 passes through to
			// parsing, and 101 or 600 match no range and return Unkonw.
			if (httpcode >= HttpStatus.SC_MULTIPLE_CHOICES
					&& httpcode < HttpStatus.SC_BAD_REQUEST) {
				// 300到400的重定向信息
				return HttpError.API_REDIRECT;
			} else if (httpcode >= HttpStatus.SC_BAD_REQUEST
					&& httpcode < HttpStatus.SC_INTERNAL_SERVER_ERROR) {
				// 非法访问
				return HttpError.API_NOT_USE;
			} else if (httpcode >= HttpStatus.SC_INTERNAL_SERVER_ERROR
					&& httpcode < 600) {
				// 服务端错误
				return HttpError.API_SERVER_ERROR;
			} else if (httpcode >= HttpStatus.SC_OK
					&& httpcode < HttpStatus.SC_MULTIPLE_CHOICES) {
				// 2xx 继续处理
			} else {
				// 未知错误
				return HttpError.Unkonw;
			}

			try {
				String charset = request
						.getInExtends(NetworkConstants.HTTP_IN_CHARSET);
				// Without an in_charset extra the body is read as UTF-8.
				charset = charset == null ? NetworkConstants.CHARSET : charset;

				String result = EntityUtils.toString(entity, charset);
				String xml = result;
				Boolean decodeResponse = request
						.getInExtends(NetworkConstants.HTTP_IN_DECODERESPONSE);
				// Decoding happens unless in_decoderesponse is explicitly false; a missing value
				// counts as true.
				if (decodeResponse == null || decodeResponse) {
					xml = NetworkUtils.decodeResponse(result);
				}

				// Both the raw text (out_result) and the possibly decoded text (out_xml) are kept,
				// so callers can read either.
				request.putOutExtends(NetworkConstants.HTTP_OUT_RESULT, result);
				request.putOutExtends(NetworkConstants.HTTP_OUT_XML, xml);

				String countTag = request
						.getInExtends(NetworkConstants.HTTP_IN_COUNT_TAG);
				String codeTag = request
						.getInExtends(NetworkConstants.HTTP_IN_CODE_TAG);

				// A response without a Content-Type header gives a null type, which the XML
				// parser takes.
				String mimeType = entity.getContentType() != null ? entity.getContentType().getValue() : null;// 组装的返回类型
				// Parameters are cut off before lowercasing, so "Text/HTML; charset=UTF-8" becomes
				// "Text/HTML" and then "text/html".
				if (!TextUtils.isEmpty(mimeType) && mimeType.contains(";")) {
					mimeType = mimeType.split(";")[0];
				}
				if (!TextUtils.isEmpty(mimeType)) {
					mimeType = mimeType.toLowerCase();
				}
				// text/html 且内容不是XML时按json解析
				if ("text/html".equals(mimeType) && !xml.startsWith("<")) {
					mimeType = "application/json";
				}

				DataParser dataParser = DataParser.DataParserFactory
						.getParser(mimeType);

				ResponseResult responseResult = dataParser.parse(xml,
						clazz, countTag, codeTag);
				request.putOutExtends(NetworkConstants.HTTP_OUT_TOTAL_COUNT,
						responseResult.getTotal());
				request.putOutExtends(NetworkConstants.HTTP_OUT_DATAS,
						responseResult.getRows());
				request.putOutExtends(NetworkConstants.HTTP_OUT_CODE,
						responseResult.getCode());
				request.putOutExtends(NetworkConstants.HTTP_OUT_DAYGAMECOUNT,
						responseResult.getDaygamecount());
			} catch (ParseException e) {
				// ParseException and IOException here come from reading the entity text. A
				// ConvertException from the parser maps to XML_DECODE_ERROR, and any other
				// throwable maps to RESPONSE_UNKONW.
				return HttpError.RESPONSE_DECODE_ERROR;
			} catch (IOException e) {
				return HttpError.RESPONSE_DECODE_ERROR;
			} catch (ConvertException e) {
				return HttpError.XML_DECODE_ERROR;
			} catch (Throwable e) {
				e.printStackTrace();
				return HttpError.RESPONSE_UNKONW;
			}
		} finally {
			// The finally runs on every return above, so the request is aborted after an early
			// status return, after a failed read and after a full parse.
			uriRequest.abort();
		}
		// Reached only when the body was read and parsed without a caught exception.
		return DataListener.RESULT_SUCCESS;
	}

}
