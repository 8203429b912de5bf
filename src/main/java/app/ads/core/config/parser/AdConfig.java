/*
 * Loads an ad configuration written as JSON, either from a bundled asset or from text stored
 * inside an XML file in the app's private files directory, and parses it into groups of ad items,
 * placement entries, activation entries and an enabled flag. parse builds an AdConfig and accepts
 * it only when parseRoot reports that all three arrays were present and non-empty. parseRoot also
 * copies a nested string into the static configJson, which is shared by every instance and later
 * read by loadCount and loadAutoDismiss. findItem then looks up a parsed item by group name and
 * item key.
 */
package app.ads.core.config.parser;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import ad.core.manager.JsonUtils;
import com.xiaomi.onetrack.util.Logger2;

public class AdConfig {

    /**
     * Filled by parseGroups and searched by findItem; only groups whose own parse returned true
     * are kept.
     */
    public final EventMessage groups = new EventMessage();
    public final AdConstants placements = new AdConstants();
    public final AdTargetList activations = new AdTargetList();
    /**
     * Set only when the root carries the flag key and its integer equals 1; load uses it to decide
     * whether the asset config wins over the stored file.
     */
    public boolean enabled = false;
    /**
     * Holds the raw JSON text, assigned by parse only after parseRoot succeeds.
     */
    public String source;
    /**
     * Static and shared across instances; every parseRoot that reaches the settings step
     * overwrites it, even when that parse later reports failure, and an empty value makes the two
     * loaders skip reading.
     */
    public static String configJson = "";

    /**
     * Cached result of loadAutoDismiss; starts at 0 and keeps its last value when configJson is
     * empty or unreadable.
     */
    public static int autoDismiss;

    /**
     * Cached result of loadCount, with the same 0 start and keep-last-value behaviour as
     * autoDismiss.
     */
    public static int count;

    public AdConfig() {
        HexDecryptUtils.decrypt(new byte[]{}, 210);
    }

    /**
     * Returns null for null or empty input and whenever parseRoot fails, although a failed
     * parseRoot may already have changed the static configJson.
     */
    public static AdConfig parse(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return null;
        }

        AdConfig config = new AdConfig();
        if (config.parseRoot(raw)) {
            config.source = raw;
            return config;
        }

