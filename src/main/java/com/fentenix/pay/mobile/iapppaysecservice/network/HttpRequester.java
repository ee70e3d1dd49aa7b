/*
 * Sends a JSON request to a gateway service and returns the reply, together with its Body-Sign
 * response header, as a ServerResponse. sendRequest picks one of two transports through
 * needsProxy. When a system proxy applies, it posts with Apache HttpClient in postJson. Otherwise
 * it opens an HttpURLConnection in openConnection, checks the status in openInputStream and reads
 * the body with readStream. The reply is parsed by BaseResponse before the signature header is
 * read, and the connection and httpResponse fields carry the transport object from the sending
 * step to that header lookup within the same call.
 */
package com.fentenix.pay.mobile.iapppaysecservice.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;

public final class HttpRequester {
    /**
     * Used only to reach the connectivity service in needsProxy.
     */
    private Context context;

    /**
     * Connection of the direct path, kept so sendRequest can read its Body-Sign header and
     * disconnect it on failure.
     */
    private HttpURLConnection connection = null;

    /**
     * Stream last opened by openInputStream; it is closed and reset to null when opening fails.
     */
    private InputStream responseStream = null;

    private ServerResponse result = null;

    private HttpClient httpClient=null;
    private HttpPost httpPost=null;    //设置Post的参数
    /**
     * Reply of the last postJson call; sendRequest reads its Body-Sign header on the proxy path.
     */
    private HttpResponse httpResponse=null;

    public HttpRequester(Context context) {
        this.context = context;
    }

    /**
     * 根据服务端回执的HTTP响应码判断并生成从服务端获取的数据的输入流
     *
     * @param connection 网络连接
     * @return 从服务端获取的数据的输入流
     * @throws IOException
     */
    private InputStream openInputStream(HttpURLConnection connection) throws IOException {
        // Accepts only 200 and 302. Any other code, or a failure while reading the code or the
        // stream, closes whatever stream the field holds and rethrows, so the caller gets either
        // an open stream or an IOException.
        try {
            int responseCode = connection.getResponseCode();
            // A 404, for example, becomes an IOException whose message ends with "response code =
            // 404".
            if (responseCode != 200 && responseCode != 302)
                throw new IOException("connecting to the server error occurs,response code = " + responseCode);
            responseStream = connection.getInputStream();
        } catch (IOException e) {
            try {
                if (responseStream != null) {
                    responseStream.close();
                    responseStream = null;
                }
            } catch (Exception ignored) {
            }
            throw e;
        }
        return responseStream;
    }

    /**
     * 读取输入流的内容并将其转为字符串
     *
     * @param in 要读取的输入流
     * @return 字符串
     */
    private static String readStream(InputStream in) {
        // Reads line by line with the platform default charset and joins the lines with no
        // separator, so line breaks are dropped; a null stream or any read error gives null rather
        // than an exception.
        try {
            if (in != null) {
                BufferedReader br = new BufferedReader(new InputStreamReader(in));
                StringBuffer content = new StringBuffer();
                String line = new String("");
                do {
                    line = br.readLine();
                    if (line == null)
                        break;
                    content.append(line);
                } while (true);
                return content.toString();
            } else {
                return null;
            }
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * 建立一个连接，但是还没真正把参数传输给服务器
     *
     * @param srvName 服务名
     * @param headers 可选，http请求头信息
     * @param content 可选，传输给服务器的字节数据
     * @param urls    可选，传输给服务器的地址数据
     * @return 链接
     */
    private HttpURLConnection openConnection(String srvName, Hashtable headers, byte[] content, String... urls) {
        // The base address comes from a system property with a built-in default, and the service
        // name is appended directly, so a gateway ending in a slash plus srvName "query" yields a
        // URL ending in "/query".
        String gateway = System.getProperty("fentenix.gateway", "http://gateway.example:9988/");
        String url = gateway + srvName;
        // A first entry in urls replaces the gateway address entirely.
        if (urls != null && urls.length > 0) {
            url = urls[0];
        }

        OutputStream outstream = null;
        HttpURLConnection connection = null;

        try {
            // When needsProxy holds, the connection goes through the system's default HTTP proxy
            // host and port.
            if (needsProxy()) {
                String proxyIp = android.net.Proxy.getDefaultHost();
                int proxyPort = android.net.Proxy.getDefaultPort();

                Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyIp, proxyPort));
                connection = (HttpURLConnection) new URL(url).openConnection(proxy);

            } else {
                connection = (HttpURLConnection) new URL(url).openConnection();
            }

            // Every request is a binary POST with 30-second connect and read timeouts.
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);

            if (null != headers) {
                Enumeration keyElements = headers.keys();
                while (keyElements.hasMoreElements()) {
                    String key = (String) keyElements.nextElement();
                    String value = (String) headers.get(key);
                    connection.setRequestProperty("Body-Sign", value);
                }
            }

            // Content-Length is set from the byte count before the body is written; with null
            // content no body is written.
            if (content != null) {
                connection.setRequestProperty("Content-Length", Integer.toString(content.length));
                outstream = connection.getOutputStream();
                outstream.write(content, 0, content.length);
            }
        } catch (Exception e) {

        } finally {
            // Only the output stream is closed here; the connection stays open so openInputStream
            // can read the reply. An exception above returns the connection as far as it was
            // built, or null if it was never opened.
            try {
                if (outstream != null)
                    outstream.close();
            } catch (IOException ignored) {
            }
        }

