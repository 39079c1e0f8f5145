/*
 * Gallery screen with a toolbar, navigation drawer, banner ad and, when online, a three-tab pager
 * of fragments. onCreate checks connectivity; without a network it offers the wireless settings or
 * the offline viewer instead of building the tabs. It reads the required "brand" extra, maps it to
 * a category written to WallpaperUrls.category, checks the matching drawer item and uses the brand
 * as the toolbar title. Drawer picks are matched by item title: some open store pages through
 * ACTION_VIEW, and others start an activity whose "brand" extra is the picked title. onRestart
 * recreates the screen once the network is up if it was down at creation.
 */
package colection.wallpaper.hd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import colection.gamers.wallpaper.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import gallery.app.core.network.NetworkChecker;

import java.util.ArrayList;
import java.util.List;

public class ListViewGalleryActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    NetworkChecker networkChecker;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Icons by tab position, in the order setupViewPager adds the fragments: suggest, top
     * favorite, top download.
     */
    private int[] tabIcons = {
        R.drawable.ic_white_circle,
        R.drawable.ic_image_black_24dp,
        R.drawable.ic_favorite_black_24dp
    };

    /**
     * Checked in onCreate. The tabs are built only when this is true; onRestart rebuilds the
     * screen once the network is back.
     */
    Boolean hasInternet = false;
    public String category;

    private void openOfflineGallery() {
        Intent intent = new Intent(getApplicationContext(), FullscreenOfflineActivity.class);
        startActivityWithBrand(intent, "offline");
    }

    private void setTabIcons() {
        // getTabAt returns tabs only after setupWithViewPager has built them from the adapter, so
        // this must run after that call; it assumes exactly three tabs.
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        tabLayout.getTabAt(2).setIcon(tabIcons[2]);

    }

    /**
     * The order of the addFragment calls fixes each tab's position and title.
     */
    private void setupViewPager(ViewPager viewPager) {
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new SuggestFragment2(), "SUGGEST");
        adapter.addFragment(new TopFavoritesFragment(), "TOP FAVORITE");
        adapter.addFragment(new TopDownFragment2(), "TOP DOWNLOAD");
        viewPager.setAdapter(adapter);
    }
    private void exitApp() {
        finish();
    }

    private void openWirelessSettings() {
        final Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        startActivity(intent);
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment appends to both, so position i
     * always pairs fragment i with title i, and getCount follows the number of calls.
     */
    class SectionsPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position)
        {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title)
        {
            fragments.add(fragment);
            titles.add(title);
        }
    }

    public void closeActivity(){
        this.finish();
    }
    public void shareApp(){
        // Sends plain text through the system chooser so the user picks the receiving app.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Wolf Wallpapers");
        shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=colection.gamers.wallpaper <br/> I love this app, That is EXACTLY WHAT I WAS LOOKING FOR A LONG TIME");
        startActivity(Intent.createChooser(shareIntent, "Share via"));

    }

    private AdView adView;

    /**
     * The neutral button opens the wireless settings and leaves this activity alive, so onRestart
     * can rebuild it on return; the positive button switches to the offline viewer.
     */
    public void showNoInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setIcon(R.drawable.no_internet_icon).setTitle("Internet is not avalible!")
                .setNeutralButton("Turn on & connect wify", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openWirelessSettings();
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("Use wallpapres, Offlile!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openOfflineGallery();
                        // Finishing here means Back from the offline viewer does not return to
                        // this tab-less screen.
                        closeActivity();
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Adds the "brand" extra the target reads, starts it, then replaces the default transition
     * with the slide animations; the override must follow startActivity to apply to it.
     */
    protected void startActivityWithBrand(Intent intent, String brand) {
        intent.putExtra("brand", brand);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Intent intent;
        // Items are matched by their displayed title text, so a menu title that differs by a
        // single character falls through to the last else and reopens this activity.
        if (!item.getTitle().equals("Wallpapers Liked")) {
            if (item.getTitle().equals("Share")) {
                shareApp();
            } else if (item.getTitle().equals("Rate Us")) {
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                intent2.setData(Uri.parse("https://play.google.com/store/apps/details?id=colection.gamers.wallpaper"));
                startActivity(intent2);
            } else if (item.getTitle().equals("Wallpaper for Iphone")) {
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                intent2.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.wallpapperfor.iphonexs.xr.xmax"));
                startActivity(intent2);
            } else if (item.getTitle().equals("Iphone Ringtones")) {
                Intent intent3 = new Intent(Intent.ACTION_VIEW);
                intent3.setData(Uri.parse("https://play.google.com/store/apps/details?id=colection.iphone.rightone"));
                startActivity(intent3);
                // These branches return at once, so the drawer stays open; the other branches fall
                // through to the close below.
                return true;
            } else if (item.getTitle().equals("Iphone Wallpapers")) {
                Intent intent4 = new Intent(Intent.ACTION_VIEW);
                intent4.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.app.wallpapersforiphone"));
                startActivity(intent4);
                return true;
            } else if (item.getTitle().equals("Flowers Wallpapers")) {
                Intent myIntent5 = new Intent(Intent.ACTION_VIEW);
                myIntent5.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.flower.wallpapers.liveQHDs"));
                startActivity(myIntent5);
                return true;
            } else if (item.getTitle().equals("Stickers For Chat")) {
                Intent myIntent6 = new Intent(Intent.ACTION_VIEW);
                myIntent6.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.colect.emoji.sticker"));
                startActivity(myIntent6);
                return true;
            } else if (item.getTitle().equals("Galaxy Live Wallpapers")) {
                Intent intent7 = new Intent(Intent.ACTION_VIEW);
                intent7.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.galaxy.live.wallpapers"));
                startActivity(intent7);
            } else {
                // Titles not matched above start an activity with the title as its brand. For
                // example, "Car Wallpapers" opens a new instance of this activity whose onCreate
                // sets the category to "car".
                if (item.getTitle().equals("People Wallpapers")) {
                    intent = new Intent(getApplicationContext(), PeopleActivity.class);
                } else if (item.getTitle().equals("Wallpapers for Tablet")) {
                    intent = new Intent(getApplicationContext(), TableActivity.class);
                } else if (item.getTitle().equals("Galaxy Wallpapers")) {
                    intent = new Intent(getApplicationContext(), MainViewGalleryActivity.class);
                } else {
                    intent = new Intent(getApplicationContext(), ListViewGalleryActivity.class);
                }
                startActivityWithBrand(intent, (String) item.getTitle());

            }
        } else {
            intent = new Intent(getApplicationContext(), FavoriteActivity.class);
            startActivityWithBrand(intent, (String) item.getTitle());
        }

        // Looks up the drawer again and closes it from the start edge after the navigation has
        // been started.
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
            // Back finishes the activity directly, even when the drawer is open.
            exitApp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_icon_text_tabs);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Not null here, because setSupportActionBar has just installed the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        FloatingActionButton fab = findViewById(R.id.fab);

        drawerLayout = findViewById(R.id.drawer_layout);
        // Links the toolbar's navigation button to the drawer; syncState draws the icon for the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        // Default checked item; the brand mapping below may replace it.
        navigationView.setCheckedItem(R.id.nav_nature);
        navigationView.setNavigationItemSelectedListener(this);
        networkChecker = new NetworkChecker(getApplicationContext());
        // Stored so onRestart can tell whether the tabs were skipped.
        hasInternet = networkChecker.isConnected();
        if (!hasInternet) {
            showNoInternetDialog();
        } else {

            // The pager and tabs are built only when online; offline the content area stays empty
            // behind the dialog.
            viewPager = findViewById(R.id.viewpager);
            setupViewPager(viewPager);
            tabLayout = findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
            setTabIcons();

        }


        // Every launch must carry the "brand" extra; startActivityWithBrand supplies it.
        String brand = (String) getIntent().getExtras().get("brand");

        // Fallback category, so a brand that matches none of the branches below keeps "game" and
        // leaves nav_nature checked.
        category = "game";


        if (brand.equals("Game Wallpapers")) {
            category = "game";
            navigationView.setCheckedItem(R.id.nav_game);
        } else if (brand.equals("Nature Wallpapers")) {
            category= "nature";
            navigationView.setCheckedItem(R.id.nav_nature);
        } else if (brand.equals("Flower Wallpapers")) {
            category= "flower";
            navigationView.setCheckedItem(R.id.nav_flowers);
        } else if (brand.equals("Animal Wallpapers")) {
            category= "animal";
            navigationView.setCheckedItem(R.id.nav_animal);
        } else if (brand.equals("Abstract Wallpapers")) {
            category= "abstract";
            navigationView.setCheckedItem(R.id.nav_abstract);
        } else if (brand.equals("Car Wallpapers")) {
            category= "car";
            navigationView.setCheckedItem(R.id.nav_car);
        }
        else if (brand.equals("Anime Wallpapers")) {
            category= "anime";
            navigationView.setCheckedItem(R.id.nav_anime);
        }
        else if (brand.equals("People Wallpapers")) {
            category= "people";
            navigationView.setCheckedItem(R.id.nav_people);
        }
        else if (brand.equals("Wallpapers for Tablet")) {
            category= "tablet";
            navigationView.setCheckedItem(R.id.nav_table);
        }
        else if (brand.equals("Love Wallpapers")) {
            category= "love";
            navigationView.setCheckedItem(R.id.nav_love);
        }
        else if (brand.equals("Vector Wallpapers")) {
            category= "vector";
            navigationView.setCheckedItem(R.id.nav_vector);
        }
        else if (brand.equals("Food Wallpapers")) {
            category= "food";
            navigationView.setCheckedItem(R.id.nav_food);
        }
        else if (brand.equals("Dark Wallpapers")) {
            category= "dark";
            navigationView.setCheckedItem(R.id.nav_dark);
        }
        else if (brand.equals("Macro Wallpapers")) {
            category= "macro";
            navigationView.setCheckedItem(R.id.nav_macro);
        }
        else if (brand.equals("Other Wallpapers")) {
            category= "other";
            navigationView.setCheckedItem(R.id.nav_other);
        }
        else if (brand.equals("Hot trends")) {
            category= "hottrends";
            navigationView.setCheckedItem(R.id.nav_trends);
        }

        // A static field on WallpaperUrls, so each onCreate overwrites the category any earlier
        // instance set.
        WallpaperUrls.category = category;

        getSupportActionBar().setTitle(brand);
        // Replaces the checker made above; onRestart uses this instance.
        networkChecker = new NetworkChecker(getApplicationContext());

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the wireless settings: build the tabs now if the network has come up.
        if (!hasInternet && networkChecker.isConnected()) {
            // recreate runs onCreate again with the same intent, so the brand extra and its
            // category are kept.
            recreate();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_first, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_menu_rate) {
            // Opens this app's store listing page through ACTION_VIEW and consumes the click.
            Intent intent2 = new Intent(Intent.ACTION_VIEW);
            intent2.setData(Uri.parse("https://play.google.com/store/apps/details?id=colection.gamers.wallpaper"));
            startActivity(intent2);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
