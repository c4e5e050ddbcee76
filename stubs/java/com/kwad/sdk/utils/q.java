/*
 * Stand-in for the Kuaishou ad SDK's internal file helper (obfuscated name). The stand-in has no
 * network: only local (file:) urls can be fetched into its caches.
 */
package com.kwad.sdk.utils;

import com.kwad.sdk.core.network.kwai.a.a_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class q {
    public static boolean Q(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }

    /** Copies at most limit bytes (all when negative) of url into file. */
    public static boolean fetch(String url, File file, long limit, a_2 result) {
        if (!url.startsWith("file:")) {
            result.msg = "no network";
            return false;
        }
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            long left = limit < 0 ? Long.MAX_VALUE : limit;
            int n;
            while (left > 0 && (n = in.read(buffer, 0, (int) Math.min(buffer.length, left))) > 0) {
                out.write(buffer, 0, n);
                left -= n;
            }
            return true;
        } catch (IOException e) {
            file.delete();
            result.msg = e.getMessage();
            return false;
        }
    }

    public static File cacheFile(String dir, String url) {
        return new File(new File(com.kwad.sdk.KsAdSDKImpl.get().getContext().getCacheDir(), dir),
                Integer.toHexString(url.hashCode()));
    }
}
