// Stand-in for SmartRefreshLayout 1.x's SimpleMultiPurposeListener (not served here): 2.x's SimpleMultiListener under the 1.x name.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

public class SimpleMultiPurposeListener extends SimpleMultiListener {
}
