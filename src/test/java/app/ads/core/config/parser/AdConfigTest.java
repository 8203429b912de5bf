/*
 * Checks AdConfig.parse on a JSON config keyed by placeholder names, and checks that text which is
 * not JSON gives null. findItem("splash", "splash") is expected to return the "Splash" item of the
 * "Splash" group, with title "Ad" and priority 7. It must not return the "splash" item of the
 * "banner" group, so the match is by group first and ignores case. The counts check two groups,
 * two items in the second group, and one placement and one activation.
 */
package app.ads.core.config.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {
    /** A config of two groups, a placement and an activation (its keys are the placeholders that the code reads). */
    @Test
    public void parseFindsTheItemOfItsGroupAndTextThatIsNotJsonGivesNull() {
        AdConfig config = AdConfig.parse("{\"hidden_b128\":1,"
                + "\"hidden_h213\":[{\"hidden_b132\":\"banner\",\"hidden_h198\":1,\"hidden_b139\":[{\"hidden_h8\":\"splash\"}]},"
                + "{\"hidden_b132\":\"Splash\",\"hidden_h198\":1,\"hidden_b139\":[{\"hidden_h8\":\"mi\",\"hidden_h13\":3},"
                + "{\"hidden_h8\":\"Splash\",\"hidden_h102\":\"Ad\",\"hidden_h13\":7}]}],"
                + "\"hidden_b40\":1,\"hidden_b162\":[{}],\"hidden_h247\":1,\"hidden_b241\":[{}]}");
        AdConfig.AdItem item = config.findItem("splash", "splash");
        assertEquals("Ad", item.getScreenTitle());
        assertEquals(7, item.getPriority());
        assertEquals(2, config.groups.size());
        assertEquals(2, config.groups.get(1).baseHost.size());
        assertEquals(1, config.placements.size());
        assertEquals(1, config.activations.size());
        assertNull(AdConfig.parse("not json"));
    }
}
