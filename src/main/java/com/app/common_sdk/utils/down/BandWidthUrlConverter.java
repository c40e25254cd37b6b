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

   public static String eliminateUrl(String url, String childPath) {
      // A variant given as a full URL is used as it is.
      if (childPath.startsWith("https://") || childPath.startsWith("http://")) return childPath;

      Uri uri = Uri.parse(url.substring(0, url.lastIndexOf("/") + 1));
      String host = uri.getEncodedAuthority();
      List<String> paths = new ArrayList<>(uri.getPathSegments());
      String[] paths2Arr = childPath.split("/");
      List<String> paths2 = new ArrayList<>(Arrays.asList(paths2Arr));
      // A path from the root replaces the master's folders. Otherwise only the master's last
      // folders that the variant path begins with again are dropped.
      if (childPath.startsWith("/")) paths.clear();
      int n = Math.min(paths.size(), paths2.size());
      while (n > 0 && !paths.subList(paths.size() - n, paths.size()).equals(paths2.subList(0, n))) n--;
      paths.subList(paths.size() - n, paths.size()).clear();

      paths.addAll(paths2);

      boolean isHttps = url.startsWith("https://");
      StringBuilder builder = new StringBuilder(isHttps ? "https://" : "http://");
      // The host keeps its port; a query of the playlist URL is lost.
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
