// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): default video settings
package com.bytedance.msdk.api;

public class TTVideoOptionUtil {
    public static TTVideoOption getTTVideoOption() {
        return new TTVideoOption.Builder().setMuted(true).build();
    }
}
