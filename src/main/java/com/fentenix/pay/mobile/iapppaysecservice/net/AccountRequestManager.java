/*
 * Sends account, charge and passport protocol requests off the UI thread and hands each parsed
 * reply to a caller's ResultCallback. Each public request method stamps the request with the
 * current token id and a number from the shared sequence, then wraps request, method name, an
 * empty response of the expected type and the callback in a RequestHolder. It then starts a
 * RequestTask, which checks the network on the UI thread, waits for the pricing pre-fetch, and
 * signs and posts the encoded body in the background. The task parses the reply into the holder's
 * response and calls back on the UI thread. Failures replace the holder's response with a
 * dedicated response type and result code: -2 no network, 9999 pricing wait failed, -99 no reply,
 * -1 exception, 996 bad signature.
 */
package com.fentenix.pay.mobile.iapppaysecservice.net;

import android.os.AsyncTask;

import com.fentenix.openid.PreGettingDataTask;
import com.fentenix.openid.http.OpenIdManager;
import com.fentenix.pay.analytics.AnalyticsTracker;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest;
import com.fentenix.pay.mobile.protocol.request.ChargeListRequest;
import com.fentenix.pay.mobile.protocol.request.KeyedRequest;
import com.fentenix.pay.mobile.protocol.request.OrderRequest;
import com.fentenix.pay.mobile.protocol.request.PassportRequest;
import com.fentenix.pay.mobile.protocol.request.PayOrder;
import com.fentenix.pay.mobile.protocol.request.PayRequest;
import com.fentenix.pay.mobile.protocol.request.PricingRequest;
import com.fentenix.pay.mobile.protocol.request.Request;
import com.fentenix.pay.mobile.protocol.request.RequestParams;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.ChargeResponse;
import com.fentenix.pay.mobile.protocol.response.OrderInfo;
import com.fentenix.pay.mobile.protocol.response.PassportResponse;
import com.fentenix.pay.mobile.protocol.response.PayDetailResponse;
import com.fentenix.pay.mobile.protocol.response.PayRequestResponse;
import com.fentenix.pay.mobile.protocol.response.PayResponse;
import com.fentenix.pay.mobile.protocol.response.PayResultResponse;
import com.fentenix.pay.mobile.protocol.response.RefundResponse;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;
import com.fentenix.pay.mobile.iapppaysecservice.callback.ResultCallback;
import com.fentenix.pay.mobile.iapppaysecservice.network.HttpRequester;
import com.fentenix.pay.mobile.iapppaysecservice.http.HttpResponse;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AppInstallChecker;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.KeyProvider;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PrefsStore;

import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicInteger;

public final class AccountRequestManager {
    /**
     * Static counter behind nextId(); the values it hands out stay within 1..10000.
     */
    private static AtomicInteger sequence = new AtomicInteger(1);

    /**
     * Created eagerly, and the constructor is private, so getInstance() always returns this one
     * object.
     */
    private static AccountRequestManager instance = new AccountRequestManager();
    
    /**
     * Created lazily by a RequestTask on its first command 1 request and then kept on the manager,
     * so later tasks reuse it.
     */
    private PrefsStore desClient = null;

    private AccountRequestManager() {
    }

    public static synchronized AccountRequestManager getInstance() {
        return instance;
    }

    /**
     * Synchronized so the range check, the reset and the increment act as one step across threads.
     * At 10000 the call returns 10000 and leaves 10001; the next call sees 10001 > 10000, resets,
     * and returns 1.
     */
    private static synchronized int nextId() {
        if (sequence.get() > 10000 || sequence.get() <= 0) {
            sequence.set(1);
        }
        return sequence.getAndIncrement();
    }

    public final void requestCharge(PayHubController hub, ChargeRequest req,
            ResultCallback callback) {
        // The token id is read when the method is called, so a token stored later does not reach a
        // request already queued.
        req.setTokenId(OpenIdManager.getInstance().getTOKEN_ID());
        req.setSequence(nextId());

        // The response object passed here fixes how the reply body is parsed, and "account" is
        // passed unchanged to HttpRequester.sendRequest as the method.
        RequestHolder job = new RequestHolder(hub, "account", req,
                new ChargeResponse(), callback);
        new RequestTask(job).execute();
    }

    public final void requestChargeList(PayHubController hub, ChargeListRequest req,
            ResultCallback callback) {
        // Logs only whether a token id is present, never its value.
        Logger.log("tokenid: " + (OpenIdManager.getInstance().getTOKEN_ID() != null ? "<set>" : "null"));
        req.setTokenId(OpenIdManager.getInstance().getTOKEN_ID());
        req.setSequence(nextId());

        RequestHolder job = new RequestHolder(hub, "account", req, new OrderInfo(), callback);
        new RequestTask(job).execute();
    }
    
