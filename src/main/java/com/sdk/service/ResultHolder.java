package com.sdk.service;

import java.util.HashMap;

public class ResultHolder {
    public int getCount() {
        throw null;
    }

    public String getTitle() {
        throw null;
    }

    public void setExtras(HashMap<String, String> hashMap) {
        throw null;
    }
}