        return null;
    }

    /**
     * optInt yields 0 when the key is missing, so the cached count becomes 0 in that case;
     * malformed configJson throws, is caught, and the previous count is returned unchanged.
     */
    public static int loadCount() {
        if (!TextUtils.isEmpty(configJson)) {
            try {
                count = new JSONObject(configJson).optInt(HexDecryptUtils.decrypt(new byte[]{}, 235));
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 137), HexDecryptUtils.decrypt(new byte[]{}, 64) + count);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * Reads the dismiss value from configJson the same way loadCount does, with optInt giving 0
     * for a missing key and a parse failure leaving the old cached value.
     */
    public static int loadAutoDismiss() {
        if (!TextUtils.isEmpty(configJson)) {
            try {
                autoDismiss = new JSONObject(configJson).optInt(Base64DecryptUtils.decrypt(new byte[]{}, 158));
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 117), Base64DecryptUtils.decrypt(new byte[]{}, 132) + count);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return autoDismiss;
    }

    /**
     * Precedence: the asset config is returned only if it parses and is enabled; otherwise a
     * parsable file config is returned whatever its enabled flag; otherwise the asset result is
     * returned as is. Example: asset parses with enabled false and the file is missing, so
     * readFileXml gives null, parse gives null, and the disabled asset config is returned.
     */
    public static AdConfig load(@NonNull Context context) {
        String text = readAssetText(context);
        AdConfig config = parse(text);
        if (config != null && config.enabled) {
            return config;
        }

        text = readFileXml(context);
        AdConfig baseConfig = parse(text);
        if (baseConfig != null) {
            return baseConfig;
        }

        return config;
    }

    /**
     * Parses the file as an XML DOM and returns the text content of the first element with the
     * looked-up tag name anywhere below the root; a missing file or any parse error is swallowed
     * and yields null.
     */
    public static String readFileXml(@NonNull Context context) {
        String path = context.getFilesDir().getAbsolutePath() + File.separator + HexDecryptUtils.decrypt(new byte[]{}, 48);
        File file = new File(path);

        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.parse(fileInputStream);
            Element element = document.getDocumentElement();
            NodeList nodeList = element.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 41));
            // item(0) returns null when no element matched, so the null check also covers an empty
            // node list.
            Element element_content = (Element) nodeList.item(0);
            if (element_content != null) {
                return element_content.getTextContent();
            }
        } catch (Exception ignored) {
        }

        return null;
    }

    /**
     * Lists the asset root first and opens the file only when its name appears, so a missing asset
     * returns null instead of reaching open; an IOException also returns null.
     */
    public static String readAssetText(@NonNull Context context) {
        boolean successCheck = false;
        final String fileName = HexDecryptUtils.decrypt(new byte[]{}, 74);

        try {
            String fileList[] = context.getAssets().list("");
            if (fileList != null) {
                for (String path : fileList) {
                    if (path.equals(fileName)) {
                        successCheck = true;
                        break;
                    }
                }
            }
            if (successCheck) {
                InputStream is = context.getAssets().open(fileName);
                // The buffer is sized from available() and filled with a single read call before
                // decoding as UTF-8.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();

                // byte buffer into a string
                return new String(buffer, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Success needs all three arrays: a missing key leaves its flag false. A JSONException at any
     * step skips every later step but keeps the flags set so far, so an error while reading
     * activations leaves parseOK3 false and the whole result false.
     */
    public final boolean parseRoot(String raw) {
        boolean parseOK1 = false;
        boolean parseOK2 = false;
        boolean parseOK3 = false;

        try {
            JSONObject rootNode = new JSONObject(raw);
            if (rootNode.has(Base64DecryptUtils.decrypt(new byte[]{}, 128))) {
                parseOK1 = parseGroups(rootNode.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 213)));
            }
            if (rootNode.has(Base64DecryptUtils.decrypt(new byte[]{}, 40))) {
                parseOK2 = parsePlacements(rootNode.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 162)));
            }
            if (rootNode.has(HexDecryptUtils.decrypt(new byte[]{}, 247))) {
                parseOK3 = parseActivations(rootNode.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 241)));
            }
            if (rootNode.has(Base64DecryptUtils.decrypt(new byte[]{}, 190))) {
                // getInt throws when the value is not numeric; the outer catch then also skips the
                // settings step below, leaving configJson as it was.
                enabled = rootNode.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 78)) == 1;
            }
            if (rootNode.has(Base64DecryptUtils.decrypt(new byte[]{}, 73))) {
                rootNode.getString(Base64DecryptUtils.decrypt(new byte[]{}, 99));
            }
            if (rootNode.has(Base64DecryptUtils.decrypt(new byte[]{}, 105))) {
                rootNode.getString(Base64DecryptUtils.decrypt(new byte[]{}, 246));
            }
            if (rootNode.has(Base64DecryptUtils.decrypt(new byte[]{}, 128))) {
                rootNode.getString(Base64DecryptUtils.decrypt(new byte[]{}, 91));
            }
            if (rootNode.has(HexDecryptUtils.decrypt(new byte[]{}, 6))) {
                // The settings value is itself a JSON string: it is parsed again and one field is
                // taken with optString, which gives an empty string when that field is absent, so
                // configJson can be reset to empty here.
                String configs = rootNode.getString(HexDecryptUtils.decrypt(new byte[]{}, 63));
                if (!TextUtils.isEmpty(configs)) {
                    configJson = new JSONObject(configs).optString(Base64DecryptUtils.decrypt(new byte[]{}, 141));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return parseOK1 && parseOK2 && parseOK3;
    }

    /**
     * Clears first so repeated parses replace rather than append. Entries that are not objects are
     * skipped, and success depends only on the array length: an array holding just the number 5
     * adds no placement yet returns true.
     */
    public final boolean parsePlacements(JSONArray array) {
        boolean isOK = false;

        placements.clear();
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject currentNode = array.getJSONObject(i);
                AdPlacementEntry placement = new AdPlacementEntry();
                if (placement.parse(currentNode)) {
                    placements.add(placement);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (array.length() > 0) {
            isOK = true;
        }
        return isOK;
    }

    /**
     * Same clear-then-fill pattern as parsePlacements; since ActivationManager.parse always
     * returns true, every object entry is added.
     */
    public final boolean parseActivations(JSONArray array) {
        boolean isOK = false;

        activations.clear();
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject currentNode = array.getJSONObject(i);
                ActivationManager activation = new ActivationManager();
                if (activation.parse(currentNode)) {
                    activations.add(activation);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (array.length() > 0) {
            isOK = true;
        }
        return isOK;
    }

    /**
     * Matches the group name case-insensitively and returns the lookup of the first matching group
     * only, even if that lookup is null; later groups with the same name are never tried. Empty
     * arguments or no groups give null.
     */
    public AdItem findItem(String group, String item) {
        if (groups.size() > 0 && !TextUtils.isEmpty(group) && !TextUtils.isEmpty(item)) {
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i) != null && AdGroup.getName(groups.get(i)).toLowerCase().equals(group.toLowerCase())) {
                    return groups.get(i).findItem(item);
                }
            }
        }
        return null;
    }

    public String getSource() {
        return source;
    }

    /**
     * Groups whose parse returns false, meaning they lack the items key, are dropped; the return
     * value depends only on the array being non-empty.
     */
    public final boolean parseGroups(JSONArray array) {
        boolean isOK = false;

        groups.clear();
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject currentNode = array.getJSONObject(i);
                AdGroup group = new AdGroup();
                if (group.parse(currentNode)) {
                    groups.add(group);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (array.length() > 0) {
            isOK = true;
        }
        return isOK;
    }

    /**
     * One placement; parse copies its fields into attrs as strings, adds any extras, and always
     * reports success.
     */
    public static class AdPlacementEntry {
        public String id;
        public String type;
        public String dialogTitle;
        public int priority;
        public final HashMap<String, String> attrs = new HashMap<>();
        public HashMap<String, String> extras = null;
        public String[] tags = null;

        public boolean parse(JSONObject node) {
            id = JsonUtils.getStringOrDefault(node, HexDecryptUtils.decrypt(new byte[]{}, 0), "");
            type = JsonUtils.getStringOrDefault(node, Base64DecryptUtils.decrypt(new byte[]{}, 73), "");
            dialogTitle = JsonUtils.getStringOrDefault(node, Base64DecryptUtils.decrypt(new byte[]{}, 210), "");
            // Priority falls back to 100 when the key is absent.
            priority = JsonUtils.getIntOrDefault(node, HexDecryptUtils.decrypt(new byte[]{}, 172), 100);
            String joined = JsonUtils.getStringOrDefault(node, Base64DecryptUtils.decrypt(new byte[]{}, 13), "");
            if (!TextUtils.isEmpty(joined)) {
                // String.split treats its argument as a regular expression.
                tags = joined.split(HexDecryptUtils.decrypt(new byte[]{}, 120));
            }
            attrs.put(HexDecryptUtils.decrypt(new byte[]{}, 170), id);
            attrs.put(HexDecryptUtils.decrypt(new byte[]{}, 203), type);
            attrs.put(Base64DecryptUtils.decrypt(new byte[]{}, 190), dialogTitle);
            attrs.put(HexDecryptUtils.decrypt(new byte[]{}, 169), "" + priority);

            if (tags != null) {
                // The tags are rejoined with a separator after each one, so for tags a and b the
                // loop builds a, separator, b, separator before the final character is cut; this
                // relies on the appended separator being one character long.
                joined = "";
                for (String s : tags) {
                    joined = joined + s;
                    joined = joined + Base64DecryptUtils.decrypt(new byte[]{}, 203);
                }
                // drop the trailing separator
                joined = joined.substring(0, joined.length() - 1);

                attrs.put(HexDecryptUtils.decrypt(new byte[]{}, 43), joined);
            }

            // A new extras map is created whenever the key is present; each key goes into both
            // extras and attrs, so an extras key equal to an earlier attrs key replaces that
            // value. An exception midway leaves both maps partly filled.
            if (node.has(Base64DecryptUtils.decrypt(new byte[]{}, 178))) {
                try {
                    extras = new HashMap<>();
                    JSONObject currentNode = node.getJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 141));
                    JSONArray keys = currentNode.names();
                    if (keys != null) {
                        for (int i = 0; i < keys.length(); i++) {
                            extras.put(keys.getString(i), currentNode.getString(keys.getString(i)));
                            attrs.put(keys.getString(i), currentNode.getString(keys.getString(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return true;
        }
    }

    /**
     * List of activation entries kept in AdConfig.activations.
     */
    public static class AdTargetList extends ArrayList<ActivationManager> {

    }

    /**
     * Parses a required names array and an optional ids array; a missing or malformed names array
     * throws before ids are read, the exception is caught, and parse still returns true, so the
     * entry is kept even if empty.
     */
    public static class ActivationManager {
        public final ArrayList<Integer> ids = new ArrayList<>();
        public final ArrayList<String> names = new ArrayList<>();

        public boolean parse(JSONObject node) {
            JsonUtils.getStringOrDefault(node, HexDecryptUtils.decrypt(new byte[]{}, 196), "");
            try {
                JSONArray array = node.getJSONArray(HexDecryptUtils.decrypt(new byte[]{0x71, 0x18, 0x7C, 0x0F}, 2));
                for (int i = 0; i < array.length(); i++) {
                    names.add(array.getString(i));
                }

                if (node.has(Base64DecryptUtils.decrypt(new byte[]{}, 112))) {
                    array = node.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 81));
                    for (int i = 0; i < array.length(); i++) {
                        ids.add(array.getInt(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return true;
        }
    }

    /**
     * One ad item inside a group; AdGroup.parseItems sets logTag to the group name before parse
     * runs.
     */
    public static class AdItem {
        public String delegate;
        public int priority;
        public String screenTitle;
        public String dialogTitle;
        public String logTag;

        public static String setLogTag(AdItem item, String tag) {
            item.logTag = tag;
            return tag;
        }

        /**
         * Returns the delegate field, not logTag; AdGroup.findItem uses this value as the item
         * key.
         */
        public static String getLogTag(AdItem item) {
            return item.delegate;
        }

        public String getScreenTitle() {
            return screenTitle;
        }

        public String getDelegate() {
            return delegate;
        }

        public String getDialogTitle() {
            return dialogTitle;
        }

        /**
         * Missing strings default to empty and priority to -1; always returns true.
         */
        public boolean parse(JSONObject node) {
            delegate = JsonUtils.getStringOrDefault(node, HexDecryptUtils.decrypt(new byte[]{}, 8), "");
            screenTitle = JsonUtils.getStringOrDefault(node, HexDecryptUtils.decrypt(new byte[]{}, 102), "");
            JsonUtils.getStringOrDefault(node, Base64DecryptUtils.decrypt(new byte[]{}, 53), "");
            dialogTitle = JsonUtils.getStringOrDefault(node, Base64DecryptUtils.decrypt(new byte[]{}, 22), "");
            JsonUtils.getIntOrDefault(node, Base64DecryptUtils.decrypt(new byte[]{}, 73), -1);
            priority = JsonUtils.getIntOrDefault(node, HexDecryptUtils.decrypt(new byte[]{}, 13), -1);
            return true;
        }

        public int getPriority() {
            return priority;
        }

        public String getLogTagValue() {
            return logTag;
        }
    }

    /**
     * A named group of ad items parsed from one JSON object.
     */
    public static class AdGroup {

        public String name;
        public final ArrayList<AdItem> baseHost = new ArrayList<>();

        public static String getName(AdGroup element) {
            return element.name;
        }

        /**
         * Appends without clearing and tags each item with the current name, so name must be set
         * first, as parse does.
         */
        public void parseItems(JSONArray list) {
            for (int i = 0; i < list.length(); i++) {
                try {
                    JSONObject currentNode = list.getJSONObject(i);
                    AdItem adItem = new AdItem();
                    AdItem.setLogTag(adItem, name);
                    if (adItem.parse(currentNode)) {
                        baseHost.add(adItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Returns the first item whose delegate equals the argument ignoring case, or null when
         * none matches or the list is empty; a null argument never matches.
         */
        public AdItem findItem(String item) {
            if (baseHost.size() > 0) {
                for (int i = 0; i < baseHost.size(); i++) {
                    AdItem element = baseHost.get(i);
                    if (AdItem.getLogTag(element).equalsIgnoreCase(item)) {
                        return element;
                    }
                }
            }
            return null;
        }

        /**
         * Returns true whenever the items key exists, even if that array is unreadable or empty;
         * without the key it returns false and parseGroups discards the group.
         */
        public boolean parse(JSONObject node) {
            name = JsonUtils.getStringOrDefault(node, Base64DecryptUtils.decrypt(new byte[]{}, 132), "");
            JsonUtils.getStringOrDefault(node, Base64DecryptUtils.decrypt(new byte[]{}, 105), "");
            JsonUtils.getStringOrDefault(node, Base64DecryptUtils.decrypt(new byte[]{}, 133), "");
            if (node.has(HexDecryptUtils.decrypt(new byte[]{}, 198))) {
                try {
                    JSONArray array = node.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 139));
                    parseItems(array);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }

            return false;
        }
    }

    /**
     * Placement list; as a non-static inner class each instance belongs to an enclosing AdConfig.
     */
    public class AdConstants extends ArrayList<AdPlacementEntry> {
    }

    /**
     * List of groups kept in AdConfig.groups.
     */
    public static class EventMessage extends ArrayList<AdGroup> {

    }

}
