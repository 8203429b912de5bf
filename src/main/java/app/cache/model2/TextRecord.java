package app.cache.model2;

import app.core.data.info.version.callback.listener.AdConfig;

import com.android.lib.string.decrypt.Base64DecryptUtils;

// 文本记录实体类，实现了AdConfig接口
// Text record entity class, implements AdConfig interface
public class TextRecord implements AdConfig {
    // 文本描述
    // Text description
    public String description;

    // 文本类型
    // Text type
    public String type;

    // 文本标题
    // Text title
    public String title;

    /**
     * 重写toString方法，返回文本记录的字符串表示
     * @return 包含标题、描述和类型的字符串
     * Override toString method to return string representation of text record
     * @return String containing title, description, and type
     */
    @Override
    public String toString() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 195) + title + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 138) + description + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 98) + type + '\'' +
                '}';
    }

    /**
     * 设置文本标题
     * @param title 标题内容
     * Set text title
     * @param title the title content
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 设置文本类型
     * @param type 类型标识
     * Set text type
     * @param type the type identifier
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 设置文本描述
     * @param desc 描述内容
     * Set text description
     * @param desc the description content
     */
    public void setDescription(String desc) {
        this.description = desc;
    }
}
