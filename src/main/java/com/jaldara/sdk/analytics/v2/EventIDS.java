/*
 * A fixed catalog of analytics events, each pairing a category number with an event id;
 * Analyticser uses the pair as query parameters and LocalCache as the cache file name.
 */
package com.jaldara.sdk.analytics.v2;

public class EventIDS {
    /**
     * 类别标识
     */
    private static final String NUM_BASE = "SDK100000";
    private static final String NUM_USERACTION = "SDK101000";
    private static final String NUM_PAY = "SDK102000";
    private static final String NUM_CLICK = "SDK103000";
    /**
     * Each event id repeats its category's middle digits, e.g. PAY_SUCCESS is 102003 under
     * SDK102000.
     */
    public static final Event BASE_OPEN_GAME = new Event(NUM_BASE, "100001");// 游戏启动
    public static final Event BASE_CLOSE_GAME = new Event(NUM_BASE, "100002");// 游戏退出
    public static final Event BASE_OPEN_SDK = new Event(NUM_BASE, "100003");// 打开SDK
    public static final Event BASE_CLOSE_SDK = new Event(NUM_BASE, "100004");// 关闭SDK
    public static final Event USERACTION_LOGIN = new Event(NUM_USERACTION,
            "101001");// 登录
    public static final Event PAY_ENTER = new Event(NUM_PAY, "102001");// 进入支付
    public static final Event PAY_CLICK = new Event(NUM_PAY, "102002");// 选择支付渠道
    public static final Event PAY_SUCCESS = new Event(NUM_PAY, "102003");// 支付成功
    public static final Event PAY_ERROR = new Event(NUM_PAY, "102004");// 支付失败
    public static final Event CLICK_LOGIN = new Event(NUM_CLICK, "103001");// 快速登录
    public static final Event CLICK_ONKEY = new Event(NUM_CLICK, "103002");// 一键游戏

    /**
     * Event has public setters, so changing one of the shared constants above changes it for every
     * later caller.
     */
    public static class Event {
        private String number;
        private String eventid;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getEventid() {
            return eventid;
        }

        public void setEventid(String eventid) {
            this.eventid = eventid;
        }

        /**
         * Values are not checked; a null is concatenated into the URL and file name as the text
         * null.
         */
        public Event(String number, String eventid) {
            super();
            this.number = number;
            this.eventid = eventid;
        }

    }
}
