package app.notice.dialog;

/**
 * One notice of the notice list: its key, message (name) and title (value), its level (higher first), its
 * frequency rule (count: 1001 once ever, 1002 once a day, 1003 at most duration times) and its button type
 * (1 exits the app, 2 shows the next notice).
 */
public class NoticeItem {
    private String key;
    private String name;
    private String value;
    private int level;
    private int count;
    private int duration;
    private int type;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