    public final void requestParams(PayHubController hub, RequestParams req,
            ResultCallback callback) {
        req.setTokenId(OpenIdManager.getInstance().getTOKEN_ID());
        req.setSequence(nextId());
        RequestHolder job = new RequestHolder(hub, "account", req,
                new PayResponse(), callback);
        new RequestTask(job).execute();
    }

    public final void requestPay(PayHubController hub, PayRequest req, ResultCallback callback) {
        req.setTokenId(OpenIdManager.getInstance().getTOKEN_ID());
        req.setSequence(nextId());

        // Unlike the account calls, pay requests go out under the "charge" method.
        RequestHolder job = new RequestHolder(hub, "charge", req,
                new PayRequestResponse(), callback);
        new RequestTask(job).execute();
    }

    public final void requestOrder(PayHubController hub, OrderRequest req,
            ResultCallback callback) {
        req.setTokenId(OpenIdManager.getInstance().getTOKEN_ID());
        req.setSequence(nextId());
        // Pay mode is forced to "0" whatever the caller set before.
        req.setPayMode("0");
        RequestHolder job = new RequestHolder(hub, "account", req,
                new RefundResponse(), callback);
        new RequestTask(job).execute();
    }

    public final void requestPricing(PayHubController hub, PricingRequest req,
            ResultCallback callback) {
        req.setTokenId(OpenIdManager.getInstance().getTOKEN_ID());
        req.setSequence(nextId());
        RequestHolder job = new RequestHolder(hub, "charge", req,
                new PayDetailResponse(), callback);
        new RequestTask(job).execute();
    }

    public final void requestPayOrder(PayHubController hub, PayOrder req,
            ResultCallback callback) {
        req.setTokenId(OpenIdManager.getInstance().getTOKEN_ID());
        req.setSequence(nextId());
        RequestHolder job = new RequestHolder(hub, "account", req,
                new PayResultResponse(), callback);
        new RequestTask(job).execute();
    }

    public final void requestPassport(PayHubController hub, PassportRequest req,
            ResultCallback callback) {
        req.setTokenId(OpenIdManager.getInstance().getTOKEN_ID());
        req.setSequence(nextId());

        RequestHolder job = new RequestHolder(hub, "passport", req,
                new PassportResponse(), callback);
        new RequestTask(job).execute();
    }

    /**
     * The query and send methods below only delegate, so any change to stamping or dispatch
     * belongs in the methods above.
     */
    public final void queryPricing(PayHubController hub, PricingRequest req, ResultCallback callback) {
        requestPricing(hub, req, callback);
    }

    public final void queryChargeList(PayHubController hub, ChargeListRequest req, ResultCallback callback) {
        requestChargeList(hub, req, callback);
    }

    public final void sendPayRequest(PayHubController hub, PayRequest req, ResultCallback callback) {
        requestPay(hub, req, callback);
    }

    public final void send(PayHubController hub, PassportRequest req, ResultCallback callback) {
        requestPassport(hub, req, callback);
    }

    /**
     * An inner, not static, class so it can reach the manager's shared desClient; one task serves
     * one RequestHolder.
     */
    final class RequestTask extends AsyncTask<Object, Object, Object> {
        private RequestHolder holder;
        /**
         * Set in onPreExecute on the UI thread before doInBackground runs; it gates both the
         * background send and the final callback.
         */
        private boolean connected = false;
        /**
         * Captured once, so the outgoing signature and the reply check in executeRequest use the
         * same random key even if OpenIdManager's changes meanwhile.
         */
        private String randomKey;

        public RequestTask(RequestHolder h) {
            this.holder = h;
            randomKey = OpenIdManager.getInstance().getRANDOM_KEY();
        }

