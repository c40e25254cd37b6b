// Stand-in for UMeng share's UMShareAPI (not served here): keeps the shares made, takes activity results and drops them.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();
    private final List<ShareAction> shared = new ArrayList<>();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No share client was started, so no result belongs to this stand-in.
    }

    synchronized void record(ShareAction action) {
        shared.add(action);
    }

    /** The shares made so far, oldest first. */
    public synchronized List<ShareAction> getShared() {
        return new ArrayList<>(shared);
    }

    public synchronized void clearShared() {
        shared.clear();
    }
}
