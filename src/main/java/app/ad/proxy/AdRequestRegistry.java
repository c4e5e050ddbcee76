/*
 * Process-wide table that matches integer request ids to pending load or show callbacks and times
 * them out on the main thread. Ids come from nextRequestId, and each pending callback sits in
 * callbacks under its id. A timeout is a handler message whose what is the id and whose arg1 is
 * the kind. When one fires, the callback is removed and then told onTimeout, so a later ready
 * finds nothing. AdShowActivity cancels the timeout and takes the ShowCallback when it starts.
 */
package app.ad.proxy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.platform.ta.api.proxy.AdLoadProxy;
import com.platform.ta.api.proxy.AdShowProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @描述 广告请求分发
 */
public class AdRequestRegistry {

    public static final AdRequestRegistry INSTANCE = new AdRequestRegistry();

    public final AtomicInteger nextRequestId = new AtomicInteger(0);
    /**
     * Values are Object so one map holds both kinds. The handler acts only when the stored type
     * matches arg1. Example: arg1 0 with a ShowCallback under that id removes nothing and calls
     * nothing.
     */
    public final Map<Integer, Object> callbacks = new HashMap<>();
    public final Handler handler;

    public AdRequestRegistry() {
        // arg1 为 0 表示加载请求超时, 为 1 表示播放请求超时, what 为请求 id
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg.arg1 == 0) {
                    int requestId = msg.what;
                    Object callback = AdRequestRegistry.this.callbacks.get(requestId);
                    if (callback instanceof LoadCallback) {
                        callbacks.remove(requestId);
                        LoadCallback loadCallback = (LoadCallback) callback;
                        loadCallback.onTimeout();
                    }
                } else if (msg.arg1 == 1) {
                    int requestId = msg.what;
                    Object callback = AdRequestRegistry.this.callbacks.get(requestId);
                    if (callback instanceof ShowCallback) {
                        callbacks.remove(requestId);
                        ShowCallback showCallback = (ShowCallback) callback;
                        showCallback.onTimeout();
                    }
                }

                // Returns true so the Handler treats every message as handled.
                return true;
            }

        });
    }

    public interface LoadCallback {

        void onTimeout();

        void onReady(AdLoadProxy adLoadProxy);

    }

    public interface ShowCallback {

        void onTimeout();

        void onReady(int requestId, AdShowProxy adShowProxy);

    }

}
