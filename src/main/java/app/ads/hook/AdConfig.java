/*
 * Holds one ad display configuration as typed fields and mirrors it into a string-keyed map, which
 * toString renders as JSON. One constructor takes the values directly and writes each into the
 * map, and the other reads them back out of a map it is given. Both constructors end by calling
 * decorateValue, which derives showAdFlag from autoDismiss, mode and position and stores it in the
 * same map.
 */
package app.ads.hook;

import ad.base.agent.AdInfo;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdConfig {
    public String label;
    public int screenMode;
    public String summary;
    public String dialogTitle;
    public String text;
    public String position;
    public int autoDismiss;
    public int index;
    public int mode;
    public String tag;
    /**
     * Stored as 1 or 0; the value constructor converts its boolean argument, and the map
     * constructor takes the integer as stored.
     */
    public int enabled = 1;
    /**
     * Shared by both constructors and decorateValue; toString serialises exactly this map, so a
     * field changed later without a matching put does not show up in the JSON.
     */
    public Map<String, Object> fields = new HashMap<>();
    /**
     * Stays null unless decorateValue builds it (autoDismiss equal to 0) or setShowAdFlag assigns
     * it.
     */
    public String showAdFlag;

    public AdConfig(String label, int screenMode, String summary, String dialogTitle, String text, String position, int autoDismiss, int index, int mode, String tag, boolean enabled) {
        this.label = label;
        this.screenMode = screenMode;
        this.summary = summary;
        this.dialogTitle = dialogTitle;
        this.text = text;
        this.position = position;
        this.autoDismiss = autoDismiss;
        this.index = index;
        this.mode = mode;
        this.tag = tag;
        this.enabled = enabled ? 1 : 0;

        // Each field is copied into the map under its own key before decorateValue runs, so the
        // JSON always carries these entries as well as the flag.
        fields.put(HexDecryptUtils.decrypt(new byte[]{}, 5), this.label);
        fields.put(HexDecryptUtils.decrypt(new byte[]{}, 219), this.screenMode);
        fields.put(HexDecryptUtils.decrypt(new byte[]{}, 33), this.summary);
        fields.put(Base64DecryptUtils.decrypt(new byte[]{}, 165), this.dialogTitle);
        fields.put(Base64DecryptUtils.decrypt(new byte[]{}, 14), this.text);
        fields.put(HexDecryptUtils.decrypt(new byte[]{}, 146), this.position);
        fields.put(HexDecryptUtils.decrypt(new byte[]{}, 6), this.autoDismiss);
        fields.put(HexDecryptUtils.decrypt(new byte[]{}, 117), this.index);
        fields.put(Base64DecryptUtils.decrypt(new byte[]{}, 101), this.mode);
        fields.put(Base64DecryptUtils.decrypt(new byte[]{}, 72), this.tag);
        fields.put(HexDecryptUtils.decrypt(new byte[]{}, 247), this.enabled);
        // Runs last because it reads autoDismiss, mode and position, which must already be
        // assigned.
        decorateValue();
    }

    @Override
    public String toString() {
        // Built fresh from the map on every call, so the output reflects the map as it is at that
        // moment.
        return new JSONObject(fields).toString();
    }

    public String getText() {
        return text;
    }

    public int getAutoDismiss() {
        return autoDismiss;
    }

    public String getPosition() {
        return position;
    }

    // When auto-dismiss is off, builds the flag text from the mode and wraps it according to the position.
    public void decorateValue() {
        // With any non-zero autoDismiss the flag is not rebuilt; the current showAdFlag, null
        // after construction, is written to the map unchanged.
        if (autoDismiss == 0) {
            // The base flag has only two forms: one when mode equals AdInfo.SPECIAL_MODE, another
            // for every other mode.
            if (mode == AdInfo.SPECIAL_MODE) {
                showAdFlag = HexDecryptUtils.decrypt(new byte[]{}, 156);
            } else {
                showAdFlag = HexDecryptUtils.decrypt(new byte[]{}, 66);
            }

            // The first position that matches decides the prefix and suffix around the base flag;
            // a position matching none leaves the base flag unwrapped. position must not be null
            // on this path, or equals throws.
            if (position.equals(HexDecryptUtils.decrypt(new byte[]{}, 51))) {
                showAdFlag = Base64DecryptUtils.decrypt(new byte[]{}, 30) + showAdFlag + Base64DecryptUtils.decrypt(new byte[]{}, 224);
            } else if (position.equals(HexDecryptUtils.decrypt(new byte[]{}, 68))) {
                showAdFlag = Base64DecryptUtils.decrypt(new byte[]{}, 248) + showAdFlag + HexDecryptUtils.decrypt(new byte[]{}, 231);
            } else if (position.equals(HexDecryptUtils.decrypt(new byte[]{}, 205))) {
                showAdFlag = HexDecryptUtils.decrypt(new byte[]{}, 202) + showAdFlag + HexDecryptUtils.decrypt(new byte[]{}, 213);
            } else if (position.equals(Base64DecryptUtils.decrypt(new byte[]{}, 242))) {
                showAdFlag = Base64DecryptUtils.decrypt(new byte[]{}, 22) + showAdFlag + Base64DecryptUtils.decrypt(new byte[]{}, 38);
            } else if (position.equals(Base64DecryptUtils.decrypt(new byte[]{}, 83))) {
                showAdFlag = HexDecryptUtils.decrypt(new byte[]{}, 104) + showAdFlag + Base64DecryptUtils.decrypt(new byte[]{}, 24);

            } else if (position.equals(Base64DecryptUtils.decrypt(new byte[]{}, 186))) {
                showAdFlag = Base64DecryptUtils.decrypt(new byte[]{}, 175) + showAdFlag + Base64DecryptUtils.decrypt(new byte[]{}, 241);

            } else if (position.equals(Base64DecryptUtils.decrypt(new byte[]{}, 95))) {
                showAdFlag = HexDecryptUtils.decrypt(new byte[]{}, 129) + showAdFlag + HexDecryptUtils.decrypt(new byte[]{}, 178);

            } else if (position.equals(HexDecryptUtils.decrypt(new byte[]{}, 9))) {
                showAdFlag = Base64DecryptUtils.decrypt(new byte[]{}, 247) + showAdFlag + HexDecryptUtils.decrypt(new byte[]{}, 167);

            } else if (position.equals(HexDecryptUtils.decrypt(new byte[]{}, 46))) {
                showAdFlag = HexDecryptUtils.decrypt(new byte[]{}, 75) + showAdFlag + HexDecryptUtils.decrypt(new byte[]{}, 146);
            } else if (position.equals(Base64DecryptUtils.decrypt(new byte[]{}, 186))) {
                showAdFlag = Base64DecryptUtils.decrypt(new byte[]{}, 143) + showAdFlag + Base64DecryptUtils.decrypt(new byte[]{}, 66);

            } else if (position.equals(Base64DecryptUtils.decrypt(new byte[]{}, 96))) {
                showAdFlag = Base64DecryptUtils.decrypt(new byte[]{}, 195) + showAdFlag + Base64DecryptUtils.decrypt(new byte[]{}, 208);

            }
        }
        // Runs on every call, so calling decorateValue again after setShowAdFlag with autoDismiss
        // non-zero copies the assigned flag into the map.
        fields.put(Base64DecryptUtils.decrypt(new byte[]{}, 230), this.showAdFlag);
    }

    /**
     * Only the field changes; the map, and therefore toString, keeps the old flag until
     * decorateValue runs again.
     */
    public void setShowAdFlag(String showAdFlag) {
        this.showAdFlag = showAdFlag;
    }

    public String getTag() {
        return tag;
    }

    public int getEnabled() {
        return enabled;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public int getIndex() {
        return index;
    }

    public String getSummary() {
        return summary;
    }

    public int getScreenMode() {
        return screenMode;
    }

    public String getLabel() {
        return label;
    }


    /**
     * The cast values must be present with the right types: a missing integer entry throws a
     * NullPointerException on unboxing, and a wrong type throws a ClassCastException.
     */
    public AdConfig(Map<String, Object> fields) {
        // The given map itself is kept, not a copy, so the put in decorateValue adds the flag
        // entry to the caller's map.
        this.fields = fields;
        this.label = (String) fields.get(Base64DecryptUtils.decrypt(new byte[]{}, 64));
        this.screenMode = (Integer) this.fields.get(HexDecryptUtils.decrypt(new byte[]{}, 179));
        this.summary = (String) this.fields.get(Base64DecryptUtils.decrypt(new byte[]{}, 154));
        this.dialogTitle = (String) this.fields.get(Base64DecryptUtils.decrypt(new byte[]{}, 119));
        this.text = (String) this.fields.get(Base64DecryptUtils.decrypt(new byte[]{}, 29));
        this.position = (String) this.fields.get(HexDecryptUtils.decrypt(new byte[]{}, 69));
        this.autoDismiss = (Integer) this.fields.get(HexDecryptUtils.decrypt(new byte[]{}, 139));
        this.index = (Integer) this.fields.get(Base64DecryptUtils.decrypt(new byte[]{}, 85));
        this.mode = (Integer) this.fields.get(Base64DecryptUtils.decrypt(new byte[]{}, 122));
        this.tag = (String) this.fields.get(HexDecryptUtils.decrypt(new byte[]{}, 227));
        this.enabled = (Integer) this.fields.get(Base64DecryptUtils.decrypt(new byte[]{}, 12));
        // Rebuilds the flag from the values just read, replacing any flag entry the map already
        // held.
        decorateValue();
    }
}
