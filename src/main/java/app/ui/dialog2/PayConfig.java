package app.ui.dialog2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ld.pay.BasePayChannel;

import java.util.HashMap;
import java.util.Map;

public class PayConfig {
    public HashMap<String, String> extras = new HashMap<String, String>();
    public int screenMode = 0;
    public int payAttribute = -1;
    public int dialogTitle = -1;
    public int flag = 0;
    public int resultCode = -4;

    public String imageUrl="";
    public String autoDismiss="";
    public String showAdFlag = "";
    public String content = "";
    public String subtitle="";
    public String delayMillis ="";
    public String layoutIndex = "";

    public int retryCount=0;
    public float ratio=0;
    public float adCount=1;
    public int configId=1;


    public PayConfig() {
    }

    public static HashMap<String, String> toMap(final PayConfig config) {
        HashMap<String, String> configMap = new HashMap<String, String>() {
            {
                put(Base64DecryptUtils.decrypt(new byte[]{}, 94), String.valueOf(config.getConfigId()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 153), String.valueOf(config.getScreenMode()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 97), String.valueOf(config.getPayAttribute()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 109), String.valueOf(config.getDialogTitle()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 174), String.valueOf(config.getFlag()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 35), String.valueOf(config.getDelayMillis()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 96), config.getAutoDismiss());
                put(Base64DecryptUtils.decrypt(new byte[]{}, 167), String.valueOf(config.getResultCode()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 127), config.getShowAdFlag());
                put(HexDecryptUtils.decrypt(new byte[]{}, 141), String.valueOf(config.getContent()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 235), config.getSubtitle());
                put(HexDecryptUtils.decrypt(new byte[]{}, 102), String.valueOf(config.getRetryCount()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 255), String.valueOf(config.getRatio()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 23), String.valueOf(config.getAdCount()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 236), config.getImageUrl());
                put(Base64DecryptUtils.decrypt(new byte[]{}, 79), config.getLayoutIndex());
            }
        };
        for (Map.Entry<String, String> entry : config.getExtras().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key != null && !key.equals("") && value != null) {
                configMap.put(key, value);
            }
        }
        return configMap;
    }

    public PayConfig(HashMap<String, String> configMap) {
        for (Map.Entry<String, String> entry : configMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key == null || value == null) {
                continue;
            }
            // known keys fill their fields, any other key goes to extras
            if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 60))) {
                this.setLayoutIndex(value);
            } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 175))) {
                this.setShowAdFlag(value);
            } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 156))) {
                this.setContent(value);
            } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 101))) {
                this.setResultCode(Integer.parseInt(value));
            } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 151))) {
                this.setDelayMillis(value);
            } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 181))) {
                this.setAutoDismiss(value);
            } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 139))) {
                this.setScreenMode(Integer.parseInt(value));
            } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 166))) {
                this.setRetryCount(Integer.parseInt(value));
            } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 230))) {
                this.setRatio(Float.parseFloat(value));
            } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 187))) {
                this.setImageUrl(value);
            } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 229))) {
                this.setDialogTitle(Integer.parseInt(value));
            } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 143))) {
                this.setAdCount(Float.parseFloat(value));
            } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 63))) {
                this.setSubtitle(value);
            } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 162))) {
                this.setFlag(Integer.parseInt(value));
            } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 140))) {
                this.setConfigId(Integer.parseInt(value));
            } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 97))) {
                this.payAttribute = Integer.parseInt(value);
            } else {
                this.putExtra(key, value);
            }
        }
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public int getScreenMode() {
        return screenMode;
    }

    public void setScreenMode(int screenMode) {
        this.screenMode = screenMode;
    }

    public int getPayAttribute() {
        return payAttribute;
    }

    public void bindPayChannel(BasePayChannel payChannel) {
        this.screenMode = payChannel.getPayType();
        this.payAttribute = payChannel.getPayAttribute();
    }

    public String getDelayMillis(){
        return delayMillis;
    }

    public String getAutoDismiss(){
        return autoDismiss;
    }
    public void setAutoDismiss(String autoDismiss){
        this.autoDismiss = autoDismiss;
    }

    public void setDelayMillis(String delayMillisValue) {
        this.delayMillis = delayMillisValue;
    }

    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = (content==null) ? "" : content;
    }

    public String getLayoutIndex() {
        return layoutIndex;
    }

    public void setLayoutIndex(String layoutIndex) {
        this.layoutIndex = layoutIndex;
    }

    public int getDialogTitle() {
        return dialogTitle;
    }

    public void setDialogTitle(int dialogTitle) {
        this.dialogTitle = dialogTitle;
    }


    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        switch (resultCode){
            case -1:
                this.content = Base64DecryptUtils.decrypt(new byte[]{}, 196);
                break;
            case -2:
                this.content = Base64DecryptUtils.decrypt(new byte[]{}, 43);
                break;
            case -3:
                this.content = HexDecryptUtils.decrypt(new byte[]{}, 83);
                break;
        }
    }

    public String getShowAdFlag(){
        return showAdFlag;
    }

    public void setShowAdFlag(String showAdFlag){
        this.showAdFlag = (showAdFlag==null) ? "" : showAdFlag;
    }
    public int getConfigId(){
        return configId;
    }

    public String getImageUrl(){
        return imageUrl;
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setConfigId(int configId){
        this.configId = configId;
    }

    public String getSubtitle(){
        return subtitle;
    }

    public void setSubtitle(String subtitle){
        this.subtitle = (subtitle==null) ? "" : subtitle;
    }

    public int getFlag(){
        return flag;
    }

    public void setFlag(int flag){
        this.flag = flag;
    }

    public float getAdCount() {
        return adCount;
    }

    public void setAdCount(float adCount) {
        this.adCount = adCount;
    }

    // The order's members under the names their callers use, each on the field that holds it: screenMode the pay
    // type, resultCode the status, content the result message, layoutIndex the order id, delayMillis the goods
    // (fee) id, subtitle the goods (fee) name, autoDismiss the caller's info, imageUrl the extra data,
    // dialogTitle the price in fen, ratio the progress.

    public static HashMap<String, String> toParamMap(PayConfig config) {
        return toMap(config);
    }

    public int getPayType() {
        return screenMode;
    }

    public void setPayType(int payType) {
        this.screenMode = payType;
    }

    public void setPayAttribute(int payAttribute) {
        this.payAttribute = payAttribute;
    }

    public int getStatus() {
        return resultCode;
    }

    public void setStatus(int status) {
        setResultCode(status);
    }

    public void setResultMessage(String message) {
        setContent(message);
    }

    public String getOrderId() {
        return layoutIndex;
    }

    public String getOrderNo() {
        return layoutIndex;
    }

    public String getCpOrderId() {
        return layoutIndex;
    }

    public String getFeeId() {
        return delayMillis;
    }

    public String getProductCode() {
        return delayMillis;
    }

    public String getFeeName() {
        return subtitle;
    }

    public String getProductName() {
        return subtitle;
    }

    public String getCpUserInfo() {
        return autoDismiss;
    }

    public String getExtraData() {
        return imageUrl;
    }

    public int getPrice() {
        return dialogTitle;
    }

    public int getAmount() {
        return dialogTitle;
    }

    public float getProgress() {
        return ratio;
    }
}
