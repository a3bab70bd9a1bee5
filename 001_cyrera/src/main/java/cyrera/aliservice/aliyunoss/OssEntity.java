/*
 * Pairs an object name with its content bytes; Lombok @Data generates accessors, equals and
 * hashCode.
 */
package cyrera.aliservice.aliyunoss;

import lombok.Data;

@Data
public class OssEntity {
    private String objectName;
    private byte[] content;
}
