/*
 * Carries the outcome of one HTTP request (URL, status code, message, raw body bytes and a
 * timestamp) with plain getters and setters for most fields.
 */
package app.network.http.client.manager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class EventMessage {
    /**
     * Stays null until setBody is called, so getBody can return null.
     */
    public byte[] body;

    /**
     * Starts at 500, so an EventMessage that was never filled in reads as a server error;
     * HttpClient.getWithParams returns exactly such an object when the request throws.
     */
    public int code = 500;

    public String message = "";

    public String url = "";

    /**
     * Has no setter; only direct field assignment moves it from 0.
     */
    public long timestamp = 0L;

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 240) + this.url + "'" +
                Base64DecryptUtils.decrypt(new byte[]{}, 45) + this.code +
                HexDecryptUtils.decrypt(new byte[]{}, 84) + this.timestamp +
                Base64DecryptUtils.decrypt(new byte[]{}, 186) + this.message + "'}";
    }

    public int getCode() {
        return this.code;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public byte[] getBody() {
        return this.body;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl() {
        return this.url;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
