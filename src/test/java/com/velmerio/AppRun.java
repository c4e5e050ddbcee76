package com.velmerio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric the way Android does: the MAIN/LAUNCHER activity of the manifest,
 * then each activity the app starts, on top of the one that started it; a closing activity hands
 * its result back to the one that asked for it. The main looper's clock never runs ahead of the
 * wall clock, so that the replies of the server and the ad layer, which come on other threads, can
 * arrive in time. With a PrintStream, each move is printed with the texts the screen shows.
 */
public class AppRun {
    static class Entry {
        ActivityController<? extends Activity> controller;
        Activity activity;
        Entry parent;
        Intent intent;
        int requestCode;
        boolean resumed = true;
    }

    final List<Entry> stack = new ArrayList<>();
    /** The class of every activity opened, in order. */
    public final List<Class<?>> opened = new ArrayList<>();
    final PrintStream out;
    /** The main looper's time run so far, in ms. */
    long elapsed;
    /** The top screen as last printed. */
    String shown = "";

    public AppRun(PrintStream out) {
        this.out = out;
    }

    /** Opens the activity that the manifest names for MAIN/LAUNCHER. */
    public Activity launch() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        return start(main.setClassName(pkg, info.activityInfo.name));
    }

    /** Opens the activity of the intent, as another app or the system would. */
    public Activity start(Intent intent) {
        Activity activity = open(intent, null, -1);
        follow();
        return activity;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity;
    }

    /** The open activity of the type, or null. */
    public <T extends Activity> T find(Class<T> type) {
        for (Entry e : stack) {
            if (type.isInstance(e.activity)) {
                return type.cast(e.activity);
            }
        }
        return null;
    }

    /** Clicks the view of the top screen as a user would, then follows the app. */
    public void click(int id) {
        top().findViewById(id).performClick();
        follow();
    }

    public void back() {
        top().onBackPressed();
        follow();
    }

    /** Runs the main looper for ms of its clock, following the app's moves. */
    public void run(long ms) throws InterruptedException {
        runUntil(ms, () -> false);
    }

    /** Runs the main looper until done holds or ms of its clock have passed; returns done. */
    public boolean runUntil(long ms, BooleanSupplier done) throws InterruptedException {
        long start = System.nanoTime();
        for (long clock = 0; clock < ms && !done.getAsBoolean(); clock += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            follow();
            elapsed += 50;
            if (elapsed % 1000 == 0 && !screen().equals(shown)) {
                print("  " + elapsed / 1000 + " s: " + screen());
            }
            long ahead = clock + 50 - (System.nanoTime() - start) / 1000000;
            if (ahead > 0) {
                Thread.sleep(ahead);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        follow();
        return done.getAsBoolean();
    }

    void follow() {
        boolean moved = true;
        while (moved) {
            moved = false;
            List<ShadowActivity.IntentForResult> started = new ArrayList<>();
            ShadowActivity.IntentForResult next;
            while (top() != null && (next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
                started.add(next);
            }
            // the list hands out the latest first
            Collections.reverse(started);
            for (ShadowActivity.IntentForResult s : started) {
                open(s.intent, stack.isEmpty() ? null : stack.get(stack.size() - 1), s.requestCode);
                moved = true;
            }
            for (Entry e : new ArrayList<>(stack)) {
                if (e.activity.isFinishing()) {
                    close(e);
                    moved = true;
                }
            }
        }
    }

    Activity open(Intent intent, Entry parent, int requestCode) {
        if (intent.getComponent() == null
                || !intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            print("→ outside the app: " + intent);
            return null;
        }
        Class<? extends Activity> type;
        try {
            // an activity-alias opens its target activity
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            String target = info == null ? null : info.activityInfo.targetActivity;
            type = Class.forName(target != null ? target : intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (!stack.isEmpty()) {
            Entry below = stack.get(stack.size() - 1);
            if (below.resumed && !below.activity.isFinishing()) {
                below.controller.pause().windowFocusChanged(false);
                below.resumed = false;
            }
        }
        Entry e = new Entry();
        e.parent = parent;
        e.intent = intent;
        e.requestCode = requestCode;
        e.controller = Robolectric.buildActivity(type, intent);
        stack.add(e);
        opened.add(type);
        // the top screen has the window focus, as on a device
        e.activity = e.controller.setup().windowFocusChanged(true).get();
        print("→ " + type.getSimpleName() + texts(e.activity));
        return e.activity;
    }

    void close(Entry e) {
        boolean wasTop = top() == e.activity;
        ShadowActivity shadow = shadowOf(e.activity);
        print("← " + e.activity.getClass().getSimpleName() + " closes"
                + (e.requestCode >= 0 ? " with result " + shadow.getResultCode() : "") + texts(e.activity));
        if (e.resumed) {
            e.controller.pause().windowFocusChanged(false);
        }
        e.controller.stop().destroy();
        stack.remove(e);
        if (e.requestCode >= 0 && e.parent != null && stack.contains(e.parent)) {
            shadowOf(e.parent.activity).receiveResult(e.intent, shadow.getResultCode(), shadow.getResultIntent());
        }
        Entry now = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (wasTop && now != null && !now.resumed && !now.activity.isFinishing()) {
            now.controller.resume().windowFocusChanged(true);
            now.resumed = true;
            print("→ back to " + now.activity.getClass().getSimpleName() + texts(now.activity));
        }
        if (stack.isEmpty()) {
            print("the app has ended");
        }
    }

    void print(String line) {
        shown = screen();
        if (out != null) {
            out.println(line);
        }
    }

    /** The top screen and the texts it shows, e.g. "LauncherActivity [资源准备中   5%]". */
    public String screen() {
        return top() == null ? "" : top().getClass().getSimpleName() + texts(top());
    }

    static String texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return " " + texts;
    }

    static void collect(View view, List<String> texts) {
        // once laid out, a view off the screen (a page of the pager not shown) is left out
        if (view.getVisibility() != View.VISIBLE || view.getWidth() > 0 && !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the top screen, over the one below it when it is a dialog, into a PNG file. */
    public void savePng(File file) throws IOException {
        View top = top().getWindow().getDecorView();
        View below = stack.size() > 1 ? stack.get(stack.size() - 2).activity.getWindow().getDecorView() : null;
        boolean dialog = below != null && top.getWidth() < below.getWidth();
        View screen = dialog ? below : top;
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        if (dialog) {
            below.draw(canvas);
            canvas.drawARGB(0x99, 0, 0, 0);
            canvas.translate((below.getWidth() - top.getWidth()) / 2f, (below.getHeight() - top.getHeight()) / 2f);
        }
        top.draw(canvas);
        file.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }
}
