/*
 * Shows one wallpaper full screen from the launching intent's extras and lets the user set it as
 * the home or lock screen wallpaper, like or unlike it, or download it to external storage. The
 * image at fullImageUrl is fetched on background tasks: one fills the preview through Glide, two
 * fetch it through Picasso and pass it to WallpaperManager, and one streams it to a file. Tapping
 * the image toggles the controls panel and banner ad, while immersive flags posted to one shared
 * Handler keep the system bars hidden. A download first asks for storage permission and, when a
 * rewarded ad is loaded, the file is saved only after the reward is earned. The tasks and
 * listeners read fields that onCreate fills (fullImageUrl, folderName, wallpaperId), so those are
 * set before setupViews wires the buttons.
 */
package colection.wallpaper.hd;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.squareup.picasso.Picasso;

import colection.gamers.wallpaper.R;
import storage.local.likes.db.LikeDatabase;
import valmeria.com.blogradio.model.ModelBlogRadio;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Random;

/**
 * Fields filled from intent extras in onCreate are read later by the click listeners and the inner
 * AsyncTask classes, which share them with the activity rather than taking them as parameters.
 */
public class FullscreenActivity extends AppCompatActivity {
    String audioType = "";
    private ImageView previewImage;
    private View contentView;
    /**
     * Parsed from the "id" extra and used as the saved file name, e.g. id "42" gives 42.jpg.
     */
    int wallpaperId ; //id wallpaper
    private View controlsView;
    /**
     * Read by updateControlsRunnable and toggleControls; true means the controls panel and the
     * banner ad are shown.
     */
    private boolean controlsVisible;
    private TextView backButton;
    /**
     * Row count returned by LikeDatabase for this wallpaper; zero means not liked and any other
     * value is treated as liked.
     */
    int likeState;
    private AdRequest adRequest;
    private InterstitialAd interstitialAd;
    private Toast toast ;
    /**
     * Shared by both set-wallpaper tasks: each onPreExecute replaces it, and each onPostExecute
     * dismisses whichever dialog the field holds at that moment.
     */
    ProgressDialog setWallpaperDialog;
    private RewardedAd rewardedAd;
    ProgressDialog downloadDialog;
    boolean rewardedAdLoading;
    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * every runnable posted here runs on the UI thread.
     */
    private final Handler handler = new Handler();
    private TextView setBackgroundButton;
    private TextView downloadButton;
    private TextView likeButton;
    private LinearLayout buttonGroup;
    private TextView setScreenButton;
    private TextView setLockScreenButton;
    /**
     * wallpaperIdString is the id kept as text and used as the LikeDatabase key together with
     * backgroundType, the category extra.
     */
    String wallpaperIdString,backgroundType;
    String thumbUrl = "";
    String imageUrl = "";
    String likeValue = "";
    String tabName = "";
    private ProgressBar loadingBar;
     /**
      * baseUrl joined with the relative imageUrl; the single URL used by the preview, both
      * set-wallpaper tasks and the download.
      */
     String fullImageUrl = "" ;
     /**
      * Built in onCreate as the mapped category, an underscore and the tab name; it names the
      * subfolder under Pictures/GameWallpapers.
      */
     public String folderName = "";

    private String baseUrl = WallpaperUrls.baseUrl;
    private AdView bannerAdView;

