/*
 * Runs AlipayUtil against a local gateway stub. Before any test, AliConstants is filled with a
 * fresh RSA private key, the stub's public key, its gateway URL and the account ids, and then
 * AlipayUtil is constructed once. The tests share these static settings and the stub's trade
 * records, so each test uses its own trade numbers.
 */
package cyrera.aliservice.alipay;

import com.alipay.api.AlipayApiException;
import cyrera.constants.AliConstants;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import stubs.AlipayGatewayStub;

import java.math.BigDecimal;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class AlipayUtilTest {
    static AlipayGatewayStub gateway;

    @BeforeAll
    static void start() throws Exception {
        // The stub is built with port 0, and its gateway URL is read back afterwards.
        gateway = new AlipayGatewayStub(0);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        AliConstants.APP_ID = "2021000000000001";
        // The private key goes in as Base64 of its PKCS#8 encoding, which is what getEncoded
        // returns for an RSA private key.
        AliConstants.PRIVATE_KEY = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded());
        AliConstants.PUBLIC_KEY = gateway.getPublicKey();
        AliConstants.GATE_WAY = gateway.getGatewayUrl();
        AliConstants.BUYER_ID = "2088000000000001";
        AliConstants.BUYER_LOGON_ID = "buyer@example.com";
        AliConstants.SELLER_ID = "2088000000000002";
        // Constructed only after every setting is filled, since the constructor rejects an empty
        // one.
        new AlipayUtil();
    }

    @AfterAll
    static void stop() {
        gateway.stop();
    }

    @Test
    void constructorRefusesAnEmptySetting() {
        // The value is restored in finally because AliConstants is static and shared with the
        // other tests.
        String sellerId = AliConstants.SELLER_ID;
        AliConstants.SELLER_ID = "";
        try {
            assertThrows(IllegalStateException.class, AlipayUtil::new);
        } finally {
            AliConstants.SELLER_ID = sellerId;
        }
    }

    @Test
    void tradeIsCreatedQueriedAndCancelled() throws AlipayApiException {
        // create returns the trade number, which order then reports as alipayFund with
        // WAIT_BUYER_PAY and zero amounts while nothing is paid.
        String tradeNo = AlipayUtil.create("LIFT-001", "电梯维保", "年度维保费", "http://127.0.0.1/notify", new BigDecimal("120.50"));
        Map<String, Object> order = AlipayUtil.order("LIFT-001");
        assertNotNull(tradeNo);
        assertEquals("WAIT_BUYER_PAY", order.get("orderType"));
        assertEquals(tradeNo, order.get("alipayFund"));
        assertEquals("0.00", order.get("buyerPayAmount"));
        assertEquals("0.00", order.get("receiptAmount"));

        // cancel returns true, and the trade then reads TRADE_CLOSED.
        assertTrue(AlipayUtil.cancel("LIFT-001"));
        assertEquals("TRADE_CLOSED", AlipayUtil.order("LIFT-001").get("orderType"));
    }

    @Test
    void refusedTradesThrowOrGiveNull() throws AlipayApiException {
        AlipayUtil.create("LIFT-002", "电梯维保", null, null, BigDecimal.ONE);
        // Reusing an out-trade number throws, carrying the gateway's message.
        AlipayApiException repeated = assertThrows(AlipayApiException.class,
                () -> AlipayUtil.create("LIFT-002", "电梯维保", null, null, BigDecimal.ONE));
        assertEquals("交易已经存在", repeated.getMessage());
        AlipayApiException unknown = assertThrows(AlipayApiException.class, () -> AlipayUtil.cancel("NO-SUCH-TRADE"));
        assertEquals("交易不存在", unknown.getMessage());
        // Querying an unknown trade gives null, while cancelling one throws.
        assertNull(AlipayUtil.order("NO-SUCH-TRADE"));
    }

    @Test
    void withdrawGetsAnOrderIdOrNull() throws AlipayApiException {
        assertNotNull(AlipayUtil.withdraw("W-001", "payee@example.com", "张三", new BigDecimal("10.00")));
        // A repeated request id and a zero amount both give null rather than an exception.
        assertNull(AlipayUtil.withdraw("W-001", "payee@example.com", "张三", new BigDecimal("10.00")));
        assertNull(AlipayUtil.withdraw("W-002", "payee@example.com", "张三", BigDecimal.ZERO));
    }
}
