/*
 * A mutable pair of a string value and a long timestamp, with plain getters and setters and no
 * validation.
 */
package app.ads.hook;

public class TimedValue {
    public long timestamp;
    public String value;

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setValue(String str) {
        this.value = str;
    }

    public void setTimestamp(long j) {
        this.timestamp = j;
    }

    public String getValue() {
        return this.value;
    }
}
