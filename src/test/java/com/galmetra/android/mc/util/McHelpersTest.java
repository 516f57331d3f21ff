/*
 * Robolectric tests that pin the behaviour of the mc helpers: date parsing, formatting and
 * relative wording, rounding modes, string and file-name rules, DES round trips, shared-preference
 * storage and network checks. The preferences test calls init with the Robolectric application
 * before its first get or save, and the network test serves its reachable address from a local
 * MockWebServer.
 */
package com.galmetra.android.mc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galmetra.android.mc.character.DesEncrypt;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.file.FileUtil;
import com.galmetra.android.mc.net.NetUtils;
import com.galmetra.android.mc.num.RoundTool;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.Date;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class McHelpersTest {

    @Test
    public void dateUtilParsesFormatsAndDescribesDistances() {
        // 2016 is a leap year and 2015 is not, so the check is expected to reject an impossible
        // calendar date rather than roll it over to 1 March.
        assertTrue(DateUtil.isDateFormat("2016-02-29", DateUtil.YYYY_MM_DD));
        assertFalse(DateUtil.isDateFormat("2015-02-29", DateUtil.YYYY_MM_DD));
        assertFalse(DateUtil.isDateFormat(null, DateUtil.YYYY_MM_DD));

        Date date = DateUtil.formatDate("2016-08-22 19:21:23", DateUtil.YYYY_MM_DD_HH_MM_SS_24h);
        assertEquals("2016.08.22", DateUtil.formatDate(date, DateUtil.YYYY_MM_DD_POINT));
        assertNull(DateUtil.formatDate((Date) null, DateUtil.YYYY_MM_DD));
        assertEquals("2016-08-22 19:21:23~2016-08-22 19:21:23", DateUtil.formatDuration24H(date, date));
        assertTrue(DateUtil.after("2016-08-22 19:21:23"));

        long now = System.currentTimeMillis();
        assertEquals("未知时间", DateUtil.formatDateSpace(null));
        // A date one minute ahead of now is expected to give 刚刚, so a future date is not reported
        // as a negative distance.
        assertEquals("刚刚", DateUtil.formatDateSpace(new Date(now + 60000)));
        assertEquals("5分钟前", DateUtil.formatDateSpace(new Date(now - 5 * 60000)));
        assertEquals("3小时前", DateUtil.formatDateSpace(new Date(now - 3 * 3600000)));
        assertEquals("2天前", DateUtil.formatDateSpace(new Date(now - 2 * 86400000L)));
        // A date from 2016 is far enough back that the relative wording gives way to a plain
        // yyyy-MM-dd date.
        assertEquals("2016-08-22", DateUtil.formatDateSpace(date));
        // 3660 is expected to read as 1 hour 1 minute, that is 3600 + 60, so the argument is
        // counted in seconds.
        assertEquals("1小时1分钟", DateUtil.getFormatTimeFromMin(3660));
    }

    @Test
    public void roundToolFollowsTheRoundingMode() {
        // ROUND_UP moves away from zero whenever any digit is dropped, so 12.3401 becomes 12.35
        // even though the dropped part is only 0.0001.
        assertEquals(12.35, RoundTool.roundDouble(12.3401, 2, BigDecimal.ROUND_UP), 0);
        assertEquals(12.34, RoundTool.roundDouble(12.349, 2, BigDecimal.ROUND_DOWN), 0);
        // FLOOR rounds toward negative infinity, so a negative value moves away from zero:
        // -12.3401 becomes -12.35.
        assertEquals(-12.35, RoundTool.roundDouble(-12.3401, 2, BigDecimal.ROUND_FLOOR), 0);
        // 12.25 is exact in binary and sits halfway between 12.2 and 12.3, so HALF_EVEN picks the
        // even digit, 2.
        assertEquals(12.2f, RoundTool.roundFloat(12.25f, 1, BigDecimal.ROUND_HALF_EVEN), 0);
        // half modes round the decimal value written, not the binary one just below it
        assertEquals(1.01, RoundTool.roundDouble(1.005, 2, BigDecimal.ROUND_HALF_UP), 0);
        assertEquals(0.29f, RoundTool.roundFloat(0.285f, 2, BigDecimal.ROUND_HALF_UP), 0);
    }

    @Test
    public void stringUtilsAndFileUtilRules() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(""));
        // A single space is not empty but counts as blank, as the next line shows for a space and
        // a tab.
        assertFalse(StringUtils.isEmpty(" "));
        assertTrue(StringUtils.isBlank(" \t"));
        assertTrue(StringUtils.isNotBlank(" a "));
        assertEquals("a,b", StringUtils.cutLastSubContent("a,b,", ","));
        // Without a trailing separator the string is expected back unchanged.
        assertEquals("a,b", StringUtils.cutLastSubContent("a,b", ","));
        assertNull(StringUtils.cutLastSubContent(null, ","));

        // Only the text after the last dot counts, so notes.v2.pdf gives pdf, while no dot or a
        // trailing dot gives an empty string.
        assertEquals("pdf", FileUtil.getExtensionName("notes.v2.pdf"));
        assertEquals("", FileUtil.getExtensionName("README"));
        assertEquals("", FileUtil.getExtensionName("dir."));
    }

    @Test
    public void desEncryptRoundTripAndBadInput() {
        String secret = DesEncrypt.encrypt("密码123", "tbc");
        assertNotEquals("密码123", secret);
        assertEquals("密码123", DesEncrypt.decrypt(secret, "tbc"));
        // A wrong key must not give back the plaintext; the assertion holds whether decrypt
        // returns other text or null.
        assertNotEquals("密码123", DesEncrypt.decrypt(secret, "other"));
        // Input that is not valid ciphertext is expected to give null rather than throw.
        assertNull(DesEncrypt.decrypt("abc", "tbc"));
        assertNull(DesEncrypt.decrypt("zz", "tbc"));
    }

    @Test
    public void sharedpreferencesSaveGetAndRemove() {
        TbcSharedpreferences.init(RuntimeEnvironment.getApplication());
        assertEquals("", TbcSharedpreferences.get("CURRENTUSER", ""));
        TbcSharedpreferences.save("CURRENTUSER", "{\"userName\":\"a\"}");
        TbcSharedpreferences.save("DEBUG_CONFIG", true);
        TbcSharedpreferences.save("sco-1", 42);
        assertEquals("{\"userName\":\"a\"}", TbcSharedpreferences.get("CURRENTUSER", ""));
        assertTrue(TbcSharedpreferences.get("DEBUG_CONFIG", false));
        // After removal the int read falls back to the supplied default, 0.
        assertEquals(42, TbcSharedpreferences.get("sco-1", 0));
        TbcSharedpreferences.remove("sco-1");
        assertEquals(0, TbcSharedpreferences.get("sco-1", 0));
    }

    @Test
    public void netUtilsChecksAnAddressAndTheConnection() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("ok"));
        server.start();
        // shutdown sits in finally so the server's port is released even if the assertion fails.
        try {
            assertTrue(NetUtils.netAvailable(server.url("/").toString()));
        } finally {
            server.shutdown();
        }
        // Nothing is expected to listen on loopback port 1, so the request fails and netAvailable
        // gives false.
        assertFalse(NetUtils.netAvailable("http://127.0.0.1:1/"));
        Application app = RuntimeEnvironment.getApplication();
        // This relies on Robolectric's default connectivity state, which reports a connected
        // network.
        assertTrue(NetUtils.isNetworkConnected(app));
    }
}
