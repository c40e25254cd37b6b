/*
 * Replaces ARouter's ClassUtils.getFileNameByPackageName under Robolectric: instead of reading dex
 * files, it returns the names of the classes that sit directly in the given package's folders on
 * the test class path, so ARouter can still load the route classes it looks for there.
 */
package com.app.robolectric;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

/**
 * The host's part for ARouter under Robolectric: ARouter finds its generated route classes by listing the installed
 * app's dex files, which Robolectric has none of. This lists the classes of that package from the class path instead.
 */
@Implements(ClassUtils.class)
public class ShadowClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> classNames = new HashSet<>();
        // The dotted package becomes a resource path ("a.b" looks up "a/b"), and getResources
        // gives one URL for each class-path entry that holds that folder.
        Enumeration<URL> folders = ShadowClassUtils.class.getClassLoader().getResources(packageName.replace('.', '/'));
        while (folders.hasMoreElements()) {
            URL folder = folders.nextElement();
            // Only plain directories are listed; a folder inside a jar, or a directory whose
            // listFiles returns null, adds no names.
            File[] files = "file".equals(folder.getProtocol()) ? new File(folder.toURI()).listFiles() : null;
            for (File file : files == null ? new File[0] : files) {
                String name = file.getName();
                if (name.endsWith(".class")) {
                    // Subfolders are not walked, so "Foo$1.class" directly inside gives
                    // "pkg.Foo$1"; the set drops names found under more than one root.
                    classNames.add(packageName + "." + name.substring(0, name.length() - ".class".length()));
                }
            }
        }
        return classNames;
    }
}
