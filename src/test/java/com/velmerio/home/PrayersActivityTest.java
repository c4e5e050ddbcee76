/*
 * Tests the altar screen and the screens it opens under Robolectric, moving results by hand. open
 * starts the activity the last one asked for, back hands a finished screen's result to its
 * starter, and backToAltar wraps that in a pause and resume of the altar. Pictures are compared by
 * the colour of their centre pixel, and dialogs are confirmed through their positive button. Each
 * test gets a new altar, and media players report 60 s of media so they can be created.
 */
package com.velmerio.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.TestServer.waitFor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.minutekh.androidcts.R;
import com.velmerio.widget.RemindToast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import media.player.AppSettings;

// Native graphics: the placeholder art's colours tell which picture a view shows.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrayersActivityTest {
    /**
     * Kept so the altar can be paused and resumed around each returning result.
     */
    ActivityController<PrayersActivity> controller;
    PrayersActivity altar;

    @Before
    public void openAltar() {
        // Robolectric's MediaPlayer.create answers null for media it knows nothing about.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        controller = Robolectric.buildActivity(PrayersActivity.class).setup();
        altar = controller.get();
    }

    @Test
    public void aChosenFigureShowsOnTheAltarAndCannotBeChangedWithin24Hours() throws Exception {
        // Position 2 in the list of 16 is the figure titled 不动尊菩萨; after it, the saved pusa_index
        // reads 3.
        altar.invitePusa.performClick();
        PusaListActivity list = open(altar, PusaListActivity.class);
        assertEquals(16, list.gridView.getAdapter().getCount());
        list.gridView.performItemClick(null, 2, 0);
        PusaListDetailActivity detail = open(list, PusaListDetailActivity.class);
        assertEquals("不动尊菩萨", detail.titleText.getText().toString());
        detail.confirmButton.performClick();
        // The detail's result goes to the list, and then the list's result goes to the altar,
        // which then shows the figure and hides the invite button.
        back(list, detail);
        backToAltar(list);
        assertEquals(View.VISIBLE, altar.fo.getVisibility());
        assertEquals(View.GONE, altar.invitePusa.getVisibility());
        shows(detail.imageView, R.drawable.fx_bdz_w);
        shows(altar.fo, R.drawable.fx_bdz_w);

        // Within 24 hours a tap on the figure only reminds; nothing offers to send it off.
        altar.fo.performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Intent reminder = shadowOf(altar).getNextStartedActivity();
        assertEquals(RemindToast.class.getName(), reminder.getComponent().getClassName());
        assertTrue(reminder.getStringExtra("message").contains("24小时"));
        assertEquals(3, AppSettings.instance.getInt("pusa_index"));

        // Moving the saved time back 24 h and 1 s lifts the lock, so the next tap asks to send the
        // figure off. Confirming sets the index to 0 and opens the list again.
        AppSettings.instance.putLong("pusa_index_time", System.currentTimeMillis() - 24 * 3600 * 1000L - 1000);
        altar.fo.performClick();
        confirm();
        assertEquals(0, AppSettings.instance.getInt("pusa_index"));
        open(altar, PusaListActivity.class);
    }

    @Test
    public void aWishIsSavedAndShownAgain() {
        altar.xuyuanBt.performClick();
        XuYuanActivity wish = open(altar, XuYuanActivity.class);
        // An empty wish is refused with a toast, and the screen stays open.
        wish.submitButton.performClick();
        assertEquals("输入许愿内容", ShadowToast.getTextOfLatestToast());
        assertFalse(wish.isFinishing());
        wish.input.setText("家人平安");
        wish.submitButton.performClick();
        backToAltar(wish);
        assertEquals("许愿成功", ShadowToast.getTextOfLatestToast());

        altar.xuyuanBt.performClick();
        assertEquals("家人平安", open(altar, XuYuanActivity.class).input.getText().toString());
    }

    @Test
    public void lampsBackgroundMusicAndCenserChosenReachTheAltar() throws Exception {
        altar.gongdengBt.performClick();
        // The lamp choice asks for confirmation first.
        confirm();
        // Robolectric plays a looping animation only twice, so a lit candle is one holding its animation.
        waitFor(() -> altar.candleLeft.getComposition() != null && altar.candleRight.getComposition() != null);

        // A null screen means the decor entry acts by itself, with no sub-screen to pick from;
        // choice is then unused.
        choose(R.id.add_move, null, 0);
        waitFor(() -> altar.decor.getComposition() != null);
        choose(R.id.change_bg, ChangeBgActivity.class, R.id.change_music);
        shows(altar.bgView, R.drawable.f_bg_3);
        choose(R.id.change_music, ChangeMusicActivity.class, R.id.change_muyu);
        assertEquals(R.raw.muyu, shadowOf(altar.player).getSourceResId());
        assertTrue(altar.player.isPlaying() && altar.player.isLooping());
        choose(R.id.change_xl, ChangeXlActivity.class, R.id.change_xl);
        shows(altar.xiangLu, R.drawable.xl_2);
        // The next visit starts with the saved music.
        assertEquals(R.raw.muyu, shadowOf(Robolectric.buildActivity(PrayersActivity.class).setup().get().player).getSourceResId());
    }

    /** Through the decor screen to one of its choices and back to the altar. */
    void choose(int entry, Class<? extends Activity> screen, int choice) {
        altar.qifuBt.performClick();
        DecorActivity decor = open(altar, DecorActivity.class);
        decor.findViewById(entry).performClick();
        // A chosen sub-screen must finish itself after the tap, before the decor screen returns to
        // the altar.
        if (screen != null) {
            Activity change = open(decor, screen);
            change.findViewById(choice).performClick();
            assertTrue(change.isFinishing());
        }
        backToAltar(decor);
    }

    /** Starts the screen that from has just asked for, as Android would. */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one start.
        // The intent is passed on so the screen gets its extras, and setup takes the screen
        // through create, start and resume.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The altar comes back to the front with the result of the screen it started. */
    void backToAltar(Activity from) {
        // Pausing first and resuming after the result matches Android, which delivers a result
        // before the starter resumes.
        controller.pause();
        back(altar, from);
        controller.resume();
    }

    /** Hands the finished screen's result to the one that started it. */
    static void back(Activity to, Activity from) {
        assertTrue(from.isFinishing());
        // The request intent is the finished screen's own, which lets the shadow match it to the
        // request the starter made; idle then runs what the result handler posted.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void confirm() {
        // Throws NullPointerException if no alert dialog has been shown.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the view shows the drawable, which Glide loads off the main thread. */
    static void shows(ImageView view, int drawable) throws InterruptedException {
        // Both drawables must be BitmapDrawable, or centre throws ClassCastException; waitFor
        // repeats the check until the Glide load lands.
        int colour = centre(RuntimeEnvironment.getApplication().getDrawable(drawable));
        waitFor(() -> view.getDrawable() instanceof BitmapDrawable && centre(view.getDrawable()) == colour);
    }

    static int centre(Drawable drawable) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // For a 100 by 60 bitmap this reads pixel (50, 30).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

}
