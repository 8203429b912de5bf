/*
 * Parses a JSON array of page entries into a shared list of PageItem objects, each holding child
 * entries built by parsePages, with applyExtras adding a flattened key/value map to children of
 * type 4. handleResponse is the entry point: it clears and refills pageItems and sets loaded once
 * every entry is parsed. When called with mode 2 it sets finished, so any later non-empty response
 * is only logged. An empty response in mode 1 instead forwards true through notifyListeners. Parse
 * failures are caught and printed rather than thrown.
 */
package app.callback;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.xiaomi.onetrack.util.Logger2;
import app.sdk.ad.page.model.PageItem;

public class OfflinePageManager {

    public static OfflinePageManager instance = null;
    /**
     * Refilled by each accepted response; the copy-on-write list lets other threads iterate it
     * while handleResponse clears and refills it.
     */
    public CopyOnWriteArrayList<PageItem> pageItems = new CopyOnWriteArrayList<>();
    /**
     * Set only after every entry of a response has been parsed, so an exception part-way leaves it
     * unchanged.
     */
    public boolean loaded = false;
    /**
     * Once true, non-empty responses are logged and dropped, and nothing here resets it.
     */
    public boolean finished = false;

    /**
     * Builds the instance on the first call and returns that same object on later calls, so
     * callers share pageItems, loaded and finished.
     */
    public static OfflinePageManager getInstance() {
        if (instance == null) {
            instance = new OfflinePageManager();
        }
        return instance;
    }

