/*
 * Holds Redis cache key strings for the area list and the lift brand list.
 */
package cyrera.constants;

public class RedisConstants {
    /** 地区列表缓存key */
    public static final String RK_AREA_LIST = "system::area::list";
    /** 电梯品牌列表缓存key */
    public static final String RK_LIFT_BRAND_LIST = "business::liftBrand::list";
}
