/*
 * Trades are kept in memory by out_trade_no and transfers by out_biz_no, so a repeated number is
 * refused and nothing outlives the object.
 */
package stubs;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for Alipay's open-API gateway, for tests and tries on this machine; it is not Alipay and
 * moves no money. It answers alipay.trade.create, .query, .cancel and
 * alipay.fund.trans.toaccount.transfer from trades kept in memory, never marks a trade paid, and
 * signs every answer SHA256withRSA with a key pair of its own: give the SDK getPublicKey().
 */
public class AlipayGatewayStub {

	private final HttpServer server;
	private final KeyPair keys;
	private final Map<String, JSONObject> trades = new ConcurrentHashMap<>();
	private final Set<String> transfers = ConcurrentHashMap.newKeySet();
	private final AtomicLong sequence = new AtomicLong();

	/**
	 * Starts listening on 127.0.0.1 at port, or at a free port for 0.
	 */
	public AlipayGatewayStub(int port) throws IOException, GeneralSecurityException {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		keys = generator.generateKeyPair();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/gateway.do", this::handle);
		server.start();
	}

	public String getGatewayUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/gateway.do";
	}

	/** Base64 X.509 public key that the SDK checks the answers' signatures with. */
	public String getPublicKey() {
		return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * Requests are dispatched on the method parameter alone, and app_id and the request's own sign
	 * are never checked here, unlike Alipay's gateway, which refuses a request whose signature
	 * does not verify.
	 */
	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = StubHttp.params(exchange);
		String method = String.valueOf(params.get("method"));
		JSONObject biz = JSONObject.parseObject(params.getOrDefault("biz_content", "{}"));
		JSONObject answer;
		switch (method) {
			case "alipay.trade.create":
				answer = create(biz);
				break;
			case "alipay.trade.query":
				answer = query(biz);
				break;
			case "alipay.trade.cancel":
				answer = cancel(biz);
				break;
			case "alipay.fund.trans.toaccount.transfer":
				answer = transfer(biz);
				break;
			default:
				answer = refuse("isv.invalid-method", "不存在的方法名");
		}
		String content = answer.toJSONString();
		String body = "{\"" + method.replace('.', '_') + "_response\":" + content + ",\"sign\":\"" + sign(content) + "\"}";
		StubHttp.answer(exchange, body);
	}

	private JSONObject create(JSONObject biz) {
		String outTradeNo = biz.getString("out_trade_no");
		if (isEmpty(outTradeNo) || isEmpty(biz.getString("total_amount")) || isEmpty(biz.getString("subject"))) {
			return refuse("ACQ.INVALID_PARAMETER", "缺少必选参数");
		}
		JSONObject trade = new JSONObject(true);
		trade.put("trade_no", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%020d", sequence.incrementAndGet()));
		trade.put("out_trade_no", outTradeNo);
		trade.put("trade_status", "WAIT_BUYER_PAY");
		trade.put("total_amount", new BigDecimal(biz.getString("total_amount")).setScale(2).toPlainString());
		if (trades.putIfAbsent(outTradeNo, trade) != null) {
			return refuse("ACQ.TRADE_HAS_EXIST", "交易已经存在");
		}
		return success("trade_no", trade.getString("trade_no"), "out_trade_no", outTradeNo);
	}

	private JSONObject query(JSONObject biz) {
		JSONObject trade = find(biz);
		if (trade == null) {
			return refuse("ACQ.TRADE_NOT_EXIST", "交易不存在");
		}
		JSONObject answer = success("trade_no", trade.getString("trade_no"), "out_trade_no", trade.getString("out_trade_no"));
		answer.put("trade_status", trade.getString("trade_status"));
		answer.put("total_amount", trade.getString("total_amount"));
		answer.put("buyer_pay_amount", "0.00");
		answer.put("receipt_amount", "0.00");
		return answer;
	}

	private JSONObject cancel(JSONObject biz) {
		JSONObject trade = find(biz);
		if (trade == null) {
			return refuse("ACQ.TRADE_NOT_EXIST", "交易不存在");
		}
		trade.put("trade_status", "TRADE_CLOSED");
		JSONObject answer = success("trade_no", trade.getString("trade_no"), "out_trade_no", trade.getString("out_trade_no"));
		answer.put("retry_flag", "N");
		answer.put("action", "close");
		return answer;
	}

	private JSONObject transfer(JSONObject biz) {
		String outBizNo = biz.getString("out_biz_no");
		BigDecimal amount = biz.getBigDecimal("amount");
		if (isEmpty(outBizNo) || amount == null || amount.signum() <= 0) {
			return refuse("EXCEED_LIMIT_SM_MIN_AMOUNT", "转账金额必须大于0");
		}
		if (!transfers.add(outBizNo)) {
			return refuse("PAYMENT_INFO_INCONSISTENCY", "商户订单号重复");
		}
		JSONObject answer = success("order_id", "2026" + String.format("%028d", sequence.incrementAndGet()), "out_biz_no", outBizNo);
		answer.put("pay_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		return answer;
	}

	private JSONObject find(JSONObject biz) {
		String outTradeNo = biz.getString("out_trade_no");
		return outTradeNo == null ? null : trades.get(outTradeNo);
	}

	private static JSONObject success(String firstKey, String firstValue, String secondKey, String secondValue) {
		JSONObject answer = new JSONObject(true);
		answer.put("code", "10000");
		answer.put("msg", "Success");
		answer.put(firstKey, firstValue);
		answer.put(secondKey, secondValue);
		return answer;
	}

	private static JSONObject refuse(String subCode, String subMsg) {
		JSONObject answer = new JSONObject(true);
		answer.put("code", "40004");
		answer.put("msg", "Business Failed");
		answer.put("sub_code", subCode);
		answer.put("sub_msg", subMsg);
		return answer;
	}

	private static boolean isEmpty(String value) {
		return value == null || value.trim().isEmpty();
	}

	private String sign(String content) {
		try {
			Signature signature = Signature.getInstance("SHA256withRSA");
			signature.initSign(keys.getPrivate());
			signature.update(content.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(signature.sign());
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Starts the stand-in by hand: args[0] is the port (a free one when left out).
	 */
	public static void main(String[] args) throws Exception {
		AlipayGatewayStub stub = new AlipayGatewayStub(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("GATE_WAY=" + stub.getGatewayUrl());
		System.out.println("PUBLIC_KEY=" + stub.getPublicKey());
	}
}
