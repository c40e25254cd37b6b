// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): told once the mediation config is ready
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}
