/*
 * Tests how the app reads its XML config under Robolectric. The feature flags read values that the
 * context provider's XML parser puts into the shared config. AdGroup.fromXml keeps the root's
 * direct children and answers null when the input is malformed or empty. The config is emptied
 * after each test, so values parsed in one test are gone before the next.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.config.ConfigHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.config.AdGroup;
import app.lifecycle.hook.ContextProvider;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    @After
    public void clearConfig() {
        // Removes every value that parseXml put into the config object, so the next test starts
        // with the flags unset.
        ConfigHelper.getConfig().values.clear();
    }

    @Test
    public void featureFlagsReadTheXmlConfig() {
        // unset or not a number: -1, which counts as enabled
        assertTrue(AppUtils.isFeatureOneEnabled());
        ContextProvider.getInstance().getXmlParser().parseXml("<config><" + HexDecryptUtils.decrypt(new byte[]{}, 160)
                + ">0</" + HexDecryptUtils.decrypt(new byte[]{}, 160) + "><" + HexDecryptUtils.decrypt(new byte[]{}, 124)
                + ">1</" + HexDecryptUtils.decrypt(new byte[]{}, 124) + "></config>");
        assertFalse(AppUtils.isFeatureOneEnabled());
        assertTrue(AppUtils.isFeatureTwoEnabled());
    }

    @Test
    public void xmlParserReadsTheRootsChildrenAndRefusesBrokenInput() {
        AdGroup parsed = AdGroup.fromXml("<config><a>1</a><b/><c><d>2</d></c></config>");
        assertEquals("1", parsed.getValue("a", null));
        // b is present but has no text, so getValue hands back the default that the caller passed.
        assertEquals("none", parsed.getValue("b", "none"));
        // d sits inside c rather than directly under the root, so it is not one of the group's
        // values.
        assertNull(parsed.getValue("d", null));
        // The a element is never closed, so the whole input is rejected and no partial group is
        // returned.
        assertNull(AdGroup.fromXml("<config><a>1</config>"));
        assertNull(AdGroup.fromXml(""));
    }
}
