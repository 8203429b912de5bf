/*
 * Feeds OfflinePageManager.handleResponse two page lists built with the code's own key strings,
 * first with mode 2 and then with mode 1. It checks that the first list is kept and parsed into a
 * PageItem with id, URL, children, per-child lookup maps and extras. Keys come from the decrypt
 * helpers, so the test writes the same names the parser reads.
 */
package app.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.sdk.ad.page.model.PageItem;

/** The offline page list: pages with their entries; a mode-2 response locks the list. Keys are the code's own. */
@RunWith(RobolectricTestRunner.class)
public class OfflinePageManagerTest {
    /**
     * Gives the key string that the hex helper returns for that index.
     */
    private static String hex(int key) {
        return HexDecryptUtils.decrypt(new byte[]{}, key);
    }

    private static JSONArray pages(String url) throws Exception {
        // Two children: a root keyed k1, and a second child keyed k2 that gives k1 under the key
        // the root fills from a helper string. The second child also carries an array whose first
        // object should become its extras.
        JSONArray children = new JSONArray()
                .put(new JSONObject().put(hex(25), "root").put(hex(68), 1).put(hex(172), "k1")
                        .put(hex(81), Base64DecryptUtils.decrypt(new byte[]{}, 124)))
                .put(new JSONObject().put(hex(25), "extra").put(hex(68), 4).put(hex(172), "k2").put(hex(81), "k1")
                        .put(Base64DecryptUtils.decrypt(new byte[]{90, 119, 82, 119, 71, 88, 89, 89, 82, 122, 100, 87,
                                74, 69, 85, 111, 87, 119, 61, 61, 10}, 6), new JSONArray().put(new JSONObject().put("a", 1))));
        return new JSONArray().put(new JSONObject().put(hex(187), 7).put(hex(245), 2).put(hex(209), url)
                .put(Base64DecryptUtils.decrypt(new byte[]{}, 61), children));
    }

    @Test
    public void pagesAreParsedAndAModeTwoListIsKept() throws Exception {
        OfflinePageManager manager = new OfflinePageManager();
        // The mode-2 response comes first and locks the list, so the mode-1 response with the
        // second URL leaves it unchanged.
        manager.handleResponse(pages("http://127.0.0.1/first"), 2);
        manager.handleResponse(pages("http://127.0.0.1/second"), 1);
        assertTrue(manager.loaded);
        assertEquals(1, manager.pageItems.size());
        PageItem page = manager.pageItems.get(0);
        assertEquals(7, page.id);
        assertEquals("http://127.0.0.1/first", page.url);
        PageItem.Child root = page.children.get(0);
        PageItem.Child extra = page.children.get(1);
        // Each child maps its own key to itself: the root in rootMap, the other child in subMap.
        // The root also lists the other child as its one entry.
        assertSame(root, root.rootMap.get("k1"));
        assertSame(extra, extra.subMap.get("k2"));
        assertEquals(1, root.childList.size());
        assertNull(extra.childList);
        // The extras value 1 is expected back as the string "1".
        assertEquals("1", extra.extras.get("a"));
    }
}
