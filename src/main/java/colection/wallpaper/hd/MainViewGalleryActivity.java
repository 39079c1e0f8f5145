/*
 * Builds the main screen: a toolbar with a navigation drawer, a banner ad, a preloaded
 * interstitial ad and, if the network is reachable at startup, three wallpaper tabs in a
 * ViewPager. onCreate checks connectivity once and keeps the answer in connected. When offline, no
 * tabs are built and a dialog offers wireless settings or the offline gallery; onRestart rebuilds
 * the activity once the network is back. Drawer items are matched by title and either open another
 * activity through launchWithBrand, which passes the title as the "brand" extra with a slide
 * animation, or open a store page. Back closes an open drawer first and otherwise shows the rate
 * dialog.
 */
package colection.wallpaper.hd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import colection.gamers.wallpaper.R;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import gallery.app.core.network.NetworkChecker;

import java.util.ArrayList;
import java.util.List;

public class MainViewGalleryActivity extends AppCompatActivity
        implements 
        NavigationView.OnNavigationItemSelectedListener {

    private AdView adView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private NetworkChecker networkChecker;
    DrawerLayout drawer;
    NavigationView navigationView;
    private InterstitialAd interstitialAd;
    /**
     * When true on API 16 or later, back with the drawer closed finishes the whole task instead of
     * showing the rate dialog.
     */
    private boolean finishOnBack = false;
    // drawable resource ids of the tab icons
    private int[] tabIcons = {
            R.drawable.ic_white_circle,
            R.drawable.ic_image_black_24dp,
            R.drawable.ic_favorite_black_24dp
    };

    /**
     * Goes through launchWithBrand, so the offline screen gets brand "offline" and the slide
     * animation, unlike the fragment's version of this method.
     */
    private void openOfflineGallery() {
        Intent intent = new Intent(getApplicationContext(), FullscreenOfflineActivity.class);
        launchWithBrand(intent, "offline");
    }

    /**
     * Must run after tabLayout.setupWithViewPager, which creates one tab per adapter page; indexes
     * 0 to 2 match the three pages added in setupViewPager, and getTabAt returns null for an index
     * with no page.
     */
    private void setTabIcons() {
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        tabLayout.getTabAt(2).setIcon(tabIcons[2]);
    }

    /**
     * The order of addFragment calls fixes tab order and titles. For example, page 1 is
     * TopFavoritesFragment, titled "TOP FAVORITE", with the second icon from tabIcons.
     */
    private void setupViewPager(ViewPager viewPager) {
        MainViewGalleryActivity.SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new SuggestFragment2(), "SUGGEST");
        adapter.addFragment(new TopFavoritesFragment(), "TOP FAVORITE");
        adapter.addFragment(new TopDownFragment2(), "TOP DOWNLOAD");
        viewPager.setAdapter(adapter);
    }

    /**
     * Leaves this activity alive underneath, so returning from settings goes through onRestart,
     * which checks the network again.
     */
    private void openWirelessSettings() {
        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    /**
     * Finishes only this activity, unlike finishAffinity in onBackPressed.
     */
    public void closeActivity() {
        finish();
    }

    /**
     * Loading is asynchronous with the ad unit id from the popup_ads string; the ad arrives in the
     * callback, not on return, and only a successful load is kept in interstitialAd.
     */
    public void showInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.popup_ads), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Clears any earlier ad so a failed load leaves the field null.
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The callback parameter has the same name as the field, so the field is reached
                // through the outer-class qualifier.
                MainViewGalleryActivity.this.interstitialAd = interstitialAd;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // An ad that could not be shown is dropped rather than kept for another
                        // try.
                        MainViewGalleryActivity.this.interstitialAd = null;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
            }
        });
    }

    /**
     * Uses ACTION_VIEW on the app's Google Play listing; the system picks which installed app
     * handles it.
     */
    public void rateApp() {
        String url = "https://play.google.com/store/apps/details?id=colection.gamers.wallpaper";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * The chooser lets the user pick the target app; the text sent is the store link followed by a
     * fixed message, with a fixed subject.
     */
    public void shareApp() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBodyText = "https://play.google.com/store/apps/details?id=colection.gamers.wallpaper";
        String shareSubText =  " <br/> I love this app, That is EXACTLY WHAT I WAS LOOKING FOR A LONG TIME";
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Galaxy Wallpapers");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,  shareBodyText + shareSubText);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * Shown from onBackPressed. CANCEL only dismisses and keeps the activity, EXIT finishes it,
     * and the positive button opens the store listing and then finishes.
     */
    public void showRateDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setIcon(R.drawable.ic_star_rate)
                .setTitle("I Love You !")
                .setMessage("Please rate us 5 stars if you love this app.\n" +
                        "1.Click on Rate button\n" +
                        "2.Scroll down and click on ✰✰✰✰✰ to rate us\n" +
                        "3.Leave us your review")
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setNeutralButton("EXIT", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        closeActivity();
                        dialog.dismiss();
                    }
                })

                .setPositiveButton("Sure, 5 stars!", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The store activity is started before finish, so the listing opens as
                        // this screen closes.
                        rateApp();

                        closeActivity();
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Shown from onCreate when offline, before any tabs exist. The neutral button keeps this
     * activity so onRestart can rebuild it later; the positive button opens the offline gallery
     * and finishes this one.
     */
    public void showNoInternetDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setIcon(R.drawable.no_internet_icon)
                .setTitle("Internet is not avalible!")
                .setNeutralButton("Turn on & connect wify", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        openWirelessSettings();
                        dialog.dismiss();
                    }
                })

                .setPositiveButton("Use wallpapres, Offlile!", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        openOfflineGallery();
                        closeActivity();

                        dialog.dismiss();
                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * overridePendingTransition must follow startActivity directly to apply the slide animation to
     * this transition.
     */
    protected void launchWithBrand(Intent intent, String brand) {
        intent.putExtra("brand", brand);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Branches compare the item's displayed title text, so editing a title in the menu resource
     * changes which branch runs. Any title not listed falls to the last branch:
     * ListViewGalleryActivity with that title as brand. For example, "Wallpapers Liked" opens
     * FavoriteActivity with brand "Wallpapers Liked".
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Intent intent;
        if (item.getTitle().equals("Video Live Wallpapers")) {
            intent  = new Intent(getApplicationContext(), ListViewGalleryActivity.class);
            // The cast requires the title to be a plain String; a styled CharSequence would throw
            // ClassCastException.
            launchWithBrand(intent, (String) item.getTitle());
        } else if (item.getTitle().equals("Wallpapers Liked")) {
            intent  = new Intent(getApplicationContext(), FavoriteActivity.class);
            launchWithBrand(intent, (String) item.getTitle());
        } else if (item.getTitle().equals("Share")) {
            shareApp();
        } else if (item.getTitle().equals("Rate Us")) {
            Intent intentRate = new Intent(Intent.ACTION_VIEW);
            intentRate.setData(Uri.parse("https://play.google.com/store/apps/details?id=colection.gamers.wallpaper")
            );
            startActivity(intentRate);
        } else if (item.getTitle().equals("Iphone Ringtones")) {
            Intent intentRate = new Intent(Intent.ACTION_VIEW);
            intentRate.setData(Uri.parse("https://play.google.com/store/apps/details?id=colection.iphone.rightone")
            );
            startActivity(intentRate);
        } else if (item.getTitle().equals("Wallpaper for Iphone")) {
            Intent intentRate = new Intent(Intent.ACTION_VIEW);
            intentRate.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.wallpapperfor.iphonexs.xr.xmax")
            );
            startActivity(intentRate);
        } else if (item.getTitle().equals("Black Wallpapers Special")) {
            Intent intentRate = new Intent(Intent.ACTION_VIEW);
            intentRate.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.wallpaper.blackwallpapers")
            );
            startActivity(intentRate);
        } else if (item.getTitle().equals("Galaxy Live Wallpapers")) {
            Intent intentRate = new Intent(Intent.ACTION_VIEW);
            intentRate.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.galaxy.live.wallpapers")
            );
            startActivity(intentRate);
        } else if (item.getTitle().equals("People Wallpapers")) {
            intent  = new Intent(getApplicationContext(), PeopleActivity.class);
            launchWithBrand(intent, (String) item.getTitle());
        } else if (item.getTitle().equals("Wallpapers for Tablet")) {
            intent  = new Intent(getApplicationContext(), TableActivity.class);
            launchWithBrand(intent, (String) item.getTitle());
        } else if (item.getTitle().equals("Wolf Wallpapers")) {
            // Starts a new instance of this same activity on top of the current one.
            intent  = new Intent(getApplicationContext(), MainViewGalleryActivity.class);
            launchWithBrand(intent, (String) item.getTitle());
        }

        else {
            intent  = new Intent(getApplicationContext(), ListViewGalleryActivity.class);
            launchWithBrand(intent, (String) item.getTitle());
        }
        // Every branch ends here, so the drawer closes after any selection; returning true marks
        // the item as handled.
        drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Checks run in order: an open drawer closes first, then the finishOnBack exit, and the
        // rate dialog comes last.
        drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && finishOnBack) {
            // finishAffinity needs API 16, hence the version check next to the flag.
            finishAffinity();
        } else {
            showRateDialog();
        }
    }

    /**
     * Holds the single check made in onCreate; onRestart reads it to tell whether the tabs were
     * skipped.
     */
    private Boolean connected = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must provide toolbar, adView, fab, drawer_layout, nav_view, viewpager and
        // tabs, since each is looked up by id below.
        setContentView(R.layout.activity_icon_text_tabs);
         setTitle("GAME Wallpapers");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null only after setSupportActionBar, so these two lines must
        // stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Starts the ads SDK; the completion listener does nothing, and the ad requests below do
        // not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        showInterstitialAd();

        FloatingActionButton fab = findViewById(R.id.fab);

        drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's navigation button; syncState makes the
        // indicator match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setCheckedItem(R.id.nav_game);
        navigationView.setNavigationItemSelectedListener(this);

        networkChecker = new NetworkChecker(getApplicationContext());
        // The result decides whether the tabs are built; no network means the tabs and
        // WallpaperUrls.category stay unset.
        connected = networkChecker.isConnected();
        if (!connected) {
            showNoInternetDialog();
        } else {
            viewPager = findViewById(R.id.viewpager);
            setupViewPager(viewPager);
            tabLayout = findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
            setTabIcons();
            // A shared static that WallpaperGalleryFragment reads when it builds its view and its
            // list.
            WallpaperUrls.category="game";
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the wireless settings: build the tabs now if the network has come up.
        if (!connected && networkChecker.isConnected()) {
            // recreate destroys and rebuilds the activity, so onCreate runs again and now builds
            // the tabs.
            recreate();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_first, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the rate action is handled here; any other id goes to the superclass.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_menu_rate) {
            Intent intentRate = new Intent(Intent.ACTION_VIEW);
            intentRate.setData(Uri.parse("https://play.google.com/store/apps/details?id=colection.gamers.wallpaper")
            );
            startActivity(intentRate);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps fragments and titles in two parallel lists indexed by page. All addFragment calls must
     * happen before the adapter is set on the pager. FragmentPagerAdapter asks getItem only for
     * pages it has not already added to the fragment manager.
     */
    class SectionsPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragmentList = new ArrayList<>();
        private final List<String> titleList = new ArrayList<>();

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager only asks for positions from 0 to getCount() - 1, which always exist in
            // the list.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        /**
         * Adding to both lists together keeps index i of fragmentList paired with index i of
         * titleList.
         */
        public void addFragment(Fragment fragment, String title) {
            fragmentList.add(fragment);
            titleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // setupWithViewPager uses this text as the tab label.
            return titleList.get(position);
        }
    }

}
