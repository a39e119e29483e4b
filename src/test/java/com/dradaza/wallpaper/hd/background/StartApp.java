/*
 * Builds one screen, chosen by the activity property or the home page by default, and reports on
 * whichever of three views that screen has: the web view's last loaded URL, the number of drawn
 * gallery thumbnails, or the pager's position. Waits idle the main looper in 2 ms steps so that
 * image loads can land. At the end the decor view is drawn into an ARGB_8888 bitmap and written
 * out as a PNG.
 */
package com.dradaza.wallpaper.hd.background;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in its host (Robolectric): builds the launcher screen, or the one named by
 * -Dactivity=<simple name>, prints what it shows and saves a screenshot to target/screens/.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "Custompage_1616315965_bd30262af5");
        // The property holds a simple class name and the package is prefixed here, so
        // -Dactivity=Photogallery_1616322774_43474c66eb loads that gallery screen.
        Class<? extends Activity> screen = Class.forName("com.dradaza.wallpaper.hd.background." + name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen).setup().visible().get();
        System.out.println("Screen: " + name);
        System.out.println("Title: " + activity.getTitle());

        WebView webView = (WebView) activity.findViewById(R.id.webView1);
        // findViewById returns null on screens without the view, so only the blocks that match the
        // screen run, possibly more than one.
        if (webView != null) {
            System.out.println("Loaded URL: " + shadowOf(webView).getLastLoadedUrl());
        }
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        if (recycler != null) {
            int shown = 0;
            // Stops once every adapter item has a thumbnail with a drawable, or after 2500 rounds.
            // The count restarts at zero each round because rows can be rebound. Only attached
            // children are counted, so with more items than fit on screen the loop runs to its
            // limit.
            for (int wait = 0; wait < 2500 && shown < recycler.getAdapter().getItemCount(); wait++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(2);
                shown = 0;
                for (int i = 0; i < recycler.getChildCount(); i++) {
                    ImageView thumbnail = (ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail);
                    // Every row is cast and searched for R.id.thumbnail, so a row without that
                    // view would throw a NullPointerException here.
                    shown += thumbnail.getDrawable() != null ? 1 : 0;
                }
            }
            System.out.println("Thumbnails: " + recycler.getAdapter().getItemCount() + " (" + shown + " shown)");
        }
        PhotoViewPager pager = (PhotoViewPager) activity.findViewById(R.id.pager);
        if (pager != null) {
            // The pager gets a fixed 500 rounds, about one second of sleeping, because there is no
            // drawable to watch.
            for (int wait = 0; wait < 500; wait++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(2);
            }
            // The current item counts from zero, hence the +1: item 2 of 5 prints "Photo: 3 of 5".
            System.out.println("Photo: " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount());
        }

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and createBitmap throws if the width or
        // height is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so under Maven the file lands in the
        // module's target folder.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        // The quality value of 100 has no effect for PNG, which is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: " + file.getPath());
    }
}
