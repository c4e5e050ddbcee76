/*
 * Prepares an ad's video before it is shown and checks whether it is ready, using the ad info from
 * d_2.cw and a preload setting from Mt(). a() picks the caching path from that setting: a negative
 * value means a whole-file disk cache, a positive value means a partial preload in KB into the
 * video cache, and zero means no download. It stores the download type and size on the template
 * and reports failures to the reward monitor. b() uses the same setting to choose which readiness
 * check applies.
 */
package com.kwad.components.ad.b;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.kwad.components.core.video.j;
import com.kwad.sdk.KsAdSDKImpl;
import com.kwad.sdk.core.response.a.d_2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.videocache.f_2;
import com.kwad.sdk.utils.q;

import java.io.File;

public final class a {
    /**
     * Runs blocking downloads, so it must stay off the main thread. It returns true without
     * downloading when allowSkip is set and bK passes. Otherwise it returns the result of the
     * chosen path.
     */
    @WorkerThread
    public static boolean a(@NonNull AdTemplate adTemplate, boolean allowSkip) {
        AdInfo adInfo = d_2.cw(adTemplate);
        if (!allowSkip || !com.kwad.sdk.core.response.a.a.bK(adInfo)) {
            String url = com.kwad.sdk.core.response.a.a.E(adInfo);
            boolean success = true;
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            // Negative: cache the whole file on disk; positive: preload that many KB into the video cache
            int preloadSize = com.kwad.sdk.core.config.d_2.Mt();
            String message = "";
            long downloadSize = 0L;
            if (preloadSize < 0) {
                File cachedFile = com.kwad.sdk.core.diskcache.a.a.Nt().cp(url);
                // The download runs only when q.Q returns false for the file that cp(url)
                // returned.
                if (!q.Q(cachedFile)) {
                    com.kwad.sdk.core.network.kwai.a.a_2 result = new com.kwad.sdk.core.network.kwai.a.a_2();
                    success = com.kwad.sdk.core.diskcache.a.a.Nt().a(url, result);
                    message = result.msg;
                }
                adTemplate.mDownloadType = 2;
                // The length comes from the File fetched before the download, and a null file
                // gives a size of 0.
                downloadSize = cachedFile != null ? cachedFile.length() : 0L;
            } else if (preloadSize > 0) {
                com.kwad.sdk.core.network.kwai.a.a_2 result = new com.kwad.sdk.core.network.kwai.a.a_2();
                f_2 videoCache = com.kwad.sdk.core.videocache.b.a.bI(KsAdSDKImpl.get().getContext());
                // For example, a setting of 500 gives 500 * 1024 = 512000 bytes, which is also
                // recorded as the download size.
                int sizeBytes = preloadSize * 1024;
                success = videoCache.a(url, sizeBytes, result);
                message = result.msg;
                adTemplate.mDownloadType = 3;
                downloadSize = sizeBytes;
            } else {
                // With a setting of zero nothing is fetched, so success stays true and the size is
                // 0.
                adTemplate.mDownloadType = 1;
            }
            adTemplate.mDownloadSize = downloadSize;
            // The message is empty when no request ran.
            if (!success) {
                com.kwad.components.ad.reward.monitor.a.a(allowSkip, adTemplate, message);
            }
            return success;
        }
        return true;
    }

    /**
     * Returns false for a null template or when cs passes. When the setting is zero or negative it
     * defers to j.k; otherwise it asks the video cache, through ea(url), about the URL.
     */
    public static boolean b(@Nullable AdTemplate adTemplate) {
        if (adTemplate == null) {
            return false;
        }
        if (com.kwad.sdk.core.response.a.a.cs(d_2.cw(adTemplate))) {
            return false;
        }
        String url = com.kwad.sdk.core.response.a.a.E(d_2.cw(adTemplate));
        if (com.kwad.sdk.core.config.d_2.Mt() <= 0) {
            return j.k(adTemplate);
        }
        return com.kwad.sdk.core.videocache.b.a.bI(KsAdSDKImpl.get().getContext()).ea(url);
    }
}
