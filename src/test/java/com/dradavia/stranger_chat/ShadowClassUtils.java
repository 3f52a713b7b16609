/*
 * Used in place of ClassUtils.getFileNameByPackageName through AppTestCase's @Config. It finds
 * every class-path directory for the package and returns the fully qualified name of each .class
 * file directly inside it.
 */
package com.dradavia.stranger_chat;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plays the device's part for ARouter under Robolectric: lists the generated route classes of a
 * package from the class path instead of scanning the APK's dex files.
 */
@Implements(ClassUtils.class)
public class ShadowClassUtils {
    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> names = new HashSet<>();
        // a.b.routes becomes a/b/routes, which getResources finds in every class-path root that
        // has it.
        String path = packageName.replace('.', '/');
        Enumeration<URL> dirs = ShadowClassUtils.class.getClassLoader().getResources(path);
        while (dirs.hasMoreElements()) {
            URL url = dirs.nextElement();
            // Only file: URLs are listed. A jar URL gives null and is skipped, as does a path that
            // is not a directory, and subfolders are not entered.
            File[] files = "file".equals(url.getProtocol()) ? new File(url.toURI()).listFiles() : null;
            for (File file : files == null ? new File[0] : files) {
                if (file.getName().endsWith(".class")) {
                    // replace removes every ".class" in the name, not only the last one. The set
                    // keeps a name found in two roots once.
                    names.add(packageName + "." + file.getName().replace(".class", ""));
                }
            }
        }
        return names;
    }
}