    /**
     * Modes other than 1 and 2 still replace the list, but they neither notify listeners nor lock
     * the list.
     */
    public void handleResponse(JSONArray array, int mode) {
        String message = mode + Base64DecryptUtils.decrypt(new byte[]{}, 143) + array;
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 133), message);
        try {
            // An empty array never touches the list; only mode 1 reports it, and other modes do
            // nothing.
            if (array.length() <= 0) {
                if (mode == 1) {
                    notifyListeners(true);
                }
            } else if (this.finished) {
                Logger2.log(
                        Base64DecryptUtils.decrypt(new byte[]{}, 137),
                        Base64DecryptUtils.decrypt(new byte[]{}, 116)
                );
            } else {
                // mode 2 locks the list against later responses
                if (mode == 2) {
                    // Set before parsing, so later responses are refused even if this one fails to
                    // parse.
                    this.finished = true;
                }
                // Clearing first means a failure midway leaves only the entries parsed so far, for
                // example two of five.
                if (this.pageItems != null && this.pageItems.size() > 0) {
                    this.pageItems.clear();
                }
                for (int index = 0; index < array.length(); index++) {
                    JSONObject itemJson = array.getJSONObject(index);
                    if (itemJson != null) {
                        PageItem pageItem = new PageItem();
                        // getInt, getString and getJSONArray throw on a missing or mistyped key;
                        // the catch below then skips the remaining entries and leaves loaded
                        // unset.
                        pageItem.setId(itemJson.getInt(HexDecryptUtils.decrypt(new byte[]{}, 187)));
                        pageItem.setPage(itemJson.getInt(HexDecryptUtils.decrypt(new byte[]{}, 245)));
                        pageItem.setUrl(itemJson.getString(HexDecryptUtils.decrypt(new byte[]{}, 209)));
                        // parsePages catches its own errors, so a bad child array gives this item
                        // null children instead of aborting the whole response.
                        pageItem.setChildren(parsePages(itemJson.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 61))));
                        pageItem.setRaw(itemJson);
                        this.pageItems.add(pageItem);
                    }
                }
                Logger2.info(
                        Base64DecryptUtils.decrypt(new byte[]{}, 78),
                        Base64DecryptUtils.decrypt(new byte[]{}, 75)
                );
                this.loaded = true;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Passes the flag to the AdConfig singleton's dispatch with null as the second argument.
     */
    public void notifyListeners(boolean value) {
        AdConfig.getInstance().dispatch(value, null);
    }

    /**
     * Returns null both for an empty array and when any child fails, so callers cannot tell the
     * two cases apart. The five collections below are created once per call and shared by every
     * child of this array.
     */
    public final List<PageItem.Child> parsePages(JSONArray array) {
        List<PageItem.Child> list;
        try {
            if (array.length() > 0) {
                list = new CopyOnWriteArrayList<>();
                ConcurrentHashMap<String, PageItem.Child> rootMap = new ConcurrentHashMap<>();
                ConcurrentHashMap<String, PageItem.Child> subMap = new ConcurrentHashMap<>();
                CopyOnWriteArrayList<PageItem.Child> childList = new CopyOnWriteArrayList<>();
                ConcurrentHashMap<String, PageItem.Child> siblingMap = new ConcurrentHashMap<>();
                ConcurrentHashMap<String, PageItem.Child> indexMap = new ConcurrentHashMap<>();
                for (int index = 0; index < array.length(); index++) {
                    JSONObject itemJson = array.getJSONObject(index);
                    if (itemJson != null) {
                        PageItem.Child pageItem = new PageItem.Child();
                        // optString and optInt give empty text and zero for absent keys, so a
                        // sparse entry still builds a child.
                        pageItem.setName(itemJson.optString(HexDecryptUtils.decrypt(new byte[]{}, 25)));
                        pageItem.setWidth(itemJson.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 41)));
                        pageItem.setHeight(itemJson.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 174)));
                        pageItem.setOrder(itemJson.optInt(HexDecryptUtils.decrypt(new byte[]{}, 24)));
                        pageItem.setLabel(itemJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 163)));
                        int type = itemJson.optInt(HexDecryptUtils.decrypt(new byte[]{}, 68));
                        pageItem.setType(type);
                        // type 4 carries an extra key/value array
                        if (type == 4) {
                            applyExtras(pageItem, itemJson);
                        }
                        String key = itemJson.optString(HexDecryptUtils.decrypt(new byte[]{}, 172));
                        pageItem.setKey(key);
                        pageItem.setParam(itemJson.optString(HexDecryptUtils.decrypt(new byte[]{}, 53)));
                        pageItem.setFlags(itemJson.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 131)));
                        pageItem.setTag(itemJson.optString(HexDecryptUtils.decrypt(new byte[]{}, 163)));
                        String parent = itemJson.optString(HexDecryptUtils.decrypt(new byte[]{}, 81));
                        pageItem.setParent(parent);
                        pageItem.setSubtitle(itemJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 242)));
                        pageItem.setStart(itemJson.optInt(HexDecryptUtils.decrypt(new byte[]{}, 79)));
                        pageItem.setEnd(itemJson.optInt(HexDecryptUtils.decrypt(new byte[]{}, 160)));
                        pageItem.setLimit(itemJson.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 254)));
                        pageItem.setCount(itemJson.optInt(HexDecryptUtils.decrypt(new byte[]{}, 119)));
                        // Each type 1 child is added to one shared list and keeps a reference to
                        // it, so an earlier child also sees type 1 children added after it.
                        if (type == 1) {
                            childList.add(pageItem);
                            pageItem.setChildList(childList);
                        }
                        // Children whose parent matches the fixed value go into rootMap and all
                        // others into subMap. A repeated key replaces the earlier child in that
                        // map, though both stay in the returned list.
                        if (Base64DecryptUtils.decrypt(new byte[]{}, 124).equals(parent)) {
                            rootMap.put(key, pageItem);
                            pageItem.setRootMap(rootMap);
                        } else {
                            subMap.put(key, pageItem);
                            pageItem.setSubMap(subMap);
                        }
                        // siblingMap and indexMap are attached to every child but are not filled
                        // here.
                        pageItem.setSiblingMap(siblingMap);
                        pageItem.setIndexMap(indexMap);
                        list.add(pageItem);
                    }
                }
            } else {
                list = null;
            }
            return list;
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    /**
     * Merges the keys of every object in one array field into a single string map. For
     * [{"a":1},{"b":"x","a":2}] the result is {a=2, b=x}, because later values overwrite earlier
     * ones. An empty array sets nothing, and an absent one makes length() fail, so the catch
     * leaves extras unset.
     */
    public final void applyExtras(PageItem.Child pageItem, JSONObject json) {
        try {
            JSONArray extrasArray = json.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{90, 119, 82, 119, 71, 88, 89, 89, 82, 122, 100, 87, 74, 69, 85, 111, 87, 119, 61, 61, 10}, 6));
            if (extrasArray.length() > 0) {
                HashMap<String, String> map = new HashMap<>();
                for (int i = 0; i < extrasArray.length(); i++) {
                    JSONObject entry = extrasArray.getJSONObject(i);
                    Iterator<String> keys = entry.keys();
                    while (keys.hasNext()) {
                        String next = keys.next();
                        // String.valueOf turns numbers, booleans and nested JSON into text, so
                        // every stored value is a string.
                        map.put(next, String.valueOf(entry.get(next)));
                    }
                }
                pageItem.setExtras(map);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