        private Void executeRequest() {
            // Blocks until the pricing pre-fetch ends; on a false return nothing is sent and the
            // caller gets result 9999.
            if (!PreGettingDataTask.getInstance().waitPricingFinish()) {
                holder.response = new TimeoutResponse(this);
                holder.response.setResult(9999);
            } else {
                // Runs before encode() below, so any change it makes to the request is in the body
                // that gets signed.
                PreGettingDataTask.getInstance().freshJsonPackage(holder.request);

                // When offline, onPreExecute has already delivered the -2 result, so the
                // background step does nothing.
                if (connected) {
                    // retryDelay is in milliseconds and starts at 0, so there is no pause unless a
                    // caller raises it; an interrupt just ends the pause early.
                    if (holder.retryDelay > 0) {
                        try {
                            Thread.sleep(holder.retryDelay);
                        } catch (Exception ex) {
                        }
                    }

                    try {
                        HttpRequester requester = new HttpRequester(holder.hub.activity);

                        String cryptData = null;
                        try {
                            // If encoding throws, cryptData stays null and the flow goes on; a
                            // later throw in signing or sending leaves resp null and yields the
                            // -99 result.
                            cryptData = holder.request.encode();
                        } catch (Exception e) {
                            Logger.log("YeepayManager", "doInBackground()", e.toString());
                        }

                        Logger.log("YeepayManager", "doInBackground()", "request CommandID = "
                                + holder.request.commandId + "  and this is response CommandID = "
                                + holder.response.getCode());

                        Logger.log("req=" + cryptData);
                        HttpResponse resp = null;

                        try {
                            Hashtable ht = new Hashtable();
                            String sign = null;
                            

                            // The signing scheme depends on the command id: 1 encrypts the body
                            // digest with the two KeyProvider keys, 769 encrypts it with the
                            // request's own key, and any other id digests the body wrapped in the
                            // random key.
                            if (1 == holder.request.commandId) {

                                // signed with the keys from KeyProvider
                                String digest = DesProxy.digest(cryptData);
                                
                                if (desClient == null) {
                                    desClient = new PrefsStore(holder.hub.activity);
                                }
                                
                                
                                sign = DesProxy.encrypt(digest,KeyProvider.getInstance().getKey1(),
                        				KeyProvider.getInstance().getKey2());

                            } else if (769 == holder.request.commandId) {

                                // Any command 769 request is expected to be a KeyedRequest; a
                                // ClassCastException here is caught below and ends as result -99.
                                KeyedRequest keyReq = (KeyedRequest) holder.request;

                                String digest = DesProxy.digest(cryptData);

                                sign = DesProxy.encryptWithKey(digest, keyReq.key);

                            } else {

                                // For random key K and body B this signs the digest of K + B + K.
                                sign = DesProxy.digest(randomKey + cryptData + randomKey);
                            }

                            // The signature travels in the Body-Sign header next to the encoded
                            // body.
                            ht.put("Body-Sign", sign);

                            resp = requester.sendRequest(holder.method, cryptData, ht);

                        } catch (Exception e) {

                            Logger.log("YeepayManager", "doInBackground()", e.toString());
                        }

                        if (resp != null) {
                            String retStr = resp.getBody();

                            Logger.log("resp=" + retStr);

                            Logger.log("YeepayManager", "doInBackground()",
                                    "respones CommandID = " + holder.response.getCode()
                                            + "  and this is request CommandID = "
                                            + holder.request.commandId);

                            // Fills the response object the caller's method chose; a parse
                            // exception reaches the outer catch and becomes result -1.
                            holder.response.parse(retStr);

                            // The parsed command code is copied onto the HTTP response before
                            // verifySign runs.
                            resp.setCode(holder.response.getCode());

                            // successful responses must carry a valid signature
                            if (32785 != holder.response.getCode()
                                    && holder.response.getResult() == 0) {
                                if (!resp.verifySign(randomKey)) {
                                    // A failed check discards the parsed data and reports result
                                    // 996 instead.
                                    holder.response = new SignErrorResponse(this);
                                    holder.response.setResult(996);
                                }
                            }
                        } else {
                            // Logs the same event id as the connected path in onPreExecute.
                            AnalyticsTracker.getInstance(holder.hub.activity).track(1102);

                            Logger.log("YeepayManager", "doInBackground()", "no response!!");
                            holder.response = new NoResponseResponse(this);
                            holder.response.setResult(-99);
                        }
                    } catch (Exception e) {
                        // Any other exception in this block, parse errors included, reports result
                        // -1.
                        holder.response = new ExceptionResponse(this);
                        holder.response.setResult(-1);
                    }
                }
            }
            // Always null; the outcome travels in holder.response.
            return null;
        }

        @Override
        protected Object doInBackground(Object... params) {
            return executeRequest();
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            Logger.log("netConnect = " + connected);
            // Skipped when offline because onPreExecute already called back, so each caller gets
            // one result.
            if (connected && holder != null && holder.callback != null) {
                holder.callback.onResult(holder.response);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so executeRequest sees the final value.
            connected = AppInstallChecker.isNetworkAvailable(holder.hub.activity);
            if (!connected) {
                Logger.log("YeepayManager", "onPreExecute()",
                        "Network invalid, return RetCode = -2");
                holder.response = new NetworkErrorResponse(this);
                holder.response.setResult(-2);
                // Delivered at once on the UI thread; executeRequest then sends nothing.
                holder.callback.onResult(holder.response);
            } else {

                AnalyticsTracker.getInstance(holder.hub.activity).track(1102);

            }
        }
    }

    /**
     * Per-request state shared by the UI-thread and background steps of one RequestTask; the task
     * may swap the response for an error response before the callback reads it.
     */
    static final class RequestHolder {
        public PayHubController hub;
        public String method;
        public Request request;
        public BaseResponse response;
        public ResultCallback callback;
        /**
         * Pause in milliseconds before sending; nothing in this class sets it above 0.
         */
        public int retryDelay = 0;

        public RequestHolder(PayHubController hub, String method, Request request,
                BaseResponse response, ResultCallback callback) {
            this.hub = hub;
            this.method = method;
            this.request = request;
            this.response = response;
            this.callback = callback;
        }
    }

}
