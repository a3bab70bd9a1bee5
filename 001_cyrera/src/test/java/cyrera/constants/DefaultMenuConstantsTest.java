/*
 * Checks that DEFAULT_ROLE_MENUIDS maps each DEFAULT_ROLE entry, by name, to the menu array of the
 * matching role, in the order MTWORK, CLERK, REGION_DIRECTOR, HIGH_DIRECTOR.
 */
package cyrera.constants;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class DefaultMenuConstantsTest {

    @Test
    void eachRoleFindsItsMenus() {
        Long[][] menus = {DefaultMenuConstants.MTWORK_MENUIDS, DefaultMenuConstants.CLERK_MENUIDS,
                DefaultMenuConstants.REGION_DIRECTOR_MENUIDS, DefaultMenuConstants.HIGH_DIRECTOR_MENUIDS};
        assertEquals(menus.length, DefaultMenuConstants.DEFAULT_ROLE.length);
        for (int i = 0; i < menus.length; i++) {
            // assertSame requires the very same array instance, not just equal contents.
            assertSame(menus[i], DefaultMenuConstants.DEFAULT_ROLE_MENUIDS.get(DefaultMenuConstants.DEFAULT_ROLE[i].name()));
        }
    }
}
