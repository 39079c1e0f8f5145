/*
 * Waits in three stages before capturing: until the first tab has its list, until the grid holds
 * one child per list entry, and until no thumbnail still shows the loading image. Only then are
 * the title, tab texts and child count printed and the decor view drawn into a bitmap.
 */
package colection.wallpaper.hd;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import colection.gamers.wallpaper.R;

import com.google.android.material.tabs.TabLayout;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric hosts the app. Serves the wallpaper server's stand-in on 127.0.0.1,
 * launches the launcher activity, waits for the first tab's thumbnails, prints what the screen
 * shows and writes target/main-screen.png. Run by the README's start command, not by `mvn test`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartMainScreen extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainViewGalleryActivity activity = Robolectric.buildActivity(MainViewGalleryActivity.class).setup().get();
        Bitmap placeholder = ((BitmapDrawable) activity.getDrawable(R.drawable.loadingthumbnail)).getBitmap();
        // The list is awaited first because its size is read next, and until it arrives the field
        // is null.
        waitFor(() -> tab(activity, 0).wallpaperList != null);
        RecyclerView grid = waitForGrid(activity, 0, tab(activity, 0).wallpaperList.size());
        waitFor(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
                // Compared by reference: a thumbnail still showing the loading image holds the
                // same Bitmap object as the resource fetched above.
                if (((BitmapDrawable) thumbnail.getDrawable()).getBitmap() == placeholder) {
                    return false;
                }
            }
            return true;
        });

        TabLayout tabs = activity.findViewById(R.id.tabs);
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab " + i + ": " + tabs.getTabAt(i).getText());
        }
        System.out.println("Thumbnails in the grid of " + tab(activity, 0).xmlUrl + ": " + grid.getChildCount());

        View screen = activity.getWindow().getDecorView();
        // The qualifiers give a 360 by 640 dp screen at xhdpi, twice the baseline density, so 720
        // by 1280 pixels. Native graphics mode makes draw produce real pixels.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory, so the target folder must exist there or
        // the stream fails to open.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
    }
}
