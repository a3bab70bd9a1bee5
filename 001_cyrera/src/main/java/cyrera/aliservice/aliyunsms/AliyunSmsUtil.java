/*
 * Sends an SMS verification code through the Aliyun SMS SendSms action and generates six-digit
 * codes. sendSmsCode reads all of its settings straight from AliConstants, so it works without an
 * instance; the constructor only checks those settings and takes no action in either case. A code
 * from GenerateSMSCode can be passed with a phone number to sendSmsCode, which returns that same
 * code on success.
 */
package cyrera.aliservice.aliyunsms;

import cyrera.constants.AliConstants;
import cn.hutool.core.util.RandomUtil;
import com.aliyuncs.CommonRequest;
import com.aliyuncs.CommonResponse;
import com.aliyuncs.DefaultAcsClient;
import com.aliyuncs.IAcsClient;
import com.aliyuncs.http.MethodType;
import com.aliyuncs.profile.DefaultProfile;
import org.apache.commons.lang3.StringUtils;

public class AliyunSmsUtil {
    public AliyunSmsUtil(){
        if(StringUtils.isNotEmpty(AliConstants.ACCESS_KEY_ID)
                && StringUtils.isNotEmpty(AliConstants.ACCESS_KEY_SECRET)
                && StringUtils.isNotEmpty(AliConstants.SMS_SIGN)
                && StringUtils.isNotEmpty(AliConstants.SMS_TEMPLATE_CODE)
                && StringUtils.isNotEmpty(AliConstants.BASE_URL)
                && StringUtils.isNotEmpty(AliConstants.CHAR_SET)
                && StringUtils.isNotEmpty(AliConstants.PROTOCOL)
                && StringUtils.isNotEmpty(AliConstants.PRODUCT)
                && StringUtils.isNotEmpty(AliConstants.SIMPLE_DATE_FORMAT)
        ){

        }
    }

    /**
     * Returns code when the send is accepted. Returns AliConstants.ERROR for a null or empty
     * phone, a rejected send, or any exception. A new client is built on every call and shut
     * down after it.
     */
    public static String sendSmsCode(String phone,String code) {
        String result = AliConstants.ERROR;
        if (phone != null && !phone.isEmpty()) {
            IAcsClient client = null;
            try {
                DefaultProfile profile = DefaultProfile.getProfile(AliConstants.REGION, AliConstants.ACCESS_KEY_ID, AliConstants.ACCESS_KEY_SECRET);
                client = new DefaultAcsClient(profile);
                CommonRequest request = new CommonRequest();
                request.setMethod(MethodType.POST);
                request.setDomain(AliConstants.BASE_URL);
                request.setVersion(AliConstants.API_VERSION);
                request.setAction(AliConstants.SEND_SMS);
                request.putQueryParameter("RegionId", AliConstants.REGION);
                request.putQueryParameter("PhoneNumbers", phone);
                request.putQueryParameter("SignName", AliConstants.SMS_SIGN);
                request.putQueryParameter("TemplateCode", AliConstants.SMS_TEMPLATE_CODE);
                // The template parameter is built by concatenation, so code 123456 gives
                // {code:'123456'}.
                request.putQueryParameter("TemplateParam", "{code:'" + code + "'}");
                CommonResponse response = client.getCommonResponse(request);
                String success = "\"Code\":\"OK\"";
                // Success is detected by searching the raw reply for the exact text "Code":"OK";
                // any other code, or different spacing in the reply, leaves result as ERROR.
                if (response.getData().indexOf(success) != -1) {
                    result = code;
                }
            } catch (Exception e) {
                result = AliConstants.ERROR;
            } finally {
                // Shutdown runs in finally, so the client is released after an exception as well
                // as after a normal reply.
                if (client != null) {
                    client.shutdown();
                }
            }
        }
        return result;
    }
    /**
     * Returns six random digits as a String, so a leading zero is kept, for example 042917.
     */
    public static String GenerateSMSCode(){
        return RandomUtil.randomNumbers(6);
    }
}
