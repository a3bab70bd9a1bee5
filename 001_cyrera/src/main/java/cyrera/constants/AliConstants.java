package cyrera.constants;

/**
 * Alipay and Aliyun SMS settings. The account settings start empty and the endpoints point at the
 * real services; the calling application sets them before building AlipayUtil or sending SMS.
 */
public class AliConstants {
    /** 支付宝应用ID */
    public static String APP_ID = "";
    /** 应用私钥 */
    public static String PRIVATE_KEY = "";
    /** 支付宝公钥 */
    public static String PUBLIC_KEY = "";
    public static String BUYER_ID = "";
    public static String BUYER_LOGON_ID = "";
    public static String SELLER_ID = "";
    /** 支付宝网关 */
    public static String GATE_WAY = "https://openapi.alipay.com/gateway.do";
    public static final String CHAR_SET = "UTF-8";
    public static final String SIGN_TYPE = "RSA2";

    /** 阿里云短信 */
    public static String ACCESS_KEY_ID = "";
    public static String ACCESS_KEY_SECRET = "";
    public static String SMS_SIGN = "";
    public static String SMS_TEMPLATE_CODE = "";
    /** 短信接口域名 */
    public static String BASE_URL = "dysmsapi.aliyuncs.com";
    public static final String REGION = "cn-hangzhou";
    public static final String API_VERSION = "2017-05-25";
    public static final String SEND_SMS = "SendSms";
    public static final String PRODUCT = "Dysmsapi";
    public static final String PROTOCOL = "HTTP";
    public static final String SIMPLE_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    /** 发送失败 */
    public static final String ERROR = "ERROR";
}
