/*
 * Sends SMS codes through AliyunSmsUtil to a local stub whose outbox records each message. Before
 * any test, AliConstants is pointed at the stub's domain and given test credentials, a sign and a
 * template.
 */
package cyrera.aliservice.aliyunsms;

import cyrera.constants.AliConstants;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import stubs.AliyunSmsStub;

import java.util.HashSet;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

class AliyunSmsUtilTest {
    static AliyunSmsStub sms;

    @BeforeAll
    static void start() throws Exception {
        sms = new AliyunSmsStub(0);
        AliConstants.BASE_URL = sms.getDomain();
        AliConstants.ACCESS_KEY_ID = "test-access-key";
        AliConstants.ACCESS_KEY_SECRET = "test-secret";
        AliConstants.SMS_SIGN = "电梯维保";
        AliConstants.SMS_TEMPLATE_CODE = "SMS_100001";
    }

    @AfterAll
    static void stop() {
        sms.stop();
    }

    @Test
    void codeIsDeliveredToTheNumber() {
        // On success the code itself is returned, and it must appear in the template parameters of
        // the last outbox message.
        String code = AliyunSmsUtil.GenerateSMSCode();
        assertEquals(code, AliyunSmsUtil.sendSmsCode("13800138000", code));
        AliyunSmsStub.Message sent = sms.getOutbox().get(sms.getOutbox().size() - 1);
        assertEquals("13800138000", sent.phone);
        assertEquals("电梯维保", sent.signName);
        assertEquals("SMS_100001", sent.templateCode);
        assertTrue(sent.templateParam.contains(code));
    }

    @Test
    void badOrMissingNumberGivesError() {
        // The outbox is counted first to show that rejected numbers never reach the stub.
        int sent = sms.getOutbox().size();
        // Ten digits, an empty string and null all return ERROR.
        assertEquals(AliConstants.ERROR, AliyunSmsUtil.sendSmsCode("1380013800", "123456"));
        assertEquals(AliConstants.ERROR, AliyunSmsUtil.sendSmsCode("", "123456"));
        assertEquals(AliConstants.ERROR, AliyunSmsUtil.sendSmsCode(null, "123456"));
        assertEquals(sent, sms.getOutbox().size());
    }

    @Test
    void generatedCodesAreFreshSixDigits() {
        Set<String> codes = new HashSet<>();
        for (int i = 0; i < 5; i++) {
            String code = AliyunSmsUtil.GenerateSMSCode();
            assertTrue(code.matches("\\d{6}"), code);
            codes.add(code);
        }
        // Five codes are each six digits and at least two differ, so the generator is not
        // constant.
        assertTrue(codes.size() > 1);
    }
}
