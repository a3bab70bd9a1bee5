/*
 * Holds shared enums; DefaultRole lists the four default role names.
 */
package cyrera.constants;

/**
 * 公共枚举
 */
public class CommonEnum {
    /** 默认角色 */
    public enum DefaultRole {
        MTWORK, CLERK, REGION_DIRECTOR, HIGH_DIRECTOR
    }
}
