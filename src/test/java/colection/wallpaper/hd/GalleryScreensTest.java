/*
 * Checks the gallery screens, which pick a category from their "brand" extra: the title, the
 * checked drawer item, the static WallpaperUrls.category, and the list each of the three tabs
 * loads. It also checks where every drawer item leads. tabLists makes the pager create the later
 * tabs so that each fragment has set its xmlUrl before it is read. route presses a menu item and
 * turns the intent it started into a short string for comparison.
 */
package colection.wallpaper.hd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.viewpager.widget.ViewPager;

import colection.gamers.wallpaper.R;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

import valmeria.com.blogradio.adapter.AdpterListViewTable;

public class GalleryScreensTest extends AppTestBase {

    static <T extends AppCompatActivity> T open(Class<T> screen, String brand) {
        // Passing null gives the screen a null brand, which is how the main screen is opened
        // below.
        return Robolectric.buildActivity(screen, new Intent().putExtra("brand", brand)).setup().get();
    }

    /** Creates the views of all three tabs and returns each tab's list URL. */
    static String[] tabLists(Activity activity) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        // Running the main looper lets the pager's pending fragment work finish, so onCreateView
        // has set xmlUrl before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return new String[]{tab(activity, 0).xmlUrl, tab(activity, 1).xmlUrl, tab(activity, 2).xmlUrl};
    }

    @Test
    public void categoryScreenShowsTheBrandsCategory() throws Exception {
        ListViewGalleryActivity activity = open(ListViewGalleryActivity.class, "Nature Wallpapers");
        assertEquals("Nature Wallpapers", activity.getSupportActionBar().getTitle().toString());
        NavigationView nav = activity.findViewById(R.id.nav_view);
        assertEquals(R.id.nav_nature, nav.getCheckedItem().getItemId());
        // The brand "Nature Wallpapers" selects the nature category: it becomes the title, checks
        // the nature drawer item and is stored in the static field the tab fragments read.
        assertEquals("nature", WallpaperUrls.category);
        // The nature list on the local server holds two items, and the second one has id 42.
        waitForGrid(activity, 0, 2);
        assertEquals("42", tab(activity, 0).wallpaperList.get(1).getId());
        String[] lists = tabLists(activity);
        assertEquals(WallpaperUrls.natureUrl, lists[0]);
        assertEquals(WallpaperUrls.natureFavoriteUrl, lists[1]);
        assertEquals(WallpaperUrls.natureDownloadUrl, lists[2]);
        // The nature download list holds a single item.
        waitForGrid(activity, 2, 1);
    }

    @Test
    public void peopleAndTabletScreensLoadTheirLists() throws Exception {
        PeopleActivity people = open(PeopleActivity.class, "People Wallpapers");
        waitForGrid(people, 0, 2);
        assertEquals("21", tab(people, 0).wallpaperList.get(0).getId());

        TableActivity tablet = open(TableActivity.class, "Wallpapers for Tablet");
        NavigationView nav = tablet.findViewById(R.id.nav_view);
        assertEquals(R.id.nav_table, nav.getCheckedItem().getItemId());
        // The tablet screen's grid uses AdpterListViewTable.
        assertEquals(AdpterListViewTable.class, waitForGrid(tablet, 0, 2).getAdapter().getClass());
        assertEquals("31", tab(tablet, 0).wallpaperList.get(0).getId());
    }

    @Test
    public void eachTabPicksItsCategorysList() {
        // An unrecognised brand falls back to the game lists.
        assertEquals(WallpaperUrls.gameUrl + " " + WallpaperUrls.gameFavoriteUrl + " " + WallpaperUrls.gameDownloadUrl,
                String.join(" ", tabLists(open(ListViewGalleryActivity.class, "Some Unknown Wallpapers"))));
        assertEquals(WallpaperUrls.hotTrendsUrl + " " + WallpaperUrls.hotTrendsFavoriteUrl + " " + WallpaperUrls.hotTrendsDownloadUrl,
                String.join(" ", tabLists(open(ListViewGalleryActivity.class, "Hot trends"))));
        assertEquals(WallpaperUrls.tabletUrl + " " + WallpaperUrls.tabletFavoriteUrl + " " + WallpaperUrls.tabletDownloadUrl,
                String.join(" ", tabLists(open(TableActivity.class, "Wallpapers for Tablet"))));
        String people = WallpaperUrls.peopleMan;
        // The people category loads the same list on all three tabs.
        assertEquals(people + " " + people + " " + people, String.join(" ", tabLists(open(PeopleActivity.class, "People Wallpapers"))));
    }

    /** Picks a drawer item by its title and returns what it started: a screen and its brand, or an address or text. */
    static String route(Activity activity, String title) {
        // Items are matched by title, and performItemAction runs the item's action as a tap would.
        MenuBuilder menu = (MenuBuilder) ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getTitle().toString().equals(title)) {
                menu.performItemAction(item, 0);
            }
        }
        // Three kinds of intent are told apart: an explicit one to a screen, a chooser wrapping a
        // share, and a plain action with a data address.
        Intent intent = nextStarted(activity);
        if (intent.getComponent() != null) {
            // Screen intents become the class name without its package plus the brand extra, for
            // example FavoriteActivity:Wallpapers Liked.
            return intent.getComponent().getClassName().replace("colection.wallpaper.hd.", "") + ":" + intent.getStringExtra("brand");
        }
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            Intent shared = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            // For a share, the result is the action and text of the SEND intent inside the
            // chooser.
            return shared.getAction() + ":" + shared.getStringExtra(Intent.EXTRA_TEXT);
        }
        return intent.getAction() + ":" + intent.getDataString();
    }

    @Test
    public void drawerItemsRouteToTheirScreensAndLinks() {
        String store = "android.intent.action.VIEW:https://play.google.com/store/apps/details?id=";
        String shared = "android.intent.action.SEND:https://play.google.com/store/apps/details?id=colection.gamers.wallpaper"
                + " <br/> I love this app, That is EXACTLY WHAT I WAS LOOKING FOR A LONG TIME";
        // Both a screen opened with no brand and a category screen must route these common items
        // to the same targets.
        for (Activity screen : new Activity[]{open(MainViewGalleryActivity.class, null), open(ListViewGalleryActivity.class, "Game Wallpapers")}) {
            assertEquals("FavoriteActivity:Wallpapers Liked", route(screen, "Wallpapers Liked"));
            assertEquals("PeopleActivity:People Wallpapers", route(screen, "People Wallpapers"));
            assertEquals("TableActivity:Wallpapers for Tablet", route(screen, "Wallpapers for Tablet"));
            assertEquals("ListViewGalleryActivity:Dark Wallpapers", route(screen, "Dark Wallpapers"));
            assertEquals(shared, route(screen, "Share"));
            assertEquals(store + "colection.gamers.wallpaper", route(screen, "Rate Us"));
            assertEquals(store + "com.galaxy.live.wallpapers", route(screen, "Galaxy Live Wallpapers"));
            assertEquals(store + "colection.iphone.rightone", route(screen, "Iphone Ringtones"));
        }
        Activity main = open(MainViewGalleryActivity.class, null);
        // From the main screen, Wolf stays on MainViewGalleryActivity and Galaxy opens the
        // category screen.
        assertEquals("MainViewGalleryActivity:Wolf Wallpapers", route(main, "Wolf Wallpapers"));
        assertEquals("ListViewGalleryActivity:Galaxy Wallpapers", route(main, "Galaxy Wallpapers"));
        Activity category = open(ListViewGalleryActivity.class, "Game Wallpapers");
        // From a category screen, Galaxy goes back to the main screen and Iphone Wallpapers opens
        // a store page.
        assertEquals("MainViewGalleryActivity:Galaxy Wallpapers", route(category, "Galaxy Wallpapers"));
        assertEquals(store + "com.app.wallpapersforiphone", route(category, "Iphone Wallpapers"));
    }
}
