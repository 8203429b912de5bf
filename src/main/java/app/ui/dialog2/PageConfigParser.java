/*
 * Reads XML text from the app's private file of the given name, or from the asset of that name
 * when that fails, and turns it into a map of tag text and a list of Page entries that the lookup
 * methods then search. load drives the work: it gets the text from readFileOrAsset, keeps it in
 * content and walks the pull-parser events. Tags whose names equal certain decrypted constants are
 * skipped or read as page blocks, and any other start tag followed directly by text becomes a
 * properties entry. The lookups scan pages in document order, so load must run first; a second
 * load adds to pages and overwrites properties keys that repeat.
 */
package app.ui.dialog2;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

// 页面配置解析器类，用于解析XML格式的页面配置文件
// 支持按级别和数量查询页面信息
// Page configuration parser class, used to parse XML format page configuration files
// Supports querying page information by level and count
public class PageConfigParser {

    /**
     * One parsed page block; a child tag absent from the XML leaves its default, so level and
     * count stay 0, label and title empty and ratio 0.0.
     */
    public static class Page {
        public int count;

        public int level;

        public String label = "";

        public String title = "";

        public float ratio = 0.0f;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public int getLevel() {
            return level;
        }

        public void setCount(int count) {
            this.count =count;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }

        /**
         * Joins decrypted separator strings with the field values in the order level, count,
         * label, title, ratio.
         */
        public String describe() {
            return Base64DecryptUtils.decrypt(new byte[]{}, 88) + level
                    + Base64DecryptUtils.decrypt(new byte[]{}, 53) + count
                    + HexDecryptUtils.decrypt(new byte[]{}, 206) + label
                    + HexDecryptUtils.decrypt(new byte[]{}, 140) + title
                    + Base64DecryptUtils.decrypt(new byte[]{}, 235) + ratio
                    + Base64DecryptUtils.decrypt(new byte[]{}, 178);
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getCount() {
            return count;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Keyed by tag name, with the trimmed text that directly follows the start tag as the value; a
     * later tag with the same name replaces the earlier value.
     */
    public HashMap<String, String> properties = new HashMap<>();

    public List<Page> pages = new ArrayList<Page>();

    /**
     * Stays null until a load finds a file; a load whose read returns null leaves the previous
     * value in place.
     */
    public String content = null;

    /**
     * 加载配置文件
     * @param context Android上下文对象
     * @param file 配置文件名
     * Load configuration file
     * @param context Android context object
     * @param file configuration file name
     */
    public void load(Context context, String file) {
        // Any exception, such as a NumberFormatException from a non-numeric level, count or ratio,
        // ends the whole parse and is only logged; pages and properties added before it stay.
        try {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            String fileContent = readFileOrAsset(context, file);
            if (fileContent == null) {
                return;
            }
            content = fileContent;
            xmlPullParser.setInput(new StringReader(fileContent));
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String word = xmlPullParser.getName();
                        // The parser moves past the start tag before the name checks, so each
                        // branch below sees the following event, and continue re-enters the loop
                        // without another next().
                        eventType = xmlPullParser.next();
                        // Only the tag name is ignored: continue hands the following event back to
                        // the loop, so the tag's children are still parsed.
                        if (Base64DecryptUtils.decrypt(new byte[]{}, 114).equals(word)) {
                            // 不读取该标签，直接处理当前事件
                            // Skip this tag and handle the current event
                            continue;
                        }
                        if (HexDecryptUtils.decrypt(new byte[]{}, 91).equals(word)) {
                            // 读取页面的子标签，页面在第一个带文本的子标签时创建
                            // Read the page's child tags; the page is created on the first child with text
                            Page item = null;
                            // Walks events until the matching end tag; a child start tag sets a
                            // field only when the very next event is text, so an empty child
                            // element creates and sets nothing.
                            while (eventType != XmlPullParser.END_DOCUMENT) {
                                if (eventType == XmlPullParser.START_TAG) {
                                    String wordPage = xmlPullParser.getName();
                                    // This next() takes the event after the child start tag, and
                                    // the advance at the end of the loop moves on once more, so
                                    // when that event is not text it is never examined.
                                    if (xmlPullParser.next() == XmlPullParser.TEXT) {
                                        String v = xmlPullParser.getText();
                                        if (v != null) {
                                            v = v.trim();
                                            if (item == null) {
                                                // The Page is created by the first child with text,
                                                // even one whose name matches none of the fields.
                                                item = new Page();
                                            }
                                            if (Base64DecryptUtils.decrypt(new byte[]{}, 0).equals(wordPage)) {
                                                item.setLevel(Integer.parseInt(v));
                                            }
                                            else if (HexDecryptUtils.decrypt(new byte[]{}, 241).equals(wordPage)) {
                                                item.setCount(Integer.parseInt(v));
                                            }
                                            else if (Base64DecryptUtils.decrypt(new byte[]{}, 22).equals(wordPage)) {
                                                item.setLabel(v);
                                            }
                                            else if (Base64DecryptUtils.decrypt(new byte[]{}, 234).equals(wordPage)) {
                                                item.setTitle(v);
                                            }
                                            else if (HexDecryptUtils.decrypt(new byte[]{}, 108).equals(wordPage)) {
                                                item.setRatio(Float.parseFloat(v));
                                            }
                                        }
                                    }
                                } else if (eventType == XmlPullParser.END_TAG
                                        && Base64DecryptUtils.decrypt(new byte[]{}, 118).equals(xmlPullParser.getName())) {
                                    if (item != null) {
                                        pages.add(item);
                                    }
                                    break;
                                }
                                eventType = xmlPullParser.next();
                            }
                            continue;
                        }
                        // When a child start tag follows instead of text, nothing is stored and
                        // continue reprocesses that child, so nested tags outside page blocks also
                        // become properties.
                        if (eventType == XmlPullParser.TEXT) {
                            String v = xmlPullParser.getText();
                            if (v != null) {
                                v = v.trim();
                                properties.put(word, v);
                            }
                        }
                        continue;
                    default:
                        eventType = xmlPullParser.next();
                        break;
                }
            }
        }catch (Exception e) {
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 163), e.toString());
        }
    }

    /**
     * 获取配置文件内容
     * @return 配置文件的XML内容
     * Get configuration file content
     * @return XML content of configuration file
     */
    public String getContent() {
        return content;
    }

    /**
     * Returns the first page with the given level in document order, or null when none matches.
     */
    public Page findPageByLevel(int levelX) {
        for(Page x : pages) {
            if (x != null) {
                if (x.getLevel() == levelX) {
                    return x;
                }
            }
        }
        return null;
    }

    public int getPageCount() {
        // Counts pages from every load call on this instance.
        return pages.size();
    }

    /**
     * Both level and count must match; the first such page wins, else null.
     */
    public Page findPageByLevelAndCount(int levelX, int count) {
        for(Page x : pages) {
             if (x != null) {
                 if (x.getLevel() == levelX && x.getCount() == count) {
                     return x;
                 }
             }
        }
        return null;
    }

    /**
     * Returns null rather than an empty list when no page has the level, so callers must check
     * before iterating.
     */
    public List<PageConfigParser.Page> findPagesByLevel(int levelX) {
        List<Page> currentPages = null;
        for(Page x : pages) {
            if (x != null) {
                if (x.getLevel() == levelX) {
                    if (currentPages == null) {
                        currentPages = new ArrayList<Page>();
                    }
                    currentPages.add(x);
                }
            }
        }
        return currentPages;
    }

    // 先读取应用私有文件，失败时再读取assets
    // Reads the app's private file first, falls back to assets
    public final String readFileOrAsset(Context context, String file) {
        // The buffer is sized from available() and filled by one read, then decoded with the
        // platform default charset.
        try {
            FileInputStream fis = context.openFileInput(file);
            int length = fis.available();
            byte[] buffer = new byte[length];
            fis.read(buffer);
            fis.close();
            return new String(buffer);
        } catch (IOException e) {
            try {
                InputStream is = context.getAssets().open(file);
                int length = is.available();
                byte[] buffer = new byte[length];
                is.read(buffer);
                is.close();
                return new String(buffer);
            } catch (IOException e2) {
                e2.printStackTrace();
                // Null here means neither source could be read, and load then parses nothing.
                return null;
            }
        }
    }

}
