/*
 * Connects this app's analytics callbacks to Umeng reporting. Payment calls go straight to
 * UMGameAgent, and init logs a message and then starts AnalyticsHelper. Only the event overload
 * that takes a parameter map reports anything. It copies the caller's parameters, adds device data
 * and common fields, and sends the result through MobclickAgent. The lifecycle hooks and the other
 * two event overloads do nothing.
 */
package com.talmetec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceProfile;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

import app.analytics.stats.AnalyticsHelper;
import com.xiaomi.onetrack.util.Logger2;
import app.core.core.AdConfig;

public class UmengEventBridge extends AdConfig
{
    private static final String unusedKey = null;

    @Override
    public void onCreate(Activity activity)
    {
    }

    /**
     * Passes all five arguments unchanged to the matching UMGameAgent.pay overload.
     */
    @Override
    public void pay(double money, String item, int number, double price, int source)
    {
        UMGameAgent.pay(money, item, number, price, source);
    }

    @Override
    public void onPause(Activity activity)
    {
    }

    @Override
    public void onResume(Activity activity)
    {
    }

    /**
     * Passes money, coin and source unchanged to UMGameAgent's three-argument pay.
     */
    @Override
    public void pay(double money, double coin, int source)
    {
        UMGameAgent.pay(money, coin, source);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
    }

    @Override
    public void onDestroy(Activity activity)
    {
    }

    @Override
    public void event(Context context, String eventId, String label)
    {
    }

    /**
     * Always returns true, so a caller cannot learn of a failed AnalyticsHelper setup from the
     * result.
     */
    @Override
    public boolean init(Context context)
    {
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 174), Base64DecryptUtils.decrypt(new byte[]{}, 104));
        AnalyticsHelper.initAnalytics(context);
        return true;
    }

    @Override
    public void event(Context context, String eventId)
    {
    }

    /**
     * A null eventId fails at the first equals call, and a null params map fails at keySet.
     */
    @Override
    public void event(Context context, String eventId, HashMap<String, String> params)
    {
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 29), Base64DecryptUtils.decrypt(new byte[]{}, 90) + eventId);
        HashMap eventParams = new HashMap<>();
        String mappedName;
        // The first matching comparison sets the mapped name. An unknown id leaves it empty, which
        // later routes the event to the plain report under its raw id.
        if (eventId.equals(HexDecryptUtils.decrypt(new byte[]{}, 61)))
            mappedName = Base64DecryptUtils.decrypt(new byte[]{}, 79);
        else if (eventId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 110)))
            mappedName = Base64DecryptUtils.decrypt(new byte[]{}, 98);
        else if (eventId.equals(HexDecryptUtils.decrypt(new byte[]{}, 81)))
            mappedName = Base64DecryptUtils.decrypt(new byte[]{}, 35);
        else if (eventId.equals(HexDecryptUtils.decrypt(new byte[]{}, 72)))
            mappedName = Base64DecryptUtils.decrypt(new byte[]{}, 71);
        else if (eventId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 50)))
            mappedName = Base64DecryptUtils.decrypt(new byte[]{}, 163);
        else if (eventId.equals(HexDecryptUtils.decrypt(new byte[]{}, 83)))
            mappedName = Base64DecryptUtils.decrypt(new byte[]{}, 116);
        else
            mappedName = "";
        for (String key : params.keySet())
        {
            // One fixed key from the caller is never copied into the report.
            if (Base64DecryptUtils.decrypt(new byte[]{}, 70).equals(key))
                continue;
            String value = params.get(key);
            // Values of matching keys are reported as numbers when they parse as one
            if ((key.contains(Base64DecryptUtils.decrypt(new byte[]{}, 199))) && (!TextUtils.isEmpty(value)))
            {
                // Integer.valueOf rejects values such as "3.5" or "3000000000" (beyond int range),
                // and those are stored as the original string instead.
                try
                {
                    eventParams.put(key, Integer.valueOf(value));
                }
                catch (Exception e)
                {
                    eventParams.put(key, value);
                }
                // Skipping ahead keeps the plain put below from overwriting the number with its
                // string form.
                continue;
            }
            eventParams.put(key, value);
        }
        // Device fields are written after the caller's keys, so they replace any caller value
        // stored under the same name.
        eventParams.put(HexDecryptUtils.decrypt(new byte[]{}, 50), DeviceProfile.getPackageHash());
        eventParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 143), DeviceProfile.getPackageSignatureHash());
        eventParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 147), DeviceProfile.getDeviceNumericId());
        // These two identifiers are added only when non-empty, and each getter is called twice.
        if (!TextUtils.isEmpty(DeviceProfile.getStoredDeviceKey()))
            eventParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 192), DeviceProfile.getStoredDeviceKey());
        if (!TextUtils.isEmpty(DeviceProfile.loadSavedId()))
            eventParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 71), DeviceProfile.loadSavedId());
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 54), Base64DecryptUtils.decrypt(new byte[]{}, 157) + eventId + Base64DecryptUtils.decrypt(new byte[]{}, 152) + mappedName + HexDecryptUtils.decrypt(new byte[]{}, 137) + eventParams.toString());
        // The map returned by addCommonParams is what gets reported, not eventParams itself.
        HashMap reportParams = AnalyticsHelper.addCommonParams(eventParams);
        if (mappedName.length() > 0)
        {
            // Three specific ids also get an extra event. Its name joins a prefix, a caller
            // parameter and the mapped name; a missing parameter becomes the text "null" in that
            // name.
            if ((eventId.equals(HexDecryptUtils.decrypt(new byte[]{}, 109))) || (eventId.equals(HexDecryptUtils.decrypt(new byte[]{}, 188))) || (eventId.equals(HexDecryptUtils.decrypt(new byte[]{}, 118))))
                MobclickAgent.onEventObject(context, Base64DecryptUtils.decrypt(new byte[]{}, 98) + (String)params.get(HexDecryptUtils.decrypt(new byte[]{}, 92)) + Base64DecryptUtils.decrypt(new byte[]{}, 193) + mappedName, reportParams);
            // The label comes from a caller parameter, unless the mapped name contains a fixed
            // substring, in which case a fixed label replaces it.
            String label = (String)params.get(HexDecryptUtils.decrypt(new byte[]{}, 78));
            if (mappedName.contains(Base64DecryptUtils.decrypt(new byte[]{}, 204)))
                label = Base64DecryptUtils.decrypt(new byte[]{}, 232);
            // Every mapped event reaches this report. The return stops the same event from also
            // being sent under its raw id below.
            MobclickAgent.onEventObject(context, Base64DecryptUtils.decrypt(new byte[]{}, 140) + (String)params.get(HexDecryptUtils.decrypt(new byte[]{}, 141)) + HexDecryptUtils.decrypt(new byte[]{}, 102) + label + Base64DecryptUtils.decrypt(new byte[]{}, 57) + mappedName, reportParams);
            return;
        }
        // Events with no mapped name are reported under the original eventId.
        MobclickAgent.onEventObject(context, eventId, reportParams);
    }
}
