// Stand-in for the Lebo SDK's IBrowseListener (not served here). Codes: 1 found, 2 stopped, 3 timed out, -1 auth failed.
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {
    void onBrowse(int resultCode, List<LelinkServiceInfo> list);
}
