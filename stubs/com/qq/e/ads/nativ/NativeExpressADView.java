// Stand-in for the GDT ad SDK (com.qq.e): a loaded template ad view; the stand-in never hands one out
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class NativeExpressADView extends FrameLayout {
    protected NativeExpressADView(Context context) {
        super(context);
    }

    public abstract void render();

    public abstract void destroy();
}
