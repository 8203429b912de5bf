/*
 * Mutable holder for a page's url, title, author, summary, path, content and tag. Every field is
 * public and also has a plain getter and setter, so callers can write it either way. toString
 * renders all seven fields in one line of text.
 */
package app.cache.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class PageInfo {
    public String tag;

    public String title;

    public String author;

    public String summary;

    public String path;

    public String content;

    public String url;

    public PageInfo() {

    }

    /**
     * Sets only url; the other six fields stay null until they are set.
     */
    public PageInfo(String url) {
        this.url = url;
    }

    /**
     * Builds the text in the order url, title, author, path, content, summary, tag. Each value
     * comes after a label from the decrypt helpers and is followed by a single quote, and a
     * closing brace ends the text. Unset fields print as null.
     */
    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 164) + url + '\'' +
                HexDecryptUtils.decrypt(new byte[]{}, 218) + title + '\'' +
                HexDecryptUtils.decrypt(new byte[]{}, 88) + author + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 114) + path + '\'' +
                HexDecryptUtils.decrypt(new byte[]{}, 62) + content + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 101) + summary + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 0) + tag + '\'' +
                '}';
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor() {
        return author;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }
}
