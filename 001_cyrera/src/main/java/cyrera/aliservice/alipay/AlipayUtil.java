/*
 * Wraps four Alipay open-platform calls: creating a trade, cancelling it, querying it, and a
 * single transfer to an Alipay account. Configuration lives in static fields that only the
 * constructor fills from AliConstants, so one AlipayUtil must be constructed before any static
 * method is called; until then the fields and the shared client are null. create, cancel and order
 * send through that shared client, while withdraw builds a fresh client from the same fields. Each
 * call puts its business parameters into a JSON bizContent string and reads the typed response.
 */
package cyrera.aliservice.alipay;

import cyrera.constants.AliConstants;
import com.alibaba.fastjson.JSONObject;
import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.request.AlipayFundTransToaccountTransferRequest;
import com.alipay.api.request.AlipayTradeCancelRequest;
import com.alipay.api.request.AlipayTradeCreateRequest;
import com.alipay.api.request.AlipayTradeQueryRequest;
import com.alipay.api.response.AlipayFundTransToaccountTransferResponse;
import com.alipay.api.response.AlipayTradeCancelResponse;
import com.alipay.api.response.AlipayTradeCreateResponse;
import com.alipay.api.response.AlipayTradeQueryResponse;
import org.apache.commons.lang3.StringUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class AlipayUtil {
	/**
	 * These fields are static, so values written by any constructed instance are seen by every
	 * static method and by all later instances.
	 */
	private static String appId;
    private static String privateKey;
    private static String publicKey;
    private static String gateway;
    private static String charSet;

    private static String signType;

    private static String buyerId;
    private static String buyerLogonId;

    private static String sellerId;

    private static DefaultAlipayClient client;

    /**
     * Every listed AliConstants value must be non-empty; if one is null or empty the constructor
     * throws IllegalStateException and leaves earlier static values as they were. Writing through
     * this to static fields sets them for the whole class, and each construction replaces the
     * shared client.
     */
    public AlipayUtil(){
        if(StringUtils.isNotEmpty(AliConstants.APP_ID)
                && StringUtils.isNotEmpty(AliConstants.PRIVATE_KEY)
                && StringUtils.isNotEmpty(AliConstants.PUBLIC_KEY)
                && StringUtils.isNotEmpty(AliConstants.GATE_WAY)
                && StringUtils.isNotEmpty(AliConstants.CHAR_SET)
                && StringUtils.isNotEmpty(AliConstants.SIGN_TYPE)
                && StringUtils.isNotEmpty(AliConstants.BUYER_ID)
                && StringUtils.isNotEmpty(AliConstants.BUYER_LOGON_ID)
                && StringUtils.isNotEmpty(AliConstants.SELLER_ID)
                ){
            this.appId = AliConstants.APP_ID;
            this.privateKey = AliConstants.PRIVATE_KEY;
            this.publicKey = AliConstants.PUBLIC_KEY;
            this.gateway = AliConstants.GATE_WAY;
            this.charSet = AliConstants.CHAR_SET;
            this.signType = AliConstants.SIGN_TYPE;
            this.buyerId = AliConstants.BUYER_ID;
            this.buyerLogonId = AliConstants.BUYER_LOGON_ID;
            this.sellerId = AliConstants.SELLER_ID;
            // The client uses json format and the configured sign type, signing requests with
            // privateKey and checking replies with publicKey.
            this.client = new DefaultAlipayClient(gateway, appId, privateKey,"json", charSet, publicKey,signType);
        }else{
            throw new IllegalStateException("阿里支付功能接入配置不正确");
        }
    }

    /**
     * @方法描述：交易创建
     */
    public static String create(String outTradeNo, String subject, String body, String notifyUrl, BigDecimal amount) throws AlipayApiException {
        AlipayTradeCreateRequest request = new AlipayTradeCreateRequest();
        request.setNotifyUrl(notifyUrl);

        // Buyer and seller ids come from the static configuration, not from the caller, so every
        // trade created here names the same buyer and seller.
        JSONObject bizContent = new JSONObject();
        bizContent.put("out_trade_no", outTradeNo);
        bizContent.put("total_amount", amount);
        bizContent.put("subject", subject);
        bizContent.put("body", body);
        bizContent.put("buyer_id", buyerId);
        bizContent.put("buyer_logon_id", buyerLogonId);
        bizContent.put("seller_id", sellerId);

        request.setBizContent(bizContent.toString());
        String tradeNo = null;
        AlipayTradeCreateResponse response = client.execute(request);

        // A failed response becomes an AlipayApiException carrying the sub message, so the
        // returned trade number is never taken from a failed reply.
        if(response.isSuccess()){
            tradeNo = response.getTradeNo();
        } else {
            throw new AlipayApiException(response.getSubMsg());
        }

        return tradeNo;
    }

    /**
     * @方法描述：撤销交易
     */
    public static boolean cancel(String outTradeNo) throws AlipayApiException {
        boolean result = false;

        AlipayTradeCancelRequest request = new AlipayTradeCancelRequest();

        JSONObject bizContent = new JSONObject();
        bizContent.put("out_trade_no", outTradeNo);
        request.setBizContent(bizContent.toString());

        // Returns true only on success; a failed reply throws, so callers never receive false from
        // this method.
        AlipayTradeCancelResponse response = client.execute(request);
        if(response.isSuccess()){
            result = true;
        } else {
            throw new AlipayApiException(response.getSubMsg());
        }

        return result;
    }

    /**
     * @方法描述：单笔转账到支付宝
     */
    public static String withdraw(String outBizNo, String payeeAccount, String payeeRealName, BigDecimal amount) throws AlipayApiException {
        //实例化客户端
        AlipayClient alipayClient = new DefaultAlipayClient(gateway, appId, privateKey, "json", charSet, publicKey, signType);
        //实例化具体API对应的request类,类名称和接口名称对应,当前调用接口名称：alipay.fund.trans.toaccount.transfer
        AlipayFundTransToaccountTransferRequest request = new AlipayFundTransToaccountTransferRequest();

        // payee_type ALIPAY_LOGONID marks payeeAccount as the payee's Alipay logon account;
        // payeeRealName fills both the payer display name and the payee real name.
        JSONObject bizContent = new JSONObject();
        bizContent.put("out_biz_no", outBizNo);
        bizContent.put("payee_type", "ALIPAY_LOGONID");
        bizContent.put("payee_account", payeeAccount);
        bizContent.put("amount", amount);
        bizContent.put("payer_show_name", payeeRealName);
        bizContent.put("payee_real_name", payeeRealName);
        bizContent.put("remark", "提现至支付宝");

        request.setBizContent(bizContent.toString());
        //通过alipayClient调用API，获得对应的response类
        String alipayFund = null;
        AlipayFundTransToaccountTransferResponse response = alipayClient.execute(request);
        // Unlike create and cancel, a failed transfer does not throw: the method returns null, so
        // callers must check for it.
        if(response.isSuccess()){
            alipayFund = response.getOrderId();
        }

        return alipayFund;
    }

    /**
     * @方法描述：查询交易
     */
    public static Map<String, Object> order(String outTradeNo) throws AlipayApiException {
    	
        AlipayTradeQueryRequest request = new AlipayTradeQueryRequest();

        JSONObject bizContent = new JSONObject();
        bizContent.put("out_trade_no",outTradeNo);

        request.setBizContent(bizContent.toString());

        AlipayTradeQueryResponse response = client.execute(request);
        Map<String, Object> result = null;
        // Returns null when the query fails. On success the map keys differ from the API fields:
        // orderType holds the trade status and alipayFund holds the Alipay trade number.
        if(response.isSuccess()){
            result = new HashMap<>();
            result.put("orderType", response.getTradeStatus());
            result.put("buyerPayAmount", response.getBuyerPayAmount());
            result.put("receiptAmount", response.getReceiptAmount());
            result.put("alipayFund", response.getTradeNo());
        }

        return result;
    }


    public static void main(String [] att) throws AlipayApiException{
    }
}
