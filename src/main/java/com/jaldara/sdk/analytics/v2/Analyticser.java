/*
 * Sends analytics events to one endpoint in the background, with a local file cache as the
 * fallback. sendEvent turns a log bean into CSV text on the caller's thread and hands it to a
 * thread pool. SendLogThread posts it or stores it in LocalCache, then, when a network is up,
 * queues SendCacheThread to replay the cached files. A cached file is deleted as it is read and
 * written again if its resend fails, so one event can be retried many times.
 */
package com.jaldara.sdk.analytics.v2;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.jaldara.lib.datainterface.domain.ResponseResult;
import com.jaldara.lib.http.HttpFactory;
import com.jaldara.lib.utils.GeneralUtils;
import com.jaldara.sdk.analytics.v2.domain.LogBean;
import com.jaldara.sdk.analytics.v2.parser.impl.CsvLogParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class Analyticser {
    private static Analyticser INSTANCE = null;
    private ExecutorService executor;
    private CsvLogParser logParser;
    private LocalCache localCache;
    private Context context;
    private String url;
    private HttpClient client;
    /**
     * The three-argument sendEvent uses this policy, and this class never changes it, so those
     * events need Wi-Fi to be sent at once.
     */
    private AnalyticsNetwork defaultPolicy = AnalyticsNetwork.ONLYWIFI;

    private Analyticser(Context context, String url) {
        this.context = context;
        executor = Executors.newCachedThreadPool();
        logParser = new CsvLogParser();
        localCache = new LocalCache(context);
        this.url = url;
        this.client = HttpFactory.createHttpClient(2,
                10000);
    }

    /**
     * Only the first call builds the instance; context and url passed on later calls are ignored,
     * so every caller shares the first url.
     */
    public static synchronized Analyticser getInstance(Context context,
                                                       String url) {
        if (INSTANCE == null) {
            INSTANCE = new Analyticser(context, url);
        }
        return INSTANCE;
    }

    public void sendEvent(String number, String eventid, LogBean logbean) {
        sendEvent(number, eventid, logbean, defaultPolicy);

    }

    public void sendEvent(String number, String eventid, LogBean logbean,
                          AnalyticsNetwork policy) {
        try {
            // Parsing runs before the task is queued, so a bean that fails to parse is dropped,
            // not cached, and the error never reaches the caller.
            String data = logParser.parse(logbean);
            executor.execute(new SendLogThread(number, eventid, data, policy));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the server answers HTTP 200 and the JSON body has code 1; any other
     * status, an unparsable body or any exception gives false.
     */
    private boolean sendPostData(String number, String eventid, String data) {
        HttpPost post = null;
        try {

            post = this.getRequest(number, eventid, data);

            if (post == null) {
                return false;
            }
            HttpResponse resp = client.execute(post);
            if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String response = EntityUtils.toString(resp.getEntity(),
                        HTTP.UTF_8);
                ResponseResult responseResult = JSON.parseObject(response,
                        ResponseResult.class);
                if (responseResult.getCode() == 1) {
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Abort runs on success and failure alike, releasing the connection tied to this
            // request.
            if (post != null) {
                try {
                    post.abort();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    private HttpPost getRequest(String number, String eventid, String data) {
        HttpPost post = null;
        try {
            // number and eventid go into the query string as given, e.g. PAY_SUCCESS yields
            // ?number=SDK102000&eventid=102003, and number is repeated in the form body beside the
            // content.
            String request = this.url + "?number=" + number + "&eventid=" + eventid;
            post = new HttpPost(request);
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            pairs.add(new BasicNameValuePair("content", data));
            pairs.add(new BasicNameValuePair("number", number));
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(pairs,
                    HTTP.UTF_8);
            post.setEntity(entity);
        } catch (Throwable e) {
            e.printStackTrace();
            post = null;
        }

        return post;

    }

    private class SendLogThread implements Runnable {
        private String number;
        private String eventid;
        private String data;
        private AnalyticsNetwork policy;

        public SendLogThread(String number, String eventid, String data,
                             AnalyticsNetwork policy) {
            super();
            this.number = number;
            this.eventid = eventid;
            this.data = data;
            this.policy = policy;
        }

        @Override
        public void run() {
            try {
                // With ONLYWIFI and no Wi-Fi, the event goes straight to the cache, and this path
                // queues no replay.
                if (!GeneralUtils.isWifiEnable(context)
                        && policy == AnalyticsNetwork.ONLYWIFI) {
                    processError();
                    return;
                }
                boolean success = sendPostData(number, eventid, data);
                if (!success) {
                    processError();
                }
                // Runs after each attempt, success or not: with policy ALL on mobile data, a
                // failed send is cached and the replay task may retry it right away.
                if (GeneralUtils.isNetworkEnable(context)) {
                    executor.execute(new SendCacheThread());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        private void processError() {
            try {
                localCache.saveLog(number, eventid, data);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Replays each cached file once; readLog deletes a file after reading it, so a failed resend
     * is written back through saveLog.
     */
    private class SendCacheThread implements Runnable {

        @Override
        public void run() {

            String number = null;
            String eventid = null;
            String data = null;
            boolean success = false;
            try {
                File[] files = localCache.getFiles();
                if (files == null || files.length <= 0) {
                    return;
                }
                for (File file : files) {
                    data = localCache.readLog(file.getAbsolutePath());
                    // cache file names are "<number>$<eventid>"
                    String[] array = file.getName().split("\\$");
                    // A name without '$' throws here and ends the whole pass; files not yet
                    // reached wait for a later replay.
                    number = array[0];
                    eventid = array[1];
                    success = sendPostData(number, eventid, data);
                    // One file may hold several appended lines, so the whole multi-line text is
                    // sent and saved again as one piece.
                    if (!success && number != null && eventid != null && data != null) {
                        localCache.saveLog(number, eventid, data);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

    }

}
