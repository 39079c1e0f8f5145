/*
 * Drives the main gallery screen under Robolectric and checks the title, the three tabs with their
 * icons and list addresses, the extras a thumbnail tap hands to the full-screen activity, and the
 * back-button sequence. Each activity is built with setup(), so it starts resumed. Started intents
 * are read back through nextStarted, which yields null when nothing was started.
 */
package colection.wallpaper.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import colection.gamers.wallpaper.R;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

public class MainScreenTest extends AppTestBase {
    static final String STORE = "https://play.google.com/store/apps/details?id=colection.gamers.wallpaper";

    @Test
    public void tabsShowTheGameListsAndATapOpensFullScreen() throws Exception {
        // With fill on, InterstitialAd.load calls onAdLoaded, so the activity gets an ad to keep.
        // Left off, the load reports "No fill." and the field checked below would stay empty.
        MobileAds.fill = true;
        MainViewGalleryActivity activity = Robolectric.buildActivity(MainViewGalleryActivity.class).setup().get();
        assertNotNull("the loaded interstitial is kept", ReflectionHelpers.getField(activity, "interstitialAd"));
        assertEquals("GAME Wallpapers", activity.getTitle().toString());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        String[] titles = {"SUGGEST", "TOP FAVORITE", "TOP DOWNLOAD"};
        int[] icons = {R.drawable.ic_white_circle, R.drawable.ic_image_black_24dp, R.drawable.ic_favorite_black_24dp};
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            // Compares resource ids rather than pixels: the shadow records which drawable resource
            // each tab icon was created from.
            assertEquals(icons[i], shadowOf(tabs.getTabAt(i).getIcon()).getCreatedFromResId());
        }

        RecyclerView grid = waitForGrid(activity, 0, 3);
        assertEquals(WallpaperUrls.gameUrl, tab(activity, 0).xmlUrl);
        assertEquals(WallpaperUrls.gameFavoriteUrl, tab(activity, 1).xmlUrl);
        // Child 1 is the second thumbnail, which the extras below show as id "12" with path
        // "game/images/2.jpg". countItemListView carries the list size 3, as text, the same count
        // the grid was waited for.
        click(grid.getChildAt(1));
        Intent intent = nextStarted(activity);
        assertEquals(FullscreenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("12", intent.getStringExtra("id"));
        assertEquals("game", intent.getStringExtra("bgType"));
        assertEquals("game/images/2.jpg", intent.getStringExtra("imgeview"));
        assertEquals("3", intent.getStringExtra("countItemListView"));
    }

    @Test
    public void backClosesTheDrawerThenAsksForARating() throws Exception {
        MainViewGalleryActivity activity = Robolectric.buildActivity(MainViewGalleryActivity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opened without animation so the drawer is fully open at once. The listener is added
        // afterwards, so it records only the state change the back press causes.
        drawer.openDrawer(Gravity.START, false);
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals; -1 means no change was seen.
        int[] drawerState = {-1};
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                drawerState[0] = newState;
            }
        });
        // The latest dialog is kept now so the next checks can prove that back opened no new one.
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        activity.onBackPressed();
        assertEquals("the open drawer starts closing", DrawerLayout.STATE_SETTLING, drawerState[0]);
        assertSame("no rate dialog", progress, ShadowAlertDialog.getLatestAlertDialog());
        // Closed instantly so the following back presses reach the rating dialog instead of the
        // drawer.
        drawer.closeDrawer(Gravity.START, false);

        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("I Love You !", shadowOf(dialog).getTitle().toString());
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing() || activity.isFinishing());

        activity.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Intent rate = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());
        assertTrue(activity.isFinishing());

        // A fresh activity is needed because the first one is already finishing after the positive
        // button.
        MainViewGalleryActivity other = Robolectric.buildActivity(MainViewGalleryActivity.class).setup().get();
        other.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL));
        assertTrue(other.isFinishing());
        // The neutral button finishes the screen without opening the store page.
        assertNull(nextStarted(other));

        assertTrue(shadowOf(other).clickMenuItem(R.id.action_menu_rate));
        assertEquals(STORE, nextStarted(other).getDataString());
    }
}
