package com.jaldara.lib.network;

import static org.junit.Assert.assertEquals;

import com.jaldara.lib.LibTest;
import com.jaldara.lib.datainterface.domain.GameItem;
import com.jaldara.lib.datainterface.domain.Result;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import stubs.StubServer;

public class HttpManagerTest extends LibTest {

	/**
	 * Every request carries the bean class and the count tag "apps". waitFor ends on a result or a
	 * nonzero error.
	 */
	private static Recorder run(int type, ExecuteRequest request, Class<?> clazz) {
		Recorder recorder = new Recorder();
		request.setListener(recorder);
		request.putInExtends(NetworkConstants.HTTP_IN_CLASS, clazz);
		request.putInExtends(NetworkConstants.HTTP_IN_COUNT_TAG, "apps");
		HttpManager.execute(type, request);
		waitFor(recorder::done);
		return recorder;
	}

	@Test
	public void uploadSendsItsPartsWithProgress() throws Exception {
		File file = File.createTempFile("shot", ".png");
		Files.write(file.toPath(), new byte[200000]);
		PostRequest upload = new PostRequest(STORE + "result");
		upload.getPostParameter().put("title", "shot");
		upload.setBinaryParameter(Map.of("file", new PostRequest.PostContent(file.getPath(), "image/png", "a.png"),
				"log", new PostRequest.PostContent(file.getPath(), null, "b.bin")));
		// route returns the handler it replaces, which the finally block puts back for the other
		// tests.
		HttpHandler previous = StubServer.route("/store/result", e -> {
			// ISO-8859-1 maps each byte to one char, so the binary parts always decode and the
			// text headers can still be searched.
			String body = new String(e.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
			boolean parts = body.contains("filename=\"a.png\"") && body.contains("shot")
					&& body.contains("filename=\"b.bin\"");
			StubServer.reply(e, 200, "text/xml", "<r><result><msg>" + parts + "</msg></result></r>");
		});
		try {
			ExecuteRequest sent = new PostExecuteRequest(upload);
			Recorder recorder = run(-3, sent, Result.class);
			assertEquals("true", ((List<Result>) sent.getOutExtends(NetworkConstants.HTTP_OUT_DATAS)).get(0).getMsg());
			// Progress and max both end at the file's 200000 bytes.
			assertEquals(200000, recorder.progress);
			assertEquals(200000, recorder.max);
		} finally {
			StubServer.route("/store/result", previous);
		}
	}

	@Test
	public void statusesUnreachableHostsAndBadAnswersGiveTheirCodes() {
		HttpHandler previous = StubServer.route("/store/games", e -> {
			// The query is "s=<status>", and substring(2) skips the "s=".
			int status = Integer.parseInt(e.getRequestURI().getQuery().substring(2));
			// A 200 answer with a non-numeric appid must give XML_DECODE_ERROR. Other statuses
			// send an empty body.
			StubServer.reply(e, status, "text/xml", status == 200 ? "<r><gameItem><appid>x</appid></gameItem></r>" : "");
		});
		try {
			int[][] cases = { { 304, HttpError.API_REDIRECT }, { 404, HttpError.API_NOT_USE },
					{ 500, HttpError.API_SERVER_ERROR }, { 200, HttpError.XML_DECODE_ERROR } };
			for (int[] c : cases) {
				assertEquals(c[1], run(-1, new GetExecuteRequest(STORE + "games?s=" + c[0]), GameItem.class).error);
			}
		} finally {
			StubServer.route("/store/games", previous);
		}
		// The name lookup fails, which gives the UnknownHostException code and not an HTTP status
		// code.
		Recorder unreachable = run(-1, new GetExecuteRequest("http://nohost.example/store/games"), GameItem.class);
		assertEquals(HttpError.UnknownHostException, unreachable.error);
	}
}
