/*
 * Defines the default menu ids granted to each of four built-in roles and indexes them by role
 * name. The arrays are public, static and not final, and the map holds the same array objects, so
 * a change made to an array through either path is seen everywhere.
 */
package cyrera.constants;

import java.util.HashMap;
import java.util.Map;

public class DefaultMenuConstants {
    /**
     * Lists the same four roles that the static block puts into the map.
     */
    public static CommonEnum.DefaultRole[] DEFAULT_ROLE = new CommonEnum.DefaultRole[] {
        CommonEnum.DefaultRole.MTWORK, CommonEnum.DefaultRole.CLERK, CommonEnum.DefaultRole.REGION_DIRECTOR, CommonEnum.DefaultRole.HIGH_DIRECTOR
    };
    /** 维保人员菜单ID */
    public static Long[] MTWORK_MENUIDS = new Long[] {
            1001001L, 1001002L, 1002001L, 1002002L, 1003001L
    };
    /** 作业人员菜单ID */
    public static Long[] CLERK_MENUIDS = new Long[] {
            1001001L, 1001002L, 1002001L, 1002002L, 1003001L
    };
    /** 大区长菜单ID */
    public static Long[] REGION_DIRECTOR_MENUIDS = new Long[] {
            1001001L, 1001002L, 1002001L, 1002002L, 1003001L,
            2001001L, 2001002L, 2002001L, 2002002L, 2003001L, 2003002L, 2003003L,
            4001001L, 4001002L, 4001003L, 4002001L, 4002002L, 4002003L, 4002004L, 4002005L,
            4003001L, 4003002L, 4003003L, 4003004L,
            4004001L, 4004002L, 4004003L, 4004004L,
            4005001L, 4005002L, 4005003L
    };
    /** 高管菜单ID */
    public static Long[] HIGH_DIRECTOR_MENUIDS = new Long[] {
            1001001L, 1001002L, 1002001L, 1002002L, 1003001L,
            2001001L, 2002001L, 2003001L, 2003002L, 2003003L,
            3001001L, 3001002L, 3001003L, 3001004L,
            3002001L, 3002002L, 3002003L, 3002004L, 3002005L,
            3003001L, 3003002L,
            3004001L, 3004002L, 3004003L,
            3005001L, 3005002L, 3005003L,
            3006001L, 3006002L, 3006003L,
            3007001L, 3007002L, 3007003L, 3007004L, 3007005L, 3007006L,
            3008001L, 3008002L, 3008003L,
            3009001L, 3009002L, 3009003L,
            3010001L, 3010002L,
            3011001L,
            3012001L, 3012002L,
            4001001L, 4001002L, 4001003L, 4002001L, 4002002L, 4002003L, 4002004L, 4002005L,
            4003001L, 4003002L, 4003003L, 4003004L,
            4004001L, 4004002L, 4004003L, 4004004L,
            4005001L, 4005002L, 4005003L,
            5001001L,
            6001001L
    };
    /** 角色名对应的默认菜单ID */
    public static Map<String,Long[]> DEFAULT_ROLE_MENUIDS = new HashMap<>();

    static {
        // Keys are enum name() strings such as MTWORK, so lookups must use that exact text, and a
        // role not put here gives null from get. MTWORK and CLERK map to distinct arrays holding
        // identical ids, and every id in them also appears in REGION_DIRECTOR's array.
        DEFAULT_ROLE_MENUIDS.put(CommonEnum.DefaultRole.MTWORK.name(), MTWORK_MENUIDS);
        DEFAULT_ROLE_MENUIDS.put(CommonEnum.DefaultRole.CLERK.name(), CLERK_MENUIDS);
        DEFAULT_ROLE_MENUIDS.put(CommonEnum.DefaultRole.REGION_DIRECTOR.name(), REGION_DIRECTOR_MENUIDS);
        DEFAULT_ROLE_MENUIDS.put(CommonEnum.DefaultRole.HIGH_DIRECTOR.name(), HIGH_DIRECTOR_MENUIDS);
    }
}
