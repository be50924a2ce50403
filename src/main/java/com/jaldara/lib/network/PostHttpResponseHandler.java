/*
 * Turns the response to a POST into an int result for the shared ExecuteRequest. process maps the
 * status range to an HttpError value. On a 2xx status it reads the body through inputStreamToStr
 * and optionally decodes it. It then picks a DataParser from the normalized content type and
 * stores the raw text, decoded text, total, rows and code as out-extends.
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
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.CharArrayBuffer;

public class PostHttpResponseHandler extends PostHttpHandler {

    /**
     * Returns RESULT_SUCCESS only after a 2xx body is read and parsed; every other outcome is an
     * HttpError value. Exceptions raised before the status check, such as from reading the status
     * line, are not caught here and reach the caller.
     */
    @Override
    protected int process(HttpUriRequest httpUriRequest, HttpResponse response, ExecuteRequest request, HttpAsyncTask task) throws Throwable {
        try {
            Class<?> clazz = request.getInExtends("class");
            final HttpEntity httpEntity = response.getEntity();
            int httpcode = response.getStatusLine().getStatusCode();
            Log.i("http_post","post httpCode"+httpcode+",url:"+request.getUrl());
            // The ranges are half-open: 300–399 is a redirect, 400–499 gives API_NOT_USE, 500–599
            // is a server error and 200–299 is parsed. Anything else, such as 1xx or 600 and
            // above, gives Unkonw. A 404, for example, returns API_NOT_USE.
            if (httpcode >= HttpStatus.SC_MULTIPLE_CHOICES && httpcode < HttpStatus.SC_BAD_REQUEST) {
                return HttpError.API_REDIRECT;
            } else if (httpcode >= HttpStatus.SC_BAD_REQUEST && httpcode < HttpStatus.SC_INTERNAL_SERVER_ERROR) {
                return HttpError.API_NOT_USE;
            } else if (httpcode >= HttpStatus.SC_INTERNAL_SERVER_ERROR && httpcode < 600) {
                return HttpError.API_SERVER_ERROR;
            } else if (httpcode >= HttpStatus.SC_OK && httpcode < HttpStatus.SC_MULTIPLE_CHOICES) {
                String xml = null;
                try {
                    String charset = request.getInExtends("charset");
                    final InputStream inputStream = httpEntity.getContent();
                    String result = inputStreamToStr(inputStream, charset);
                    xml = result;
                    // A missing "decoderesponse" extra counts as true, so only an explicit false
                    // keeps the raw text as xml.
                    Boolean decodeResponse = request.getInExtends("decoderesponse");
                    if (decodeResponse==null||decodeResponse) {
                        xml = NetworkUtils.decodeResponse(result);
                    }
                    Log.i("http",xml);
                    // Both texts are stored before parsing, so they stay available to the caller
                    // even when parsing fails below.
                    request.putOutExtends("result", result);
                    request.putOutExtends("xml", xml);
                    String mimeType = httpEntity.getContentType() != null ? httpEntity.getContentType().getValue() : null;
                    // The content type is cut to a lowercased media type, so "Text/HTML;
                    // charset=UTF-8" becomes "text/html"; with no header, mimeType stays null.
                    if ((!TextUtils.isEmpty(mimeType)) && mimeType.contains(";")) {
                        mimeType = mimeType.split(";")[0];
                    }
                    if (!TextUtils.isEmpty(mimeType)) {
                        mimeType = mimeType.toLowerCase();
                    }
                    if ("text/html".equals(mimeType)) {
                        // An html-typed body that does not start with "<", such as {"code":0}, is
                        // parsed as JSON instead.
                        if (!xml.startsWith("<")) {
                            mimeType = "application/json";
                        }
                    }
                    DataParser dataParser = DataParser.DataParserFactory.getParser(mimeType);
                    String countTag = request.getInExtends("countTag");
                    String codeTag = request.getInExtends("codeTag");
                    ResponseResult responseResult = dataParser.parse(xml, clazz, countTag, codeTag);
                    request.putOutExtends("count", responseResult.getTotal());
                    request.putOutExtends("datas", responseResult.getRows());
                    request.putOutExtends("code", responseResult.getCode());
                } catch (ParseException pe) {
                    return HttpError.RESPONSE_DECODE_ERROR;
                } catch (IOException e) {
                    return HttpError.RESPONSE_DECODE_ERROR;
                } catch (ConvertException e) {
                    Log.d("http","http error:"+xml);
                    return HttpError.XML_DECODE_ERROR;
                } catch (Throwable t) {
                    t.printStackTrace();
                    return HttpError.RESPONSE_UNKONW;
                }
                return DataListener.RESULT_SUCCESS;
            } else {
                return HttpError.Unkonw;
            }
        } finally {
            // Runs on every exit path, including thrown exceptions, so the connection is released
            // even in branches that never read the body.
            httpUriRequest.abort();
        }
    }

    /**
     * Reads the whole stream using the given charset, or UTF-8 when it is null, and closes the
     * stream even when reading fails. 4098 is only the buffer's starting size; longer text is
     * still read fully, 1024 chars per read.
     */
    public static String inputStreamToStr(InputStream inputStream, String charset) throws IOException {
        if (charset == null) {
            charset = "UTF-8";
        }
        final int IO_BUFFER_SIZE = 4098;
        try {
            final Reader in = new InputStreamReader(inputStream, charset);
            final CharArrayBuffer buffer = new CharArrayBuffer(IO_BUFFER_SIZE);
            final char[] tmp = new char[1024];
            int l;
            while ((l = in.read(tmp)) != -1) {
                buffer.append(tmp, 0, l);
            }
            return buffer.toString();
        } finally {
            inputStream.close();
        }
    }
}
