/*
 * Shared part of the five ad-SDK stand-ins (com.bytedance.msdk, com.bytedance.sdk.openadsdk,
 * com.kwad.sdk, com.qq.e, com.baidu.mobads): ad services are not rebuilt here. A load with a slot id
 * fills with one ad, a load before the SDK's init or with an empty slot id fails; every callback
 * comes on the main thread; no network. The price of the request is its slot id read as a number
 * (0 when it is not one). An ad's view is a placeholder: one solid shape with the word 广告; a tap on
 * it is a click, and its 关闭 button closes the ad. A video or splash runs PLAY_MS to its end.
 */
package standin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

public final class AdStandIn {
    public static final String AD = "广告";
    public static final String CLOSE = "关闭";
    public static final long PLAY_MS = 5000;
    public static final int ERR_NOT_INIT = 40001;
    public static final int ERR_NO_SLOT = 40002;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Fail {
        void fail(int code, String message);
    }

    private AdStandIn() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postDelayed(Runnable r, long delayMs) {
        MAIN.postDelayed(r, delayMs);
    }

    public static void cancel(Runnable r) {
        MAIN.removeCallbacks(r);
    }

    /** Posts fill, or fail when the SDK is not initialised or the slot id is empty. */
    public static void load(boolean init, String slotId, Runnable fill, Fail fail) {
        post(() -> {
            if (!init) {
                fail.fail(ERR_NOT_INIT, "sdk not initialised");
            } else if (TextUtils.isEmpty(slotId)) {
                fail.fail(ERR_NO_SLOT, "empty slot id");
            } else {
                fill.run();
            }
        });
    }

    public static int price(String slotId) {
        try {
            return Integer.parseInt(slotId.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The placeholder; its 关闭 button takes it away and runs onClose; onClose null leaves the button out. */
    public static FrameLayout view(Context context, Runnable onClick, Runnable onClose) {
        FrameLayout root = new FrameLayout(context);
        TextView word = new TextView(context);
        word.setText(AD);
        word.setTag(AD);
        word.setTextColor(Color.WHITE);
        word.setTextSize(20);
        word.setGravity(Gravity.CENTER);
        word.setBackgroundColor(Color.rgb(0x3f, 0x51, 0xb5));
        word.setMinHeight(120);
        word.setOnClickListener(v -> onClick.run());
        root.addView(word, new FrameLayout.LayoutParams(-1, -1));
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText(CLOSE);
            close.setTag(CLOSE);
            close.setTextColor(Color.BLACK);
            close.setBackgroundColor(Color.LTGRAY);
            close.setPadding(16, 8, 16, 8);
            close.setOnClickListener(v -> {
                detach(root);
                onClose.run();
            });
            root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }
        return root;
    }

    /** Makes a tap on any of the views a click. */
    @SafeVarargs
    public static void clicks(Runnable onClick, List<View>... lists) {
        for (List<View> views : lists) {
            if (views != null) {
                for (View v : views) {
                    v.setOnClickListener(x -> onClick.run());
                }
            }
        }
    }

    /** Runs onShown now if the view is on a window, else once it is attached to one. */
    public static void whenShown(View view, Runnable onShown) {
        if (view.isAttachedToWindow()) {
            onShown.run();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onShown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * A splash: once shown it runs PLAY_MS to onEnd; 关闭 skips it. Either way it takes itself
     * away from its container.
     */
    public static View splash(Context context, Runnable onShow, Runnable onClick, Runnable onSkip, Runnable onEnd) {
        View[] view = new View[1];
        Runnable end = () -> {
            detach(view[0]);
            onEnd.run();
        };
        view[0] = view(context, onClick, () -> {
            cancel(end);
            detach(view[0]);
            onSkip.run();
        });
        whenShown(view[0], () -> {
            onShow.run();
            postDelayed(end, PLAY_MS);
        });
        return view[0];
    }

    /** Puts the view over the activity's content. */
    public static void cover(Activity activity, View view) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new FrameLayout.LayoutParams(-1, -1));
    }

    /**
     * A full-screen ad: covers the activity, shows, runs PLAY_MS to onEnd; 关闭 takes it away,
     * calling onSkip first when it comes before the end. onSkip and onEnd may be null.
     */
    public static void fullScreen(Activity activity, Runnable onShow, Runnable onClick, Runnable onSkip,
                                  Runnable onEnd, Runnable onClose) {
        View[] view = new View[1];
        boolean[] ended = new boolean[1];
        Runnable end = () -> {
            ended[0] = true;
            if (onEnd != null) onEnd.run();
        };
        view[0] = view(activity, onClick, () -> {
            cancel(end);
            detach(view[0]);
            if (!ended[0] && onSkip != null) onSkip.run();
            onClose.run();
        });
        cover(activity, view[0]);
        post(onShow);
        postDelayed(end, PLAY_MS);
    }
}
