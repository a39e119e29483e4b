/*
 * Builds the home page and both screens of one photo gallery, then checks them with
 * AndromoActivity.ParentChecker using the "material" argument. Only the screens below home may
 * count as reachable and show the action bar's up arrow. Pressing up (android.R.id.home) must be
 * handled and must leave the screen finishing.
 */
package com.dradaza.wallpaper.hd.background;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.bumptech.glide.SingletonReset;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    @After
    public void reset() throws Exception {
        SingletonReset.reset();
    }

    private static boolean showsUp(AppCompatActivity activity) {
        // Tests only the DISPLAY_HOME_AS_UP bit of the display options, and throws a
        // NullPointerException if the activity has no support action bar.
        return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Test
    public void onlyScreensBelowHomeShowUpAndUpReturns() {
        AndromoActivity home = Robolectric.buildActivity(Custompage_1616315965_bd30262af5.class).setup().get();
        AndromoActivity.ParentChecker checker = new AndromoActivity.ParentChecker();
        // The launcher screen must report unreachable and show no up arrow.
        assertFalse(checker.isReachable(home, "material"));
        assertFalse(showsUp(home));

        AndromoActivity gallery = Robolectric.buildActivity(Photogallery_1616322774_43474c66eb.class).setup().get();
        AndromoActivity photos = Robolectric.buildActivity(Photogallery_1616322774_43474c66eb_Content.class).setup().get();
        for (AndromoActivity detail : new AndromoActivity[] {gallery, photos}) {
            assertTrue(checker.isReachable(detail, "material"));
            assertTrue(showsUp(detail));
            // A true result means the home click was consumed; isFinishing then shows that the
            // click closed the screen.
            assertTrue(detail.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
            assertTrue(detail.isFinishing());
        }
    }
}
