// Stand-in for the Umeng push SDK's PushAgent (a push service, not served by any registry here):
// it keeps one alias per alias type and answers the callback.
package com.umeng.message;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PushAgent {
    private static PushAgent instance;
    private final Map<String, String> aliases = new HashMap<>();

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        aliases.put(aliasType, alias);
        callBack.onMessage(true, "alias " + alias + " set for " + aliasType);
    }
}
