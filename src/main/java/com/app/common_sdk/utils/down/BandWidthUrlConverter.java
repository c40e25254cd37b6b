package com.app.common_sdk.utils.down;

import android.net.Uri;
import android.text.TextUtils;

import com.arialyy.aria.core.processor.IBandWidthUrlConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Resolves variant playlist URLs named inside a master m3u8 against the master's URL.
 */
public class BandWidthUrlConverter implements IBandWidthUrlConverter {

   @Override
   public String convert(String m3u8Url, String childM3u8) {
      int i = m3u8Url.lastIndexOf("/");

      String url = eliminateUrl(m3u8Url, childM3u8);
      if (!TextUtils.isEmpty(url)) {
         return url;
      }

      return m3u8Url.substring(0, i + 1) + childM3u8;
   }

   public static String eliminateUrl(String url, String url2) {

      Uri uri = Uri.parse(url.substring(0, url.lastIndexOf("/") + 1));
      String host = uri.getHost();
      List<String> paths = new ArrayList<>(uri.getPathSegments());
      String[] paths2Arr = url2.split("/");
      List<String> paths2 = new ArrayList<>(Arrays.asList(paths2Arr));
      // removeAll drops every equal segment, not only the first match.
      paths.removeAll(paths2);

      paths.addAll(paths2);

      boolean isHttps = url.startsWith("https://");
      StringBuilder builder = new StringBuilder(isHttps ? "https://" : "http://");
      // Only the host is kept, so any port or query of the playlist URL is lost.
      builder.append(host).append("/");
      for (String s : paths) {
         if (TextUtils.isEmpty(s)) continue;
         builder.append(s).append("/");
      }
      String s = builder.toString();
      if (!TextUtils.isEmpty(s)) s = s.substring(0, s.length() - 1);
      return s;
   }
}
