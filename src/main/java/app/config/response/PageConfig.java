package app.config.response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The page-ad settings that the splash/page-ad controller reads: per placement (entryMap) and per section its entry
 * (the show odds in percent, the two bounds of the close delay in seconds, and for a placement its ad count), the
 * close-delay bounds of the special placements, and the limits (ads per page: pageSize; per day: pageCount).
 */
public class PageConfig {
    public static class SectionEntry {
        public int entryId;
        public int rank;
        public int kind;
    }

    public static class Entry extends SectionEntry {
        public int flags;
    }

    public static class Sections {
        public final Map<String, SectionEntry> map = new HashMap<>();
    }

    public static class Bounds {
        public int start;
        public int end;
    }

    public final Map<String, Entry> entryMap = new HashMap<>();
    public final Sections sections = new Sections();
    public Bounds primaryBounds;
    public Bounds secondaryBounds;
    public int pageSize;
    public int pageCount;

    public Sections getSections() {
        return sections;
    }

    public Bounds getPrimaryBounds() {
        return primaryBounds;
    }

    public Bounds getSecondaryBounds() {
        return secondaryBounds;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageCount() {
        return pageCount;
    }

    /** Reads the settings from their JSON: pageSize, pageCount, entries, sections, primaryBounds, secondaryBounds. */
    public static PageConfig fromJson(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        PageConfig config = new PageConfig();
        config.pageSize = json.optInt("pageSize");
        config.pageCount = json.optInt("pageCount");
        JSONObject entries = json.optJSONObject("entries");
        for (Iterator<String> keys = entries != null ? entries.keys() : null; keys != null && keys.hasNext(); ) {
            String key = keys.next();
            Entry entry = read(new Entry(), entries.getJSONObject(key));
            entry.flags = entries.getJSONObject(key).optInt("flags");
            config.entryMap.put(key, entry);
        }
        JSONObject sections = json.optJSONObject("sections");
        for (Iterator<String> keys = sections != null ? sections.keys() : null; keys != null && keys.hasNext(); ) {
            String key = keys.next();
            config.sections.map.put(key, read(new SectionEntry(), sections.getJSONObject(key)));
        }
        config.primaryBounds = bounds(json.optJSONObject("primaryBounds"));
        config.secondaryBounds = bounds(json.optJSONObject("secondaryBounds"));
        return config;
    }

    private static <T extends SectionEntry> T read(T entry, JSONObject json) {
        entry.entryId = json.optInt("entryId");
        entry.rank = json.optInt("rank");
        entry.kind = json.optInt("kind");
        return entry;
    }

    private static Bounds bounds(JSONObject json) {
        if (json == null) {
            return null;
        }
        Bounds bounds = new Bounds();
        bounds.start = json.optInt("start");
        bounds.end = json.optInt("end");
        return bounds;
    }
}