    /**
     * Applies immersive sticky flags to the image view, so the status and navigation bars stay
     * hidden and a swipe only shows them for a moment.
     */
    private final Runnable hideUiRunnable = new Runnable() {
        @SuppressLint("InlinedApi")
        @Override
        public void run() {
            contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    };

    /**
     * Copies controlsVisible onto the controls panel and the banner ad, so the two are always
     * shown or hidden together.
     */
    private final Runnable updateControlsRunnable = new Runnable() {
        @SuppressLint("InlinedApi")
        @Override
        public void run() {
            int visibility;
            if (controlsVisible) {
                controlsView.setVisibility(View.VISIBLE);
                visibility = View.VISIBLE;
            }else {
                if (controlsVisible) {
                    return;
                } else {
                    controlsView.setVisibility(View.GONE);
                    visibility = View.GONE;
                }
            }

            bannerAdView.setVisibility(visibility);
        }
    };

    /**
     * Hides the action bar and shows the controls; showControls and the tasks remove any pending
     * run of it from the handler before posting the hide flags.
     */
    private final Runnable showControlsRunnable = new Runnable() {
        @Override
        public void run() {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }

            controlsView.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // May show an interstitial ad before the activity finishes.
        finishWithAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        // Starts as true so that the first tap on the image hides the controls.
        controlsVisible = true;
        controlsView = findViewById(R.id.fullscreen_content_controls);
        contentView = findViewById(R.id.imageView);
        buttonGroup = findViewById(R.id.btn_group1);
        //khởi tạo quảng cáo
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // One request is reused for the banner, interstitial and rewarded loads, so it must be
        // built before loadInterstitialAd and loadRewardedAd, which read this.adRequest.
        adRequest = new AdRequest.Builder().build();

        // Load a banner ad.
        bannerAdView = findViewById(R.id.adView);
        bannerAdView.loadAd(adRequest);
        //load quảng cáo video trước
        //quảng cáo full
        loadInterstitialAd();

        //quảng cáo có thưởng khi download
        loadRewardedAd();

        // The launching intent must carry these as string extras; "id" and "countItemListView"
        // must parse as ints, otherwise Integer.parseInt throws and onCreate fails.
        Bundle extras = getIntent().getExtras();
        wallpaperId = Integer.parseInt(extras.getString("id")) ;
        backgroundType = extras.getString("bgType");
        wallpaperIdString = extras.getString("id");
        thumbUrl = extras.getString("imgethumb");
        imageUrl = extras.getString("imgeview");
        audioType = extras.getString("typeaudio");
        likeValue = extras.getString("like");
        tabName = extras.getString("tabView");
        int position = Integer.parseInt(extras.getString("countItemListView"));

        // Set folder name to save wallpaper
        folderName = backgroundType;
        // Four category values are replaced by fixed folder names and any other value is kept as
        // is; e.g. bgType "dongvat" with tabView "new" ends as folderName "animal_new".
        if(backgroundType.equals("hoathinh")){
            folderName = "anime";
        }
        if(backgroundType.equals("truutuong")){
            folderName = "abstract";
        }
        if(backgroundType.equals("dongvat")){
            folderName = "animal";
        }
        if(backgroundType.equals("giangsinh")){
            folderName = "chrismast";
        }

        folderName = folderName +"_"+tabName ;

        // e.g. a relative imageUrl "img/42.jpg" becomes baseUrl followed by "img/42.jpg"; no
        // separator is inserted between the two parts.
        fullImageUrl = baseUrl + imageUrl;
        // Runs after folderName and fullImageUrl are set because the listeners and the preview
        // task it starts read both.
        setupViews(fullImageUrl);

        // Set up the user interaction to manually show or hide the system UI.
        showControls();
        // Each tap flips between hideControls and showControls through toggleControls.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleControls();
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
    }

    /**
     * Copies in chunks of up to 1024 bytes until read returns -1; e.g. a 2500-byte stream is
     * written as 1024, 1024 and 452 bytes. Neither stream is closed here, so the caller owns them.
     */
    private void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            int read = in.read(buffer);
            if (read == -1) {
                return;
            }
            out.write(buffer, 0, read);
        }
    }

    /**
     * Posting with zero delay runs the update on the next pass of the main loop rather than
     * inline.
     */
    private void hideControls() {
        controlsVisible = false;
        handler.postDelayed(updateControlsRunnable, 0L);
    }

    /**
     * Called once from onCreate; the ad is stored when loaded and cleared on failure, and
     * finishWithAd shows it only when non-null.
     */
    private void loadInterstitialAd() {
        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", this.adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                FullscreenActivity.this.interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                FullscreenActivity.this.interstitialAd = ad;
            }
        });
    }

    private void setupViews(String myImage) {
        // Reads the stored like state once at start to pick the initial tint and label of the like
        // button.
        likeState = new LikeDatabase(this).getLikedCount(wallpaperIdString,backgroundType,tabName);
        previewImage = findViewById(R.id.imageView);
        backButton = findViewById(R.id.txtBack);
        setBackgroundButton = findViewById(R.id.txtSetBackground);
        downloadButton = findViewById(R.id.txtDownload);
        likeButton = findViewById(R.id.txtLike);
        setLockScreenButton = findViewById(R.id.txtSetLockScreen);
        setScreenButton = findViewById(R.id.txtSetScreen);
        loadingBar = findViewById(R.id.progressBar);
        if(likeState == 0){
            tintCompoundDrawables(likeButton,R.color.list_text);
        }else{
            tintCompoundDrawables(likeButton,R.color.colorYelow);
            likeButton.setText("LIKED");
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClicked();
            }
        });

        setBackgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From Android N on, the picker with separate home and lock screen buttons slides
                // in; on older versions the home wallpaper is set at once, since the flagged
                // setBitmap overload needs API 24.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    buttonGroup.setVisibility(View.VISIBLE);
                    animateOnScreen(buttonGroup);
                } else {
                    new SetWallpaperTask().execute();

                }
            }
        });

        // Both picker buttons start a new task, so each tap downloads the image again.
        setScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SetWallpaperTask().execute();
            }
        });
        setLockScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SetLockScreenTask().execute();
            }
        });

        // On M and later, an already downloaded file is reported and nothing else happens;
        // otherwise write permission is requested with code 101, and onRequestPermissionsResult
        // continues the download. If the permission is already held, the system returns the grant
        // without prompting.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] permissions = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The existence check is made only when the read permission is already held,
                    // so on a first run it is skipped and the request goes out.
                    if(hasStoragePermission()) {
                        File externalStorage = Environment.getExternalStorageDirectory();
                        // e.g. folderName "animal_new" and id 42 give <external
                        // storage>/Pictures/GameWallpapers/animal_new/42.jpg, the same path
                        // SaveImageTask writes.
                        File file = new File(externalStorage + "/" + "Pictures/GameWallpapers/" +  folderName + "/" + wallpaperId +  ".jpg");
                        if (file.exists()) {
                            Toast.makeText(getApplicationContext(), "Wallpaper downloaded", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }

                    requestPermissions(permissions, 101);

                }

            }
        });
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LikeDatabase likeDatabase = new LikeDatabase(FullscreenActivity.this);
                // Re-reads the stored state on every click so the toggle follows the database and
                // not the last value held in likeState.
                likeState = likeDatabase.getLikedCount(wallpaperIdString,backgroundType,tabName);
                if(likeState == 0){
                    //add to database
                    ModelBlogRadio wallpaper = new ModelBlogRadio(tabName, backgroundType, wallpaperIdString, thumbUrl, imageUrl, audioType, likeValue);
                    // Stores the full record, including thumbnail and image URLs, so the liked
                    // list can show it later.
                    likeDatabase.addLiked(wallpaper);
                    tintCompoundDrawables(likeButton,R.color.colorYelow);
                    likeButton.setText("LIKED");
                }else{
                    //delete in database
                    likeDatabase.removeLiked(wallpaperIdString,backgroundType);
                    // The removal above is keyed by id and category only, without the tab name
                    // used when reading the state.
                    tintCompoundDrawables(likeButton,R.color.list_text);
                    likeButton.setText("LIKE");
                }
            }
        });
        //realtime load data
        new LoadPreviewTask().execute(myImage,"loading...");
    }

    /**
     * Skips the load while an ad is already held; the callbacks either store the new ad or clear
     * the field.
     */
    private void loadRewardedAd() {
        if (this.rewardedAd == null) {
            RewardedAd.load(this, "YOUR_REWARDED_AD_UNIT_ID", this.adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    FullscreenActivity.this.rewardedAd = null;
                    FullscreenActivity.this.rewardedAdLoading = false;
                }

                @Override
                public void onAdLoaded(RewardedAd ad) {
                    FullscreenActivity.this.rewardedAd = ad;
                    FullscreenActivity.this.rewardedAdLoading = false;
                }
            });
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 101 is the code sent by the download button's permission request.
        if (requestCode == 101) {
            // The results array is empty when the request was interrupted, so its length is checked
            // before reading the first element.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // With no rewarded ad loaded the file is saved at once; with one, the dialog asks
                // the user to watch it first.
                if (this.rewardedAd == null) {
                    new SaveImageTask().execute(this.fullImageUrl);
                } else {
                    showDownloadDialog();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Applies an SRC_IN color filter to each non-null compound drawable; below Android M the
     * drawables keep their color because Context.getColor(int) needs API 23.
     */
    private void tintCompoundDrawables(TextView textView, int color) {
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                drawable.setColorFilter(new PorterDuffColorFilter(getColor(color), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    /**
     * Removes any pending showControlsRunnable, reapplies the immersive flags, then sets the flag
     * before posting the update so the runnable reads true.
     */
    @SuppressLint("InlinedApi")
    private void showControls() {
        // Hide UI first
        handler.removeCallbacks(showControlsRunnable);
        handler.postDelayed(hideUiRunnable, 0L);
        controlsVisible = true;
        // Schedule a runnable to display UI elements
        handler.postDelayed(updateControlsRunnable, 0L);
    }

    private void finishWithAd() {
        // nextInt(99) returns 0 to 98, and the check below passes for 1 to 76, so the ad is shown
        // on 76 of 99 values, about 77% of exits when one is loaded.
        int random = new Random().nextInt(99);

        if (this.interstitialAd != null && random > 0 && random < 77) {
            this.interstitialAd.show(this);
        }
        // finish is called right after show, without waiting for the ad to close.
        finish();

    }

    public void onBackClicked() {
        finishWithAd();
    }

    /**
     * The callback is set before show so that dismissal is seen: dismissal clears the ad and loads
     * a new one, while a failure to show clears it without reloading, so the next download saves
     * directly.
     */
    private void showRewardedAd() {
        if (this.rewardedAd != null) {
            this.rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                @Override
                public void onAdDismissedFullScreenContent() {
                    FullscreenActivity.this.rewardedAd = null;
                    FullscreenActivity.this.loadRewardedAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    FullscreenActivity.this.rewardedAd = null;
                }

                @Override
                public void onAdShowedFullScreenContent() {
                }
            });

            this.rewardedAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // The file is saved only when the reward is earned, not when the ad is merely
                    // closed.
                    new SaveImageTask().execute(FullscreenActivity.this.fullImageUrl);
                }
            });
        }
    }

    private void toggleControls() {
        if (controlsVisible) {
            hideControls();
        } else {
            showControls();
        }
    }
        /**
         * Slides the view from the bottom of the screen (y equal to the screen height in pixels)
         * up to y = 126 pixels with a decelerating curve.
         */
        public void animateOnScreen(View groupBtn)
        {
            ObjectAnimator v =ObjectAnimator.ofFloat(groupBtn, "y", getScreenHeight(), 126); // View, start and target y coordinate
            v.setInterpolator(new DecelerateInterpolator());
            v.start();
        }
        /** Checks whether the storage read permission is granted.
         * @return Whether the permission is granted.
         */
        public Boolean hasStoragePermission() {
            // Checks read rather than write permission; the download button uses it only to decide
            // whether to look for an existing file.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }

    /**
     * Cancel only closes the dialog; "Watch ads" plays the rewarded ad, whose reward starts the
     * download.
     */
    public void showDownloadDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                this);
        alertDialogBuilder.setIcon(R.drawable.ic_menu_video)
                .setTitle("Download wallpaper free!")
                .setMessage("You need to watch a short video to download this wallpaper.")
                .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                    }
                })
                .setPositiveButton("Watch ads", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int id) {
                        showRewardedAd();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        // Buttons are styled after show because AlertDialog.getButton returns null until the
        // dialog is created.
        Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        nbutton.setBackgroundColor(Color.BLUE);
        nbutton.setTextColor(Color.YELLOW);

        Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(Color.MAGENTA);
    }
    /**
     * onPreExecute shows the wait dialog on the UI thread, doInBackground fetches the image
     * synchronously through Picasso off the main thread, and onPostExecute sets the home
     * wallpaper; the String parameters are ignored in favour of fullImageUrl.
     */
    private class SetWallpaperTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... voids) {
            Bitmap workingBitmap =null;
            try{
                workingBitmap = Picasso.with(getApplicationContext())
                        .load(fullImageUrl)
                        .get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return workingBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // The wait dialog may have shown the system bars, so the immersive flags are posted
            // again.
            handler.removeCallbacks(showControlsRunnable);
            // Schedule a runnable to hide UI elements after ui displayed
            handler.postDelayed(hideUiRunnable, 0L);

            WallpaperManager manager = WallpaperManager.getInstance(getBaseContext());
            try {
                // A failed fetch leaves the bitmap null; throwing here sends it down the same
                // error path as a WallpaperManager failure.
                if (bitmap == null) {
                    throw new IOException("The image could not be loaded");
                }
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    // FLAG_SYSTEM changes only the home screen, so the lock screen keeps its own.
                    manager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                }else{
                    // Before Android N the call has no target flag and sets the general wallpaper.
                    manager.setBitmap(bitmap);
                }
                setWallpaperDialog.dismiss();
                showToast("Set wallpaper successfully!");
            } catch (IOException e) {
                e.printStackTrace();
                setWallpaperDialog.dismiss();
                showToast("Set wallpaper error!");
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setWallpaperDialog = new ProgressDialog(FullscreenActivity.this);
            setWallpaperDialog.setMessage("Please wait...");
            setWallpaperDialog.setCancelable(true);
            setWallpaperDialog.show();
        }
    }
    /**
     * Same flow as SetWallpaperTask, but from Android N on FLAG_LOCK changes only the lock screen
     * and leaves the home screen wallpaper as it is.
     */
    private class SetLockScreenTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... voids) {
            Bitmap workingBitmap =null;
            try{
                workingBitmap = Picasso.with(getApplicationContext())
                        .load(fullImageUrl)
                        .get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return workingBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            handler.removeCallbacks(showControlsRunnable);
            // Schedule a runnable to hide UI elements after ui displayed
            handler.postDelayed(hideUiRunnable, 0L);

            WallpaperManager manager = WallpaperManager.getInstance(getBaseContext());
            try {
                if (bitmap == null) {
                    throw new IOException("The image could not be loaded");
                }
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    manager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                }else{
                    // Below Android N this is the same call the home screen task uses.
                    manager.setBitmap(bitmap);
                }
                setWallpaperDialog.dismiss();
                showToast("Set lock screen successfully!");
            } catch (IOException e) {
                e.printStackTrace();
                setWallpaperDialog.dismiss();
                showToast("Set lock screen error!");
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setWallpaperDialog = new ProgressDialog(FullscreenActivity.this);
            setWallpaperDialog.setMessage("Please wait...");
            setWallpaperDialog.setCancelable(true);
            setWallpaperDialog.show();
        }
    }

    /**
     * Streams the image URL passed to execute straight to a file without decoding it, then asks
     * the media scanner to index the file; onPreExecute and onPostExecute run on the UI thread
     * around the download.
     */
    private class SaveImageTask extends AsyncTask<String, Void, Bitmap> {
        // Set once the file is written; onPostExecute reports success only then.
        private boolean saved = false;
        /**
         * Broadcasts the file URI so the gallery and other media apps list the new image without a
         * device rescan.
         */
        public void scanMediaFile(Context context, String photoPath) {
            Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            File imgFile = new File(photoPath);
            Uri contentUri = Uri.fromFile(imgFile);
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);
        }
        @Override
        protected Bitmap doInBackground(String... strings) {
            // execute must be given at least one URL; only the first is used.
            String urlOfImage = strings[0];
            Bitmap bitmap = null;
            try {
                URL url = new URL(urlOfImage);
                InputStream is = url.openStream();
                // Stays null until the file is opened, so the finally block closes only a stream
                // that was opened.
                OutputStream os = null;
                try {
                    //Create Specific Folder
                    createFolder("Pictures/GameWallpapers/" + folderName);
                    //Create image file
                    os = new FileOutputStream(Environment.getExternalStorageDirectory().toString() + "/" +"Pictures/GameWallpapers/"+folderName + "/" + wallpaperId + ".jpg");
                    //Save Image to Device
                    copyStream(is, os);
                    // is is set to null once closed, so the later check closes it only when the
                    // copy failed before this point.
                    is.close();
                    is = null;
                    os.flush();
                    os.close();
                    //Media Scan to start the file saved
                    scanMediaFile(getApplicationContext(), Environment.getExternalStorageDirectory().toString() + "/" +"Pictures/GameWallpapers/"+folderName + "/" + wallpaperId + ".jpg");
                    // Nulled after closing so the finally block does not close it a second time.
                    os = null;
                    // Set only after the copy, close and scan request all return without an
                    // exception.
                    saved = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (os != null) {
                        os.close();
                    }
                }
                bitmap = BitmapFactory.decodeStream(is);
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        /**
         * The returned bitmap is not read; success or failure is judged only by saved.
         */
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            handler.removeCallbacks(showControlsRunnable);
            handler.postDelayed(hideUiRunnable, 0L);
            // The download dialog was made non-cancelable, so this is the only place it closes.
            downloadDialog.dismiss();
            if (!saved) {
                showToast("Download error!");
                return;
            }

            // Shown only after a successful save; being cancelable, a tap outside or the back key
            // closes it.
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(FullscreenActivity.this);
            alertDialog.setMessage("Wallpaper downloaded successfully!");
            alertDialog.setCancelable(true);
            alertDialog.show();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            downloadDialog = new ProgressDialog(FullscreenActivity.this);
            downloadDialog.setMessage("Downloading...");
            downloadDialog.setCancelable(false);
            downloadDialog.show();
        }
    }

    /**
     * Function to create a folder
     */
    public boolean createFolder(String folder_name) {
        // The path is relative to the external storage root; mkdirs creates any missing parent
        // folders, and an existing folder returns true without change.
        File file = new File(Environment.getExternalStorageDirectory().getPath(), folder_name);
        if (!file.exists()) {
            return file.mkdirs();
        }
        return true;
    }

    /**
     * Pixel height of the default display, used as the starting y of the slide-in animation.
     */
    int getScreenHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Cancels the previous toast before showing a new one, so quick messages replace each other
     * instead of queueing; any exception is swallowed so a failed toast never interrupts the
     * caller.
     */
    public void showToast(String msg)
    {
        try {
              Context context = getApplicationContext();
            LayoutInflater inflater = getLayoutInflater();
            View layout  =inflater.inflate(R.layout.toat,null);
            TextView tvDisplayToast = layout.findViewById(R.id.toast_tv);
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
            toast = new Toast(context);
            toast.setView(layout);
            tvDisplayToast.setText(msg);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
        }
    }
    /**
     * Fetches the image in the background, then re-encodes it as PNG bytes that Glide center-crops
     * into the preview with no disk cache and no animation; the loading bar is hidden whether or
     * not this succeeds.
     */
    private class LoadPreviewTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            String url = strings[0];
            Bitmap bm = null;
            try {
                URL aURL = new URL(url);
                // try-with-resources closes the stream after decoding; an IOException leaves bm
                // null.
                try (InputStream content = (InputStream) aURL.getContent()) {
                    bm = BitmapFactory.decodeStream(content);
                }
            } catch (IOException e) {
            }
            return bm;
        }

        @SuppressLint("WrongThread")
        @Override
        protected void onPostExecute(Bitmap bm) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            try {
                // A null bitmap from a failed fetch throws here, and the catch skips the Glide
                // load so the preview stays empty.
                bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
                RequestOptions requestOptions = new RequestOptions()
                        .frame(1000L);
                Glide.with(getApplicationContext())
                        .load(stream.toByteArray())
                        .apply(requestOptions)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .dontAnimate()
                        .into(previewImage);
            } catch (Exception ex) {
            }

            //remove loadingBar
            if (loadingBar != null) loadingBar.setVisibility(View.GONE);

        }
    }

}