        return connection;
    }

    /**
     * 判断当前手机环境是否需要设置代理
     *
     * @return true表示需要设置代理
     */
    private boolean needsProxy() {
        // Returns false on Wi-Fi; on any other network, or with no active network, a proxy is used
        // exactly when the system reports a default proxy host.
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connMgr.getActiveNetworkInfo();

        if ((info != null) && (info.getType() == ConnectivityManager.TYPE_WIFI)) {
            return false;
        } else {
            return android.net.Proxy.getDefaultHost() != null;
        }
    }

    private String postJson(String url, String json, Hashtable headers){
        String strResult = null;
        // A fresh HttpClient with 30-second connection and socket timeouts is built on every call,
        // and the client, request and reply are kept in fields.
        httpPost = new HttpPost(url);
        HttpParams params= new BasicHttpParams();
        params.setParameter("charset", "UTF-8");
        HttpConnectionParams.setConnectionTimeout(params, 30000);
        HttpConnectionParams.setSoTimeout(params, 30000);
        httpClient= new DefaultHttpClient(params);

        try {
            httpPost.addHeader("Content-Type","application/json");
            httpPost.addHeader("charset", "UTF-8");
            StringEntity se = new StringEntity(json,"UTF-8");
            httpPost.setEntity(se);
            if(null != headers){
                Enumeration keyElements = headers.keys();
                while (keyElements.hasMoreElements()) {
                    String key = (String) keyElements.nextElement();
                    String value =(String) headers.get(key);
                    httpPost.setHeader("Body-Sign", value);
                }
            }

            // The body is returned only for status 200, and null for any other status; any
            // exception, including a network failure, is rethrown wrapped in a RuntimeException.
            httpResponse=httpClient.execute(httpPost);
            int statusCode=httpResponse.getStatusLine().getStatusCode();
            //若状态码为200 ok
            if(statusCode==200)
            {
                //请求体内容
                 strResult= EntityUtils.toString(httpResponse.getEntity());
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return strResult;
    }

    /**
     * 访问服务器
     *
     * @param srvName 服务名
     * @param json 字符串
     * @param headers http请求信息
     *
     * @return 服务端回复的数据
     * @throws IOException
     */
    public final ServerResponse sendRequest(String srvName, String json, Hashtable headers) throws IOException {
        // The URL is built from the same property as in openConnection. A URL without "://" or not
        // starting with "http" fails with IllegalArgumentException before any network use.
        String gateway = System.getProperty("fentenix.gateway", "http://gateway.example:9988/");
        String url = gateway + srvName;

        int index = url.indexOf("://");
        if (index == -1) {
            throw new IllegalArgumentException(url + " is not an right http url,no '://'");
        }
        if (!url.startsWith("http")){
            throw new IllegalArgumentException(url + " is not an right http url,no \"http\"");
        }

        try {
            String responseString ="";
            // The choice is kept in a local so the signature header is later read from the same
            // transport that carried the request.
            boolean needsProxy = needsProxy();
            if (needsProxy) {
                url = gateway + srvName;
                responseString = postJson(url, json, headers);
            } else {
                // 直连失败时直接返回空，不做连接清理
                try {
                    // The JSON is sent as UTF-8 bytes; any failure on this path, including a
                    // status other than 200 or 302, ends the call with null.
                    connection = openConnection(srvName, headers, json.getBytes("UTF-8"));
                    InputStream in = openInputStream(connection);

                    if (connection == null)
                        return null;

                    responseString = readStream(in);
                } catch (Exception ex) {
                    return null;
                }
            }

            // A parseStatus of 32768 returns a ServerResponse holding only the raw body and that
            // status, with no signature.
            BaseResponse response = new BaseResponse();
            response.parse(responseString);
            if(response.parseStatus == 32768) {
                ServerResponse errorResult = new ServerResponse(responseString);
                errorResult.setParseStatus(32768);
                return errorResult;
            }

            String responseHeaderSign;

            // On the proxy path the first Body-Sign header of the HttpClient reply is used; when
            // none is present, the array lookup throws and the outer catch leads to a null return.
            if (needsProxy)
                responseHeaderSign = httpResponse.getHeaders("Body-Sign")[0].getValue();
            else
                responseHeaderSign = connection.getHeaderField("Body-Sign");

            result = new ServerResponse(responseHeaderSign, responseString);
            return result;
        } catch (Exception ex) {
            // Any failure from parsing onward disconnects and clears the connection field, and the
            // method then falls through to return null.
            try {
                if (connection != null)
                    connection.disconnect();
            } catch (Exception ignored) {
            } finally {
                if (connection != null)
                    connection.disconnect();
                connection = null;
            }
        }

        return null;
    }
}
