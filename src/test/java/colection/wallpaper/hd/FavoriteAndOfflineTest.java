/*
 * Drives two screens end to end. The liked list is filled by liking a wallpaper on the fullscreen
 * screen and must empty once that wallpaper is unliked and the list resumes. The offline viewer
 * steps through bundled images and sets them as wallpapers. Each image is identified by its bitmap
 * width, and the wallpapers that were set are read back from Robolectric's ShadowWallpaperManager.
 */
package colection.wallpaper.hd;

import static org.junit.Assert.assertEquals;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import colection.gamers.wallpaper.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWallpaperManager;

public class FavoriteAndOfflineTest extends AppTestBase {

    @Test
    public void likedWallpapersAreListedUntilUnliked() throws Exception {
        // Liking wallpaper 12 of the game list stores one row with tab "man" and type "game",
        // which the favorites grid then lists.
        click(FullscreenTest.open("12", "game").findViewById(R.id.txtLike));
        ActivityController<FavoriteActivity> favorites = Robolectric.buildActivity(FavoriteActivity.class,
                new Intent().putExtra("brand", "Wallpapers Liked")).setup();
        assertEquals("Wallpapers Liked", favorites.get().getTitle().toString());
        RecyclerView grid = favorites.get().findViewById(R.id.recycler_view);
        // The thumbnail view appears only after the main looper has run the grid's layout, so the
        // test polls rather than checking once.
        waitFor(() -> grid.getChildCount() == 1);

        // Tapping the thumbnail must start the fullscreen screen with the stored id. Rebuilt from
        // that same intent, the screen shows LIKED because the row still exists.
        click(grid.getChildAt(0));
        Intent opened = nextStarted(favorites.get());
        assertEquals("12", opened.getStringExtra("id"));
        FullscreenActivity again = Robolectric.buildActivity(FullscreenActivity.class, opened).setup().get();
        TextView like = again.findViewById(R.id.txtLike);
        assertEquals("LIKED", like.getText().toString());
        click(like);

        // Pausing and resuming rebuilds the adapter from the database, so the unlike just made
        // leaves it with no items.
        favorites.pause().resume();
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    static int shownWidth(ImageView image) {
        // Width serves as the image's identity, since the three bundled images differ in width:
        // 60, 61 and 62.
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void offlineGalleryWalksTheBundledImagesAndSetsThem() {
        FullscreenOfflineActivity activity = Robolectric.buildActivity(FullscreenOfflineActivity.class,
                new Intent().putExtra("brand", "offline")).setup().get();
        ImageView image = activity.findViewById(R.id.imageView);
        // natural/1.jpg, 2.jpg and 3.jpg are 60, 61 and 62 pixels wide
        assertEquals(60, shownWidth(image));
        click(activity.findViewById(R.id.txtPrev));
        // At the first image, Prev does not move and only shows a toast.
        assertEquals("Please click Next to view images !", lastToast());
        click(activity.findViewById(R.id.txtNext));
        click(activity.findViewById(R.id.txtNext));
        assertEquals(62, shownWidth(image));
        click(activity.findViewById(R.id.txtNext));
        // Past the last image, Next shows a toast and keeps the third image on screen.
        assertEquals("Null", lastToast());
        assertEquals(62, shownWidth(image));

        ShadowWallpaperManager wallpapers = Shadows.shadowOf(WallpaperManager.getInstance(activity));
        click(activity.findViewById(R.id.txtSetScreen));
        assertEquals("Set wallPaper successful!", lastToast());
        // Setting the screen stores the image currently shown, 62 wide, under the system flag.
        assertEquals(62, wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        click(activity.findViewById(R.id.txtPrev));
        assertEquals(61, shownWidth(image));
        click(activity.findViewById(R.id.txtSetLockScreen));
        assertEquals("Set lock screen successful!", lastToast());
        assertEquals(61, wallpapers.getBitmap(WallpaperManager.FLAG_LOCK).getWidth());
        // Setting the lock screen leaves the system wallpaper untouched.
        assertEquals(62, wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        click(activity.findViewById(R.id.txtNext));
        click(activity.findViewById(R.id.txtSetScreen));
        assertEquals("the lock screen keeps its own", 61, wallpapers.getBitmap(WallpaperManager.FLAG_LOCK).getWidth());

        click(activity.findViewById(R.id.txtBack));
        // Back finishes the activity.
        assertEquals(true, activity.isFinishing());
    }
}
