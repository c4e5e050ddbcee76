/*
 * Host Activity for ad shows that picks up its show request from AdRequestRegistry by the "req_id"
 * intent extra. onCreate fills the screen with a FrameLayout container. onCreate, onNewIntent and
 * onResume all call dispatchRequest, and the requestIds set makes sure each id is handled once per
 * instance. The Activity finishes when its last request is reported finished. It casts itself to
 * AdShowProxy, so the running instance must be that subtype.
 */
package app.ad.proxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.platform.core.log.Logger;
import com.platform.ta.api.proxy.AdShowProxy;

import java.util.HashSet;
import java.util.Set;

/**
 * @描述 Activity for advertisement showing
 */
public abstract class AdShowActivity extends Activity {

    public final Set<Integer> requestIds = new HashSet<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.d("AdProxy", "onCreate");
        AdShowProxy adShowProxy = (AdShowProxy) this;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        adShowProxy.container = new FrameLayout(adShowProxy);
        adShowProxy.container.setLayoutParams(params);
        adShowProxy.setContentView(adShowProxy.container);
        dispatchRequest();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Logger.d("AdProxy", "onNewIntent");
        setIntent(intent);
        dispatchRequest();
    }

    @Override
    public void onResume() {
        super.onResume();

        Logger.d("AdProxy", "onResume");
        dispatchRequest();
    }

    @Override
    public void onPause() {
        super.onPause();

        Logger.d("AdProxy", "onPause");
    }

    public final void dispatchRequest() {
        // A missing extra gives -1, which is then handled like any other id.
        int requestId = getIntent().getIntExtra("req_id", -1);
        if (requestIds.contains(requestId)) {
            return;
        }
        requestIds.add(requestId);

        AdShowProxy adShowProxy = (AdShowProxy) this;
        AdRequestRegistry registry = AdRequestRegistry.INSTANCE;
        // removeMessages matches what only, so a pending load timeout under the same id is
        // cancelled as well.
        registry.handler.removeMessages(requestId);
        Object callback = registry.callbacks.get(requestId);
        // No callback means the request already timed out or was never registered. It is reported
        // finished at once, which closes the Activity if it was the only id.
        if (callback == null) {
            adShowProxy.onRequestFinished(requestId);
        } else if (callback instanceof AdRequestRegistry.ShowCallback) {
            registry.callbacks.remove(requestId);
            AdRequestRegistry.ShowCallback showCallback = (AdRequestRegistry.ShowCallback) callback;
            showCallback.onReady(requestId, adShowProxy);
        }
    }

    public void onRequestFinished(int requestId) {
        // Example: with ids {3, 5}, finishing 3 leaves {5} and the Activity stays open; finishing
        // 5 empties the set and calls finish(). An empty set returns before finish().
        if (requestIds.isEmpty()) {
            return;
        }
        requestIds.remove(requestId);
        if (requestIds.isEmpty()) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.d("AdProxy", "onDestroy");
    }

}
