// Stands in for the pay gateway (billing and sign-in service) the SDK posts to: "passport", "charge" and
// "account" on loopback. It answers unpaid: new accounts have no coins and orders stay unpaid until a test
// calls credit(user, coins) or markPaid(orderId).
package paygateway;

import android.os.AsyncTask;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Requests are the SDK's JSON (keys = field names, commandId, tokenId) with a Body-Sign header; answers carry
 * code 0x8000|commandId, result (0 ok) and retMessage, signed MD5(randomKey+body+randomKey). The gateway key
 * (KEY_SEQ, keyExponent, keyModulus) goes to the client's prefs key_seq/key_exponent/key_modulus; the client
 * encrypts its random key and signs the token request with it. app(appId) issues an app key "exponent+modulus";
 * pricing hands its private half out as respKey/modKey, so result signs open only with that app key.
 * Other order kinds: on(commandId, handler) with newOrder(session, kind, amount).
 */
public final class PayGateway {
	public interface Handler {
		JSONObject answer(JSONObject req, Session session) throws Exception;
	}

	public static final class Account {
		public String key, userDc, name, password;
		public int balance, isActive;
	}

	public static final class Order {
		public String id, kind, appId;
		public Account account;
		public int amount, status; // 0 unpaid, 1 paid, other failed
		public JSONObject request; // a card or channel order's request
	}

	public static final class Session {
		public String tokenId, randomKey, appId;
		public Account account;
		/** The order of the last pricing: the coin pay's order when it names no pending order. */
		public Order order;
		/** The last pricing's ware and its count, which the recharge list answers too. */
		public String title, subtitle;
	}

	public static final String KEY_SEQ = "1";
	private static final SecureRandom RANDOM = new SecureRandom();
	private final HttpServer server;
	private final BigInteger[] key = rsa();
	public final String keyExponent = key[0].toString(), keyModulus = key[2].toString();
	/** Pay types the pricing answer offers (PayItem JSON); type 7 gets the account's balance. */
	public final List<JSONObject> payTypes = new ArrayList<JSONObject>();
	/** The recharge list (OrderFeeItem JSON). */
	public final List<JSONObject> rechargeList = new ArrayList<JSONObject>();
	/** Wares ("appId|waresId") the gateway answers "no need to pay" for. */
	public final List<String> owned = new ArrayList<String>();
	public int syncMode = 1;
	public final Map<String, Order> orders = new HashMap<String, Order>();
	private final Map<String, Account> accounts = new HashMap<String, Account>();
	private final Map<String, Session> sessions = new HashMap<String, Session>();
	private final Map<String, BigInteger[]> apps = new HashMap<String, BigInteger[]>();
	private final Map<Integer, Handler> handlers = new HashMap<Integer, Handler>();
	private int next = 1;

