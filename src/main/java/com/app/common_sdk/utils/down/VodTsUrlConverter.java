/*
 * Turns a playlist's segment entries into full download URLs. Empty entries are dropped, full URLs
 * are kept, and each relative path is resolved against the playlist URL by
 * BandWidthUrlConverter.eliminateUrl. Order is preserved.
 */
package com.app.common_sdk.utils.down;

import android.text.TextUtils;

import com.arialyy.aria.core.processor.IVodTsUrlConverter;

import java.util.ArrayList;
import java.util.List;

public class VodTsUrlConverter implements IVodTsUrlConverter {

   @Override public List<String> convert(String m3u8Url, List<String> paths) {
      List<String> urls = new ArrayList<>();
      for (String path : paths) {
         if (TextUtils.isEmpty(path)) continue;
         if (path.startsWith("https://") || path.startsWith("http://")) {
            urls.add(path);
         } else {
            String url = BandWidthUrlConverter.eliminateUrl(m3u8Url, path);
            if (TextUtils.isEmpty(url)) continue;
            urls.add(url);
         }
      }
      return urls;
   }
}
