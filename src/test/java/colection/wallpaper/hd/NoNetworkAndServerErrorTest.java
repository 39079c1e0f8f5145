/*
 * Checks how both gallery screens react to a missing network or an unreadable list. It covers the
 * dialog offered when the screen starts offline, the way back from the wireless settings, the
 * progress dialog closed when a list load finds no network, and the hand-off to the offline
 * gallery. Offline is simulated by clearing the active NetworkInfo on the shadowed
 * ConnectivityManager, before or after the activity is built.
 */
package colection.wallpaper.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import colection.gamers.wallpaper.R;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class NoNetworkAndServerErrorTest extends AppTestBase {

    @Test
    public void withoutNetworkTheMainScreenOffersSettingsOrTheOfflineGallery() {
        // Cleared before the activity is built so that its start-up already sees no network and
        // shows the dialog.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        MainViewGalleryActivity activity = Robolectric.buildActivity(MainViewGalleryActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Internet is not avalible!", shadowOf(dialog).getTitle().toString());
        click(dialog.getButton(DialogInterface.BUTTON_NEUTRAL));
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextStarted(activity).getAction());

        // Shown again because clicking an AlertDialog button dismisses it.
        dialog.show();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent offline = nextStarted(activity);
        assertEquals(FullscreenOfflineActivity.class.getName(), offline.getComponent().getClassName());
        assertEquals("offline", offline.getStringExtra("brand"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFromTheWirelessSettingsOnlineTheTabsAreBuilt() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Read before the loop, because each pass clears the network, and this value is needed to
        // restore it.
        NetworkInfo online = manager.getActiveNetworkInfo();
        for (Class<? extends Activity> screen : List.of(MainViewGalleryActivity.class, ListViewGalleryActivity.class)) {
            shadowOf(manager).setActiveNetworkInfo(null);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen,
                    new Intent().putExtra("brand", "Game Wallpapers")).setup();
            // Neutral leaves for the wireless settings, as the first test shows; the lifecycle
            // calls below mimic coming back.
            click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL));
            shadowOf(manager).setActiveNetworkInfo(online);
            // Pause, stop, restart, start and resume is the sequence an activity goes through when
            // the user returns from another screen. The network is restored first, so the return
            // finds the device online.
            controller.pause().stop().restart().start().resume();
            // Runs the work posted to the main thread during the return before the tabs are
            // counted.
            shadowOf(Looper.getMainLooper()).idle();
            // The screen's class name is the failure message, so a failure tells which of the two
            // activities broke.
            assertEquals(screen.getName(), 3, ((TabLayout) controller.get().findViewById(R.id.tabs)).getTabCount());
        }
    }

    @Test
    public void aListLoadThatFindsNoNetworkClosesItsProgressDialog() throws Exception {
        MainViewGalleryActivity activity = Robolectric.buildActivity(MainViewGalleryActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        // The third tab's list is loaded while online, so only the later switch back to the first
        // tab meets the missing network.
        waitForGrid(activity, 2, 2);
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // back on the first tab, its view and list load are made again
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(0, false);
        // The dialog awaited is an androidx AlertDialog, unlike the android.app dialogs read
        // through ShadowAlertDialog, so the type check picks it out.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        assertFalse(tab(activity, 0).progressDialog.isShowing());
    }

    @Test
    public void aListThatCannotBeReadLeadsToTheOfflineGallery() throws Exception {
        ListViewGalleryActivity activity = Robolectric.buildActivity(ListViewGalleryActivity.class,
                new Intent().putExtra("brand", "Hot trends")).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("Oops, may be server is upgrading"));
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(FullscreenOfflineActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
