// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): told once the mediation config is ready (v1 API)
package com.bytedance.msdk.api;

public interface TTSettingConfigCallback {
    void configLoad();
}
