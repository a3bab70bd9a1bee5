/*
 * Holds Message, RequestId, BizId and Code values of an SMS reply, with Lombok-generated
 * accessors.
 */
package cyrera.aliservice.aliyunsms;

import lombok.Data;

@Data
public class SmsResponse {
    private String Message;
    private String RequestId;
    private String BizId;
    private String Code;
}
