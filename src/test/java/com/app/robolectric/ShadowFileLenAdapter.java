/*
 * Robolectric shadow of Aria's HttpDFileInfoTask$FileLenAdapter: every handleFileLen call is
 * caught here, the headers are copied into a map that looks names up in any case, and the
 * library's own handleFileLen then runs on that copy through the reflector below.
 */
package com.app.robolectric;

import static org.robolectric.util.reflector.Reflector.reflector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The host's part for Aria under Robolectric: Aria takes a file's length from the connection's header map by the name
 * "Content-Length". Android's HttpURLConnection gives that map with names in any case; the JDK's, which Robolectric
 * uses, keeps the server's spelling (the JDK's own server sends "Content-length"). This hands Aria the map as Android
 * would.
 */
@Implements(className = "com.arialyy.aria.http.download.HttpDFileInfoTask$FileLenAdapter", isInAndroidSdk = false)
public class ShadowFileLenAdapter {
    @RealObject
    private Object realAdapter;

    @Implementation
    protected long handleFileLen(Map<String, List<String>> headers) {
        // With CASE_INSENSITIVE_ORDER, a lookup of "Content-Length" also finds a key stored as
        // "Content-length"; if two names differ only in case, the later one's values replace the
        // earlier's.
        Map<String, List<String>> anyCase = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        headers.forEach((name, values) -> {
            // The JDK's header map keeps the status line under a null key, and this comparator
            // throws on null, so that entry is left out.
            if (name != null) anyCase.put(name, values);
        });
        // Runs the library's handleFileLen on the same adapter instance with the copied map.
        return reflector(FileLenAdapterReflector.class, realAdapter).handleFileLen(anyCase);
    }

    @ForType(className = "com.arialyy.aria.http.download.HttpDFileInfoTask$FileLenAdapter")
    interface FileLenAdapterReflector {
        @Direct
        long handleFileLen(Map<String, List<String>> headers);
    }
}
