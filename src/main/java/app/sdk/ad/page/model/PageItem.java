/*
 * Plain data holders for an offline page and its entries. Every field is public and each setter
 * only stores the value it is given, with no checks, so direct writes and setter calls behave the
 * same. Reference fields stay null and int fields stay 0 until set. Setters keep the caller's
 * object rather than a copy, so later changes to a passed list or map show through.
 */
package app.sdk.ad.page.model;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** An offline page from the page list (OfflinePageManager): id, page number, url, its child entries and its JSON. */
public class PageItem {
    public int id;
    public int page;
    public String url;
    /**
     * Null until setChildren is called; the list given is kept as is, so its owner decides whether
     * it may change.
     */
    public List<Child> children;
    /**
     * The page's JSON as it was handed in; nothing in this class reads it back into the other
     * fields.
     */
    public JSONObject raw;

    public void setId(int id) {
        this.id = id;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setChildren(List<Child> children) {
        this.children = children;
    }

    public void setRaw(JSONObject raw) {
        this.raw = raw;
    }

    /** One entry of a page: its texts, size, order, type and flags, and the maps that group the entries. */
    public static class Child {
        public String name;
        public String label;
        public String key;
        public String param;
        public String tag;
        public String parent;
        public String subtitle;
        public int width;
        public int height;
        public int order;
        public int type;
        public int flags;
        public int start;
        public int end;
        public int limit;
        public int count;
        /**
         * A CopyOnWriteArrayList copies its array on every change, so readers can iterate it
         * without a ConcurrentModificationException while another thread adds entries.
         */
        public CopyOnWriteArrayList<Child> childList;
        /**
         * These four ConcurrentHashMaps reject null keys and null values, so an entry cannot be
         * put into them under a null key.
         */
        public ConcurrentHashMap<String, Child> rootMap;
        public ConcurrentHashMap<String, Child> subMap;
        public ConcurrentHashMap<String, Child> siblingMap;
        public ConcurrentHashMap<String, Child> indexMap;
        /**
         * Unlike the maps above, this is a plain HashMap: it accepts null keys and values but
         * needs outside locking if several threads write it at once.
         */
        public HashMap<String, String> extras;

        public void setName(String name) {
            this.name = name;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setParent(String parent) {
            this.parent = parent;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setFlags(int flags) {
            this.flags = flags;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public void setCount(int count) {
            this.count = count;
        }

        /**
         * Replaces the list reference; entries already in the old list are not carried over.
         */
        public void setChildList(CopyOnWriteArrayList<Child> childList) {
            this.childList = childList;
        }

        public void setRootMap(ConcurrentHashMap<String, Child> rootMap) {
            this.rootMap = rootMap;
        }

        public void setSubMap(ConcurrentHashMap<String, Child> subMap) {
            this.subMap = subMap;
        }

        public void setSiblingMap(ConcurrentHashMap<String, Child> siblingMap) {
            this.siblingMap = siblingMap;
        }

        public void setIndexMap(ConcurrentHashMap<String, Child> indexMap) {
            this.indexMap = indexMap;
        }

        public void setExtras(HashMap<String, String> extras) {
            this.extras = extras;
        }
    }
}
