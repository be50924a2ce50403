/*
 * Queries an order-status endpoint after a payment and reports the outcome through an alert and
 * the activity result. onCreate fills the host placeholder in the query URL and asks the subclass
 * for continuePay. sendQueryOrderRequest then calls queryOrderResult, which turns the JSON reply
 * into a result code and keeps the reply's ex value in the shared ex field. When the first query
 * settles nothing, it sleeps five seconds and queries once more. The non-cancelable paying dialog
 * is dismissed before each alert, and the alert's confirm button finishes the activity.
 */
package com.sydelix.alliance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.sydelix.account.utils.GlobalVAR;
import com.sydelix.alliance.utils.AllianceMLog;
import com.sydelix.alliance.utils.HttpRequestHelper;
import com.sydelix.alliance.utils.RalnevanResource;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends Activity {

    public static final String TAG = "BaseActivity";

    /**
     * When continuePay equals this value, a successful query also adds isContinuePay=true to the
     * result intent.
     */
    private final String CONTINUE_PAY = "1";

    /**
     * 继续支付
     */
    protected String continuePay;

    /**
     * Dialog id that onCreateDialog builds and that sendQueryOrderRequest dismisses.
     */
    protected static final int PAYING_DIALOG = 0;

    /**
     * 返回码
     */
    private final int MOBAGEPAY_RESULT = 9001;

    /**
     * 查询订单url
     */
    protected String QUERY_ORDER_RESULT_URL = "https://pay.<domain>/pay/orderquery.do";

    /**
     * 网络或json异常
     */
    private final int QUERY_ORDER_NETWORK_ERROR = -6;

    /**
     * 获取ex异常
     */
    private final int QUERY_ORDER_EX_ERROR = -5;

    /**
     * 获取code异常(int)
     */
    private final int QUERY_ORDER_CODE_ERROR = -4;

    /**
     * 请求正常,无ex字段
     */
    private final int QUERY_ORDER_NO_EX = -3;

    /**
     * 请求正常,无code字段
     */
    private final int QUERY_ORDER_NO_CODE = -2;

    /**
     * 请求未正常返回
     */
    private final int QUERY_ORDER_FAILED = -1;

    /**
     * 订单成功
     */
    private final int QUERY_ORDER_SUCCESS = 1;

    /**
     * 订单失败
     */
    private final int QUERY_ORDER_REMOTE_FAILURE = 2;

    /**
     * 扩展字段
     */
    protected String ex = null;

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the query URL's host from RalnevanAlliance.COOKIE_DOMAIN, or the settings' cookie
        // domain when execute has not run in this process. Queries issued before onCreate still
        // use the unfilled URL.
        QUERY_ORDER_RESULT_URL = QUERY_ORDER_RESULT_URL.replace("<domain>", RalnevanAlliance.COOKIE_DOMAIN != null
                ? RalnevanAlliance.COOKIE_DOMAIN : GlobalVAR.cookieDomain);

        continuePay = getContinuePay();
        AllianceMLog.d(TAG, "continuePay:" + continuePay);
    }

    /**
     * Called once in onCreate, after the URL is filled; the returned value is compared with
     * CONTINUE_PAY only on success.
     */
    protected abstract String getContinuePay();

    /**
     * 查询订单结果
     *
     * 1.请求正常,code存在,返回code
     * 2.请求正常,无ex字段
     * 3.请求正常,无code字段
     * 4.获取code异常(int)
     * 5.获取ex异常
     * 6.网络或json异常
     *
     * @param orderid 订单号
     * @return 查询结果码
     */
    protected int queryOrderResult(String orderid) {
        // The server's code is returned only when both code and ex are present and readable. For
        // example, {"code":2,"ex":"a"} gives 2, while a missing code with ex present gives -2.
        int resultCode = 0;
        HttpRequestHelper requestHelper = new HttpRequestHelper();
        JSONObject json = null;
        // For example, order 42 queries ...orderquery.do?order_id=42&type=1, with the order id
        // appended as given.
        String url = QUERY_ORDER_RESULT_URL + "?order_id=" + orderid + "&type=1";

        AllianceMLog.d(TAG, "queryOrderResult url:" + url);

        try {
            // Failures thrown by the helper skip both field checks and give -6 in the outer catch.
            json = requestHelper.sendRequestAndReturnJson(url);
            AllianceMLog.d(TAG, "queryOrderResult resp:" + json);

            if (json.has("code")) {
                try {
                    resultCode = json.getInt("code");
                } catch (JSONException e) {
                    // 获取值异常
                    resultCode = QUERY_ORDER_CODE_ERROR;
                    e.printStackTrace();
                }
            } else {
                // 无code字段
                resultCode = QUERY_ORDER_NO_CODE;
            }

            // This check runs after the code check and overwrites resultCode. A response with code 1
            // but no ex field returns -3, so it is not seen as a success.
            if (json.has("ex")) {
                // ex is taken only from the first reply that carries a non-empty value, so the
                // retry never replaces it. This branch leaves resultCode unchanged unless reading
                // ex fails.
                if (ex == null || ex.length() < 1) {
                    try {
                        ex = json.getString("ex");
                    } catch (JSONException e) {
                        resultCode = QUERY_ORDER_EX_ERROR;// 获取ex异常
                        e.printStackTrace();
                    }
                }
            } else {
                // 无ex字段
                resultCode = QUERY_ORDER_NO_EX;
            }
        } catch (JSONException | IOException e) {
            // 网络异常
            resultCode = QUERY_ORDER_NETWORK_ERROR;
        }
        return resultCode;
    }

    /**
     * isSecond is false on the first call and true on the recursive one, so at most two queries
     * run. The five-second sleep blocks whichever thread calls this.
     */
    protected void sendQueryOrderRequest(String orderid, boolean isSecond) {
        // 查询订单结果,最多2次
        int queryResult = queryOrderResult(orderid);
        if (queryResult == QUERY_ORDER_SUCCESS) {
            // 查询结果成功,显示成功文案
            dismissDialogIfExist(PAYING_DIALOG);
            Intent intent = new Intent();
            intent.putExtra("ex", ex);
            // isContinuePay is added only when the subclass returned "1"; the check-later branch
            // never adds it.
            if (CONTINUE_PAY.equals(continuePay)) {
                intent.putExtra("isContinuePay", true);
            }
            // The result is set before the alert so that it is already in place when the confirm
            // button finishes the activity.
            setResult(MOBAGEPAY_RESULT, intent);
            showAlertDialog(this,
                    RalnevanResource.getInstance().getString("ralnevan_native_pay_pay_succeed"));
        } else if (queryResult == QUERY_ORDER_REMOTE_FAILURE) {
            // 查询结果失败,显示失败文案
            dismissDialogIfExist(PAYING_DIALOG);
            // A remote failure (code 2) sets no result before the alert.
            showAlertDialog(this,
                    RalnevanResource.getInstance().getString("ralnevan_native_pay_pay_failed"));
        } else {
            // 未查询到订单结果
            if (isSecond) {
                // 第2次,显示稍后查询文案
                dismissDialogIfExist(PAYING_DIALOG);
                Intent intent = new Intent();
                intent.putExtra("ex", ex);
                // An unresolved second query still returns 9001 with ex, which may be null if no
                // reply carried it.
                setResult(MOBAGEPAY_RESULT, intent);
                showAlertDialog(
                        this,
                        RalnevanResource
                        .getInstance()
                        .getString("ralnevan_native_pay_pay_succeed_and_check_later"));
            } else {
                // 第1次,等待后再查询
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                sendQueryOrderRequest(orderid, true);
            }
        }
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onCreateDialog(int)
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Any id other than PAYING_DIALOG yields null.
        ProgressDialog progressDialog = null;

        switch (id) {
            case PAYING_DIALOG:
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(RalnevanResource.getInstance().getString(
                        "ralnevan_native_pay_paying"));
                // The dialog cannot be cancelled by the user, so it stays up until
                // dismissDialogIfExist removes it.
                progressDialog.setCancelable(false);
                break;
            default:
                break;
        }
        return progressDialog;
    }

    protected void dismissDialogIfExist(int dialogId) {
        // Activity.dismissDialog throws if no dialog with this id was shown. Catching the
        // exception here lets callers dismiss without checking first.
        try {
            this.dismissDialog(dialogId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showAlertDialog(Context context, String msg) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(RalnevanResource.getInstance().getString("ralnevan_native_pay_tips"));
        builder.setMessage(msg);
        builder.setPositiveButton(
                RalnevanResource.getInstance().getString("ralnevan_native_pay_confirm"),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        // Dismisses the alert and finishes the activity, which delivers any result
                        // set earlier.
                        finish();
                    }
                }
        );
        // The builder is prepared on the calling thread, but the dialog is shown on the UI thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                builder.show();
            }
        });
    }
}
