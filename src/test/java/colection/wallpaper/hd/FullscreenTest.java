/*
 * Exercises the fullscreen wallpaper screen. The helper open builds the same extras a grid tap
 * sends and picks the image path from the id's last digit. One WallpaperManager shadow is shared
 * by every activity in a test, so wallpapers set by one screen remain visible to checks made
 * through another. Downloads go through a storage-permission request and its result callback with
 * code 101. Ads are driven by the static MobileAds.fill, which the base class resets after each
 * test.
 */
package colection.wallpaper.hd;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import colection.gamers.wallpaper.R;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.util.ReflectionHelpers;

import storage.local.likes.db.LikeDatabase;

public class FullscreenTest extends AppTestBase {
    /**
     * Both the expected permission request and the simulated result use this one-entry array.
     */
    static final String[] STORAGE = {WRITE_EXTERNAL_STORAGE};

    /** Opens a wallpaper of the game list with the extras that a grid's tap sends. */
    static FullscreenActivity open(String id, String type) {
        // Only the last digit chooses the image. Id 12 gives n = "2" and game/images/2.jpg, and id
        // 14 gives 4.jpg, which the server does not have.
        String n = Integer.toString(Integer.parseInt(id) % 10);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullscreenActivity.class)
                .putExtra("tabView", "man").putExtra("bgType", type).putExtra("id", id)
                .putExtra("imgethumb", "game/thumb/" + n + ".jpg").putExtra("imgeview", "game/images/" + n + ".jpg")
                .putExtra("typeaudio", "image").putExtra("like", "7").putExtra("countItemListView", "3");
        // setup runs create, start and resume, so the views and click listeners exist when this
        // returns.
        return Robolectric.buildActivity(FullscreenActivity.class, intent).setup().get();
    }

    static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no alert dialog has appeared yet or the latest one has no message.
        // That lets a poll compare it with a string constant without failing early.
        return dialog == null || shadowOf(dialog).getMessage() == null ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void setsTheServersImageAsHomeAndLockScreenWallpaper() throws Exception {
        FullscreenActivity activity = open("12", "game");
        // Set background only reveals the button group holding the home and lock choices, which is
        // what the visibility check confirms.
        click(activity.findViewById(R.id.txtSetBackground));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_group1).getVisibility());
        ShadowWallpaperManager wallpapers = shadowOf(WallpaperManager.getInstance(activity));

        click(activity.findViewById(R.id.txtSetLockScreen));
        // The image is fetched from the local server in the background, so the test polls until
        // the lock bitmap arrives.
        waitFor(() -> wallpapers.getBitmap(WallpaperManager.FLAG_LOCK) != null);
        Bitmap lock = wallpapers.getBitmap(WallpaperManager.FLAG_LOCK);
        // Comparing areas, 41 * 64 = 2624, checks the size without depending on which side is the
        // width.
        assertEquals("game/images/2.jpg is 41x64", 41 * 64, lock.getWidth() * lock.getHeight());
        // Only the lock slot was set; the system slot is still empty.
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals("Set lock screen successfully!", lastToast());

        // A second screen uses the same WallpaperManager, so the lock wallpaper set above is still
        // there for the final check.
        FullscreenActivity other = open("13", "game");
        click(other.findViewById(R.id.txtSetBackground));
        click(other.findViewById(R.id.txtSetScreen));
        waitFor(() -> wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertEquals("game/images/3.jpg", 42, wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        assertEquals("Set wallpaper successfully!", lastToast());
        assertEquals("the lock screen keeps its own", 41, wallpapers.getBitmap(WallpaperManager.FLAG_LOCK).getWidth());
    }

    @Test
    public void anImageTheServerLacksIsReportedAsAnError() throws Exception {
        // game/images/4.jpg is not on the server
        FullscreenActivity activity = open("14", "game");
        ShadowWallpaperManager wallpapers = shadowOf(WallpaperManager.getInstance(activity));
        click(activity.findViewById(R.id.txtSetLockScreen));
        // The latest dialog being hidden is taken as the sign that the failed load has finished
        // and its toast is out.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Set lock screen error!", lastToast());
        click(activity.findViewById(R.id.txtSetScreen));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Set wallpaper error!", lastToast());
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK));
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // Granting the permissions and then sending the result makes the activity start the
        // download itself, which fails the same way for the missing image.
        activity.onRequestPermissionsResult(101, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Download error!", lastToast());
    }

    @Test
    public void downloadsAfterThePermissionOnce() throws Exception {
        FullscreenActivity activity = open("13", "game");
        click(activity.findViewById(R.id.txtDownload));
        // The first tap, without permission, only asks for it; nothing is downloaded yet.
        assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        activity.onRequestPermissionsResult(101, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        // A denied result shows a toast and stops there.
        assertEquals("Permission denied", lastToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(101, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> "Wallpaper downloaded successfully!".equals(dialogMessage()));
        // The saved path is the folder built from type game and tab man, with the id as file name.
        // Its bytes must match the served 3.jpg exactly.
        File saved = new File(Environment.getExternalStorageDirectory(), "Pictures/GameWallpapers/game_man/13.jpg");
        assertArrayEquals(Files.readAllBytes(new File(FILES, "game/images/3.jpg").toPath()), Files.readAllBytes(saved.toPath()));

        click(activity.findViewById(R.id.txtDownload));
        // Once the file exists, a second tap shows a toast instead of downloading again.
        assertEquals("Wallpaper downloaded", lastToast());
    }

    @Test
    public void likeAndUnlikeFollowTheStoredRow() {
        FullscreenActivity activity = open("11", "game");
        TextView like = activity.findViewById(R.id.txtLike);
        assertEquals("LIKE", like.getText().toString());
        click(like);
        assertEquals("LIKED", like.getText().toString());
        // The stored row is keyed by the id, type and tab extras, so the count is checked with 11,
        // game and man.
        assertEquals(1, new LikeDatabase(activity).getLikedCount("11", "game", "man"));
        click(like);
        assertEquals("LIKE", like.getText().toString());
        assertEquals(0, new LikeDatabase(activity).getLikedCount("11", "game", "man"));
    }

    @Test
    public void backShowsALoadedInterstitialAndFinishes() {
        // With fill set, ad loads succeed. The base class's teardown sets it back to false.
        MobileAds.fill = true;
        int shown = 0;
        // the ad shows for 76 of the 99 draws of a fresh Random: try until one shows
        for (int i = 0; i < 30 && shown == 0; i++) {
            FullscreenActivity activity = open("11", "game");
            int[] showing = {0};
            // The ad is read from the activity's private field by reflection so that a callback
            // can count how often it shows.
            InterstitialAd ad = ReflectionHelpers.getField(activity, "interstitialAd");
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    showing[0]++;
                }
            });
            click(activity.findViewById(R.id.txtBack));
            // Back finishes the screen whether or not the ad showed.
            assertTrue(activity.isFinishing());
            shown += showing[0];
        }
        // The loop stops after the first attempt whose ad shows. A total above 1 would mean a
        // single back showed it more than once.
        assertEquals(1, shown);
    }

    @Test
    public void aRewardedAdIsWatchedBeforeTheDownload() throws Exception {
        MobileAds.fill = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        FullscreenActivity activity = open("12", "game");
        // With ads filling and the permission granted, the result callback first offers a dialog
        // instead of downloading at once.
        activity.onRequestPermissionsResult(101, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Download wallpaper free!", shadowOf(offer).getTitle().toString());
        File saved = new File(Environment.getExternalStorageDirectory(), "Pictures/GameWallpapers/game_man/12.jpg");
        // Nothing is saved before the offer is accepted.
        assertFalse(saved.exists());
        // Accepting the offer with the positive button is what leads to the download.
        click(offer.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> "Wallpaper downloaded successfully!".equals(dialogMessage()));
        assertTrue(saved.exists());
    }

    @Test
    public void folderNameMapsTheTypeAndAppendsTheTab() {
        String[][] cases = {{"hoathinh", "anime_man"}, {"truutuong", "abstract_man"}, {"dongvat", "animal_man"},
                {"giangsinh", "chrismast_man"}, {"nature", "nature_man"}};
        for (String[] c : cases) {
            // The folder name maps the type to a word and appends "_" plus the tab extra "man".
            // For example, "dongvat" gives animal_man, and "nature" passes through unchanged.
            assertEquals(c[1], open("11", c[0]).folderName);
        }
    }
}
