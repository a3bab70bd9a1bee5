package stubs;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Aliyun's SMS API (Action=SendSms over plain HTTP), for tests and tries on this
 * machine; it is not Aliyun and sends no text message. A mainland mobile number with a sign name
 * and template is "delivered": kept in the outbox and printed.
 */
public class AliyunSmsStub {

	/** One delivered message. */
	public static class Message {
		public final String phone;
		public final String signName;
		public final String templateCode;
		public final String templateParam;

		Message(String phone, String signName, String templateCode, String templateParam) {
			this.phone = phone;
			this.signName = signName;
			this.templateCode = templateCode;
			this.templateParam = templateParam;
		}
	}

	private final HttpServer server;
	private final List<Message> outbox = new CopyOnWriteArrayList<>();

	/**
	 * Starts listening on 127.0.0.1 at port, or at a free port for 0.
	 */
	public AliyunSmsStub(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** host:port, the form the SDK takes as its domain. */
	public String getDomain() {
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	public List<Message> getOutbox() {
		return outbox;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = StubHttp.params(exchange);
		String phone = params.get("PhoneNumbers");
		String signName = params.get("SignName");
		String templateCode = params.get("TemplateCode");
		String code;
		String text;
		if (!"SendSms".equals(params.get("Action"))) {
			code = "InvalidApi.NotFound";
			text = "Specified api is not found";
		} else if (phone == null || !phone.matches("1\\d{10}")) {
			code = "isv.MOBILE_NUMBER_ILLEGAL";
			text = phone + " invalid";
		} else if (signName == null || signName.isEmpty()) {
			code = "isv.SMS_SIGNATURE_ILLEGAL";
			text = "SignName missing";
		} else if (templateCode == null || templateCode.isEmpty()) {
			code = "isv.SMS_TEMPLATE_ILLEGAL";
			text = "TemplateCode missing";
		} else {
			Message message = new Message(phone, signName, templateCode, params.get("TemplateParam"));
			outbox.add(message);
			System.out.println("SMS to " + phone + " [" + signName + "] " + templateCode + " " + message.templateParam);
			code = "OK";
			text = "OK";
		}
		JSONObject answer = new JSONObject(true);
		answer.put("Message", text);
		answer.put("RequestId", UUID.randomUUID().toString().toUpperCase());
		if ("OK".equals(code)) {
			answer.put("BizId", System.currentTimeMillis() + "^" + outbox.size());
		}
		answer.put("Code", code);
		StubHttp.answer(exchange, answer.toJSONString());
	}

	/**
	 * Starts the stand-in by hand: args[0] is the port (a free one when left out).
	 */
	public static void main(String[] args) throws Exception {
		AliyunSmsStub stub = new AliyunSmsStub(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("BASE_URL=" + stub.getDomain());
	}
}
