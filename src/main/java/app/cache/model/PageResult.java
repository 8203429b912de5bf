/*
 * Carries the outcome of a page operation as a numeric code, a success flag, a message, a data
 * string and a source. Instances come from the nested Builder, and the constructor copies each
 * builder value through the builder's static accessors. Data and source can still change
 * afterwards through setters or the public fields.
 */
package app.cache.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class PageResult {
    public int code = -1;
    public boolean success = false;
    public String message;
    public String data;
    public String source;


    /**
     * Takes all five values from the builder, so the field initialisers above never survive. A
     * null builder throws NullPointerException on the first read. Values are copied, so later
     * builder changes don't affect this result.
     */
    public PageResult(Builder builder) {
        this.code = Builder.getCode(builder);
        this.message = Builder.getMessage(builder);
        this.success = Builder.isSuccess(builder);
        this.data = Builder.getData(builder);
        this.source = Builder.getSource(builder);
    }

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 14) + code + Base64DecryptUtils.decrypt(new byte[]{}, 222) + message + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 97) + success +
                Base64DecryptUtils.decrypt(new byte[]{}, 169) + data + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 16) + source + '\'' +
                '}';
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getSource() {
        return source;
    }

    public String getData() {
        return data;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    /**
     * With the defaults, new Builder().build() yields code -1, success false, and null message,
     * data and source. Source has no with-method and is set through the public field. build can be
     * called repeatedly, and each call makes a new result from the current values.
     */
    public static class Builder {
        public String message;
        public String data;
        public String source;
        public int code = -1;
        public boolean success = false;

        public static String getMessage(Builder builder) {
            return builder.message;
        }

        public static String getSource(Builder builder) {
            return builder.source;
        }

        public static boolean isSuccess(Builder builder) {
            return builder.success;
        }

        public static String getData(Builder builder) {
            return builder.data;
        }

        public static int getCode(Builder builder) {
            return builder.code;
        }

        public Builder withSuccess(boolean success) {
            this.success = success;
            return this;
        }

        public PageResult build() {
            return new PageResult(this);
        }

        public Builder withCode(int code) {
            this.code = code;
            return this;
        }

        public Builder withMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder withData(String data) {
            this.data = data;
            return this;
        }
    }

}
