/*
 * Robolectric tests that a wallpaper chosen in settings, either a built-in asset or a gallery
 * picture, becomes the background of the running lock window. background reads a pixel of the lock
 * layout's blurred background image after LockHost.idle, so each case is judged by the colour
 * actually drawn. The built-in path goes from the wallpaper dialog to the grid in
 * SetWallpagerActivity, which stores the asset name under imageid. The gallery path answers the
 * pick request from MainActivity and stores a file path under ImagePath, resetting imageid to "0".
 */
package com.altedor.lockscreeniphone.ilockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.altedor.lockscreeniphone.ilockscreen.layouts.LockScreenLayout;
import com.altedor.lockscreeniphone.ilockscreen.service.GenneralLockScreenService;
import com.altedor.lockscreeniphone.ilockscreen.ultils.SharedPreferencesUtil;
import com.altedor.lockscreeniphone.ilockscreen.ultils.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    private Application app;
    private GenneralLockScreenService lock;

    @Before
    public void setUp() throws Exception {
        LockHost.reset();
        app = RuntimeEnvironment.getApplication();
        lock = LockHost.createLockWindow();
    }

    /** The colour the lock window's background shows. */
    private int background() {
        // Idles first so pending work from a wallpaper change has run before the top-left pixel is
        // read.
        LockHost.idle();
        ImageView view = (ImageView) LockScreenLayout.getInstance().getRootView().findViewById(R.id.giv_lockscreen_blurbackground);
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private Dialog wallpaperDialog(MainActivity settings) {
        // Clicks the lock wallpaper row and returns the dialog it shows, taken as the latest
        // dialog created.
        settings.findViewById(R.id.rlt_LockWallpaper).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void builtInWallpaperReachesTheRunningLock() throws Exception {
        // With nothing chosen, the lock starts on the default wallpaper, read here as rgb(20, 40,
        // 110).
        assertEquals(Color.rgb(20, 40, 110), background());
        // an empty saved path also gets the default
        SharedPreferencesUtil.savePreferences(app, "ImagePath", "");
        // Pushes the saved setting to the running lock window directly, with no settings screen
        // involved.
        Utility.onRunning(app, "");
        assertEquals(Color.rgb(20, 40, 110), background());

        Dialog dialog = wallpaperDialog(MainActivityTest.open());
        dialog.findViewById(R.id.tv_new_wallpager).performClick();
        // Choosing a new wallpaper closes the dialog before the chooser opens.
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(app).getNextStartedActivity();
        SetWallpagerActivity chooser = Robolectric.buildActivity(SetWallpagerActivity.class, next).setup().get();
        // The grid is the first child of the chooser's content frame.
        GridView grid = (GridView) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        String[] wallpapers = app.getAssets().list("wallpapers");
        assertEquals(3, grid.getAdapter().getCount());
        // The click position comes from the asset list, which relies on the grid showing the three
        // assets in that same order.
        int red = Arrays.asList(wallpapers).indexOf("wallpaper_red.png");
        grid.performItemClick(null, red, red);

        // The choice is saved by file name, the chooser closes, and the lock now draws the red
        // wallpaper, rgb(200, 30, 40).
        assertEquals("wallpaper_red.png", SharedPreferencesUtil.getpreferences(app, "imageid"));
        assertTrue(chooser.isFinishing());
        assertEquals(Color.rgb(200, 30, 40), background());
    }

    /**
     * Writes an 8 by 8 PNG of one solid colour into the cache directory, so every pixel of the
     * decoded picture, the top-left one included, has that colour.
     */
    private File picture(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(app.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** Picks from the gallery through the dialog; the gallery answers with the given result. */
    private void pick(MainActivity settings, int resultCode, Uri picked) {
        // The gallery option starts ACTION_PICK with request code 1. The result goes back to
        // settings with the picked URI as its data, or with no intent at all when picked is null.
        wallpaperDialog(settings).findViewById(R.id.tv_wallpager_from_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(settings).receiveResult(pick.intent, resultCode, picked == null ? null : new Intent().setData(picked));
        LockHost.idle();
    }

    @Test
    public void galleryPictureReachesTheRunningLock() throws Exception {
        SharedPreferencesUtil.savePreferences(app, "imageid", "wallpaper_red.png");
        MainActivity settings = MainActivityTest.open();
        // A cancelled pick changes neither preference: ImagePath stays "0" and the earlier
        // built-in choice is kept.
        pick(settings, Activity.RESULT_CANCELED, null);
        assertEquals("0", SharedPreferencesUtil.getpreferences(app, "ImagePath"));
        assertEquals("wallpaper_red.png", SharedPreferencesUtil.getpreferences(app, "imageid"));

        File green = picture("green.png", Color.GREEN);
        // The content URI is resolved through a RoboCursor registered for it, whose DATA column
        // holds the file path that gets saved as ImagePath.
        Uri picked = Uri.parse("content://gallery/images/7");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{green.getPath()}});
        shadowOf(settings.getContentResolver()).setCursor(picked, cursor);
        pick(settings, Activity.RESULT_OK, picked);
        assertEquals(green.getPath(), SharedPreferencesUtil.getpreferences(app, "ImagePath"));
        assertEquals("0", SharedPreferencesUtil.getpreferences(app, "imageid"));
        assertEquals(Color.GREEN, background());

        File blue = picture("blue.png", Color.BLUE);
        // A file URI is picked without registering any cursor, and the blue picture still reaches
        // the lock.
        pick(settings, Activity.RESULT_OK, Uri.fromFile(blue));
        assertEquals(Color.BLUE, background());

        // the picked file is gone: the lock window stays up
        assertTrue(blue.delete());
        // Pushes the deleted file's path to the running lock, which must still be showing
        // afterwards.
        Utility.onRunning(app, blue.getPath());
        LockHost.idle();
        assertTrue(lock.getVisible());

        Dialog dialog = wallpaperDialog(settings);
        // Cancel only dismisses the dialog.
        dialog.findViewById(R.id.tv_wallpager_cancel).performClick();
        assertFalse(dialog.isShowing());
    }
}
