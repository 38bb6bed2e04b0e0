package com.CalroLin.Fim_6NmrdtUahh.Fim_4zpK9emiofhsYG6.ads;

import com.engine.core.callback.ResultCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad module: it keeps the ad options the exit ad manager sets, and the callback that camera
 * results go to.
 */
public class AdCallback {
    public static ResultCallback callback;
    final Map<String, Boolean> options = new HashMap<String, Boolean>();

    public void setOption(String name, boolean value) {
        options.put(name, value);
    }
}
