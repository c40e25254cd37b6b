// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): the reward a finished video grants
package com.bytedance.msdk.api.reward;

import java.util.Map;

public interface RewardItem {
    Map<String, Object> getCustomData();

    void rewardVerify();
}