	public PayGateway() throws Exception {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::serve);
		server.start();
		payTypes.add(new JSONObject().put("type", 7).put("name", "应用豆").put("chargePoint", 100));
		on(1, (req, s) -> new JSONObject().put("tokenId", s.tokenId));
		on(513, this::passport);
		on(258, this::pricing);
		on(4, (req, s) -> new JSONObject().put("feeItems", new JSONArray(rechargeList)).put("title", s.title).put("subtitle", s.subtitle)
				.put("orderId", s.order == null ? null : s.order.id).put("transactionId", s.order == null ? null : s.order.id));
		on(5, this::coinPay);
		on(8, this::result);
		on(3, this::card);
		on(9, this::channelOrder);
		on(257, (req, s) -> new JSONObject().put("orderId", newOrder(s, "pay" + req.optInt("typeId"), 0).id));
	}

	/** The base URL for the fentenix.gateway property. */
	public String url() {
		return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
	}

	/**
	 * Stops once the app's requests in flight have their answers: they run one at a time on AsyncTask's serial executor,
	 * which outlives a test, so a pay query still running would otherwise hold it or answer into the next test.
	 */
	public void stop() {
		FutureTask<Void> last = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(last);
		try {
			last.get();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		server.stop(0);
	}

	public void on(int commandId, Handler handler) {
		handlers.put(commandId, handler);
	}

	/** The app key "exponent+modulus" the gateway holds for appId. */
	public synchronized String app(String appId) {
		if (!apps.containsKey(appId)) {
			apps.put(appId, rsa());
		}
		return apps.get(appId)[0] + "+" + apps.get(appId)[2];
	}

	/** The account of a user name, or of a device (its IMSI, else IMEI, "" when it has none); a new one is named "用户n". */
	public synchronized Account account(String user) {
		Account a = accounts.get(user);
		if (a == null) {
			a = new Account();
			a.key = user;
			a.name = "用户" + next;
			a.userDc = "dc" + next++;
			accounts.put(user, a);
		}
		return a;
	}

	/** A registered (active) account that logs in by name and password. */
	public synchronized Account register(String name, String password) {
		Account a = account(name);
		a.name = name;
		a.password = password;
		a.isActive = 1;
		return a;
	}

	public synchronized void credit(String user, int coins) {
		account(user).balance += coins;
	}

	/** Paid; a paid recharge order credits its account. */
	public synchronized void markPaid(String orderId) {
		Order o = orders.get(orderId);
		o.status = 1;
		if (o.kind.startsWith("charge") && o.account != null) {
			o.account.balance += o.amount;
		}
	}

	public synchronized Order newOrder(Session s, String kind, int amount) {
		Order o = new Order();
		o.id = "GW" + next++;
		o.kind = kind;
		o.appId = s.appId;
		o.account = s.account;
		o.amount = amount;
		orders.put(o.id, o);
		return o;
	}

	/**
	 * A pay channel's order (Alipay by payMode, UnionPay by requestType, the others by payType; Alipay and Tenpay pay or
	 * recharge): its number, and the tokens its pay page opens with (UnionPay's plug-in the xml, one-click pay the payInfo).
	 */
	private JSONObject channelOrder(JSONObject req, Session s) throws Exception {
		int alipay = req.optInt("payMode"), type = alipay != 0 ? alipay : req.optInt("payType") + req.optInt("requestType");
		boolean charge = alipay != 0 ? req.optString("extraInfo").isEmpty() : (type == 9 || type == 21) && req.optString("payDetail").isEmpty();
		String kind = (charge ? "charge" : "pay") + type;
		int amount = Math.max(req.optInt("payAmount"), Math.max(req.optInt("amount"), Math.max(req.optInt("channelId"), req.optInt("price"))));
		Order o = newOrder(s, kind, amount);
		o.request = req;
		String id = o.id;
		return new JSONObject().put("orderId", id).put("tradeNo", id).put("tokenId", "TK" + id).put("requestToken", "RT" + id)
				.put("orderNo", id).put("payInfo", "orderId=" + id).put("xml", "<upomp><merchantOrderId>" + id + "</merchantOrderId></upomp>");
	}

	private JSONObject passport(JSONObject req, Session s) throws Exception {
		JSONObject data = req.optJSONObject("accountData");
		if (data != null) { // activate the session's device account under the registered name
			if (s.account == null || accounts.containsKey(data.getString("userName"))) {
				return fail(1, "用户名已存在");
			}
			s.account.name = s.account.key = data.getString("userName");
			s.account.password = DesProxy.decrypt(data.getString("password"), s.randomKey);
			s.account.isActive = 1;
			accounts.put(s.account.name, s.account);
		} else if (!req.optString("userName").isEmpty()) {
			Account a = accounts.get(req.getString("userName"));
			if (a == null || a.password == null || !a.password.equals(DesProxy.decrypt(req.getString("password"), s.randomKey))) {
				return fail(102, "用户名或密码错误");
			}
			s.account = a;
		} else if (!req.optString("userDc").isEmpty()) {
			s.account = null;
			for (Account a : accounts.values()) {
				s.account = a.userDc.equals(req.getString("userDc")) ? a : s.account;
			}
			if (s.account == null) {
				return fail(101, "账户不存在");
			}
		} else {
			s.account = account(DesProxy.decrypt(req.getString("encryptedImsi"), s.randomKey));
		}
		return new JSONObject().put("userDc", s.account.userDc).put("loginName", s.account.name)
				.put("isActive", s.account.isActive).put("balance", s.account.balance);
	}

	private JSONObject pricing(JSONObject req, Session s) throws Exception {
		String appId = req.optString("appId");
		if (!apps.containsKey(appId)) {
			return fail(1, "应用不存在");
		}
		if (req.optInt("waresId") == 0) { // the prefetch asks for the app's pay types only
			return new JSONObject().put("payItems", items(s));
		}
		int count = Math.max(1, req.optInt("quantity")), price = req.optInt("price") * count;
		String name = "商品" + req.optInt("waresId"), desc = count + "份，共" + String.format("%.2f元", price / 100.0);
		JSONObject answer = new JSONObject().put("respKey", DesProxy.encrypt(apps.get(appId)[1].toString(), s.randomKey))
				.put("modKey", DesProxy.encrypt(apps.get(appId)[2].toString(), s.randomKey))
				.put("productName", name).put("syncMode", syncMode);
		if (owned.contains(appId + "|" + req.optInt("waresId"))) {
			return answer.put("pricingType", 5).put("pricingTime", "20260101000000");
		}
		s.appId = appId;
		s.order = newOrder(s, "pricing", price);
		s.title = name;
		s.subtitle = desc;
		JSONArray items = items(s);
		String detail = ""; // each pay type offered with its fee: "type:fen#type:fen"
		for (int i = 0; i < items.length(); i++) {
			detail += (i > 0 ? "#" : "") + items.getJSONObject(i).optInt("type") + ":" + price * items.getJSONObject(i).optInt("chargePoint", 100) / 100;
		}
		// the SMS key: app#ware#order; the card recharge's key and the UnionPay recharge's transaction: the priced order
		return answer.put("orderId", s.order.id).put("payItems", items).put("payTypeDetail", detail).put("productDesc", desc)
				.put("title", name).put("subtitle", desc).put("transactionNo", s.order.id).put("key", s.order.id)
				.put("keyPrefix", appId + "#" + req.optInt("waresId") + "#").put("keySuffix", s.order.id)
				.put("accountInfo", s.account == null ? null : s.account.userDc)
				.put("feeStrategy", new JSONObject().put("id", "fee" + req.optInt("waresId")).put("priceMode", 0).put("basePrice", price)
						.put("description", name + "每份" + String.format("%.2f元", req.optInt("price") / 100.0)));
	}

	private JSONArray items(Session s) throws Exception {
		JSONArray items = new JSONArray();
		for (JSONObject t : payTypes) {
			JSONObject item = new JSONObject(t.toString());
			if (t.optInt("type") == 7 && s.account != null) {
				item.put("balance", s.account.balance).put("amount", s.account.balance);
			}
			items.put(item);
		}
		return items;
	}

	/** A card order: a pay (it carries its pay type) or a recharge (chargeMode); the card pages read its id as orderId, tradeNo or payUrl. */
	private JSONObject card(JSONObject req, Session s) throws Exception {
		Order o = newOrder(s, req.optInt("type") != 0 ? "pay" + req.optInt("type") : "charge" + req.optInt("chargeMode"), req.optInt("amount"));
		o.request = req;
		return new JSONObject().put("orderId", o.id).put("tradeNo", o.id).put("payUrl", o.id);
	}

	private JSONObject coinPay(JSONObject req, Session s) throws Exception {
		Order o = req.optString("pendingOrderNo").isEmpty() ? s.order : orders.get(req.getString("pendingOrderNo"));
		int amount = req.optInt("payAmount");
		if (o == null || s.account == null) {
			return fail(1, "订单不存在");
		}
		if (s.account.balance < amount) {
			return fail(2, "余额不足");
		}
		s.account.balance -= amount;
		o.status = 1;
		return new JSONObject();
	}

	private JSONObject result(JSONObject req, Session s) throws Exception {
		Order o = orders.get(req.optString("orderId"));
		if (o == null) {
			return fail(1, "订单不存在");
		}
		return new JSONObject().put("payStatus", o.status).put("retMessage", o.status > 1 ? "支付失败" : "ok")
				.put("accountBalance", o.account == null ? 0 : o.account.balance);
	}

	private static JSONObject fail(int result, String message) throws Exception {
		return new JSONObject().put("result", result).put("retMessage", message);
	}

	private void serve(HttpExchange ex) throws java.io.IOException {
		String body = read(ex.getRequestBody());
		String sign = ex.getRequestHeaders().getFirst("Body-Sign");
		Session s = null;
		JSONObject answer;
		int command = 0;
		try {
			JSONObject req = new JSONObject(body);
			command = req.getInt("commandId");
			synchronized (this) {
				if (command == 1) {
					s = new Session();
					s.tokenId = "T" + next++;
					s.appId = req.optString("appId");
					s.randomKey = rsaOpen(req.getString("randomKey"), key);
					if (!DesProxy.digest(body).equals(rsaOpen(sign, key))) {
						throw new SecurityException();
					}
					sessions.put(s.tokenId, s);
				} else {
					s = sessions.get(req.optString("tokenId"));
					if (s == null || !DesProxy.digest(s.randomKey + body + s.randomKey).equals(sign)) {
						throw new SecurityException();
					}
				}
				Handler h = handlers.get(command);
				answer = h == null ? fail(1, "unknown command") : h.answer(req, s);
			}
		} catch (Exception e) {
			try {
				answer = fail(e instanceof SecurityException ? 996 : 1, e.toString());
			} catch (Exception never) {
				throw new IllegalStateException(never);
			}
		}
		String text;
		try {
			text = answer.put("code", 0x8000 | command).put("result", answer.optInt("result"))
					.put("retMessage", answer.optString("retMessage", "ok")).toString();
		} catch (org.json.JSONException e) {
			throw new IllegalStateException(e);
		}
		if (s != null) {
			ex.getResponseHeaders().add("Body-Sign", DesProxy.digest(s.randomKey + text + s.randomKey));
		}
		byte[] out = text.getBytes("UTF-8");
		ex.getResponseHeaders().add("Connection", "close"); // one request a connection: no stale keep-alive
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toString("UTF-8");
	}

	/** {e, d, n}. */
	private static BigInteger[] rsa() {
		BigInteger e = BigInteger.valueOf(65537);
		while (true) {
			BigInteger p = BigInteger.probablePrime(384, RANDOM), q = BigInteger.probablePrime(384, RANDOM);
			BigInteger phi = p.subtract(BigInteger.ONE).multiply(q.subtract(BigInteger.ONE));
			if (phi.gcd(e).equals(BigInteger.ONE)) {
				return new BigInteger[] {e, e.modInverse(phi), p.multiply(q)};
			}
		}
	}

	/** The text behind an RSA hex of DesProxy.encrypt(text, e, n). */
	private static String rsaOpen(String hex, BigInteger[] k) throws Exception {
		byte[] data = new BigInteger(hex, 16).modPow(k[1], k[2]).toByteArray();
		int start = data[0] == 0 ? 1 : 0;
		return new String(data, start, data.length - start, "UTF-8");
	}
}
