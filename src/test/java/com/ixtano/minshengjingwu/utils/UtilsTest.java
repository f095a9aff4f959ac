/*
 * Robolectric unit tests of DES3 and RegexUtil. The DES3 test checks a round trip with a 14-digit
 * key, that decoding with only that key's first eight characters still works, and that a different
 * eight-character key throws. The RegexUtil test checks mobile numbers by length, leading digit
 * and null, landlines with and without an area code, and email addresses.
 */
package com.ixtano.minshengjingwu.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The rules the forms and the encrypted calls rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void des3TakesTheFirstEightCharactersOfTheDeviceIdAsKey() throws Exception {
        String json = "{\"loginid\":\"13800000001\",\"pwd\":\"密码123\"}";
        String cipher = DES3.encode(json, "86542103217789");
        assertNotEquals(json, cipher);
        assertEquals(json, DES3.decode(cipher, "86542103217789"));
        assertEquals(json, DES3.decode(cipher, "86542103"));
        // fail throws AssertionError, which is an Error rather than an Exception, so the catch
        // below cannot swallow it.
        try {
            DES3.decode(cipher, "99999999");
            fail("another key must not decrypt");
        } catch (Exception expected) {
        }
    }

    @Test
    public void phoneAndEmailChecks() {
        assertTrue(RegexUtil.checkMobile("13812345678"));
        assertFalse(RegexUtil.checkMobile("1381234567"));
        assertFalse(RegexUtil.checkMobile("23812345678"));
        assertFalse(RegexUtil.checkMobile(null));
        assertTrue(RegexUtil.checkTelPhone("0531-85080001"));
        assertTrue(RegexUtil.checkTelPhone("85080001"));
        assertFalse(RegexUtil.checkTelPhone("0531-850"));
        assertTrue(RegexUtil.checkEmail("zhang.ming@example.com"));
        assertFalse(RegexUtil.checkEmail("zhangming@"));
    }
}
