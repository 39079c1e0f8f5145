/*
 * Shows wallpapers bundled as assets in one fixed folder, one image at a time, and lets the user
 * set the shown image as home-screen or lock-screen wallpaper. setupViews loads 1.jpg, counts the
 * folder's entries and wires Next and Prev to step imageIndex and reload "<folder>/<index>.jpg".
 * The three set buttons reopen that same path, so imageIndex is the shared state that ties
 * navigation to the wallpaper writes. A tap on the image flips controlsVisible, and posted
 * runnables apply the flag to the control bar and the banner ad. onCreate must look up
 * controlsView, imageRoot and buttonGroup before setupViews runs, because the listeners and
 * runnables read those fields.
 */
package colection.wallpaper.hd;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import colection.gamers.wallpaper.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;
import java.io.InputStream;

public class FullscreenOfflineActivity extends AppCompatActivity {
    private View imageRoot;
    private AdView adView;
    private Toast toast;
    private TextView nextText, prevText, backText;
    /**
     * One-based index of the image on screen, matching asset names 1.jpg, 2.jpg and so on; it
     * starts at 1 because setupViews shows 1.jpg first.
     */
    int imageIndex = 1;
    /**
     * Number of entries listed in the asset folder; the Next handler treats it as the highest
     * index it may reach.
     */
    int imageCount;
    /**
     * Reused by setupViews and both navigation handlers for each load, and closed right after
     * decoding.
     */
    InputStream currentStream = null;
    String folderName = null;
    private TextView setBackgroundText,setLockScreenText, setScreenText;

    LinearLayout buttonGroup;
    ImageView wallpaperView;



    /**
     * Whether the control bar and the banner ad are shown; a tap on the image toggles it.
     */
    private boolean controlsVisible;

    private final Handler handler = new Handler();

    /**
     * Sets immersive-sticky flags on the image view, so the status and navigation bars stay hidden
     * and come back only briefly on a swipe from the edge; showControls posts it.
     */
    private final Runnable hideUiRunnable = new Runnable() {
        @Override
        @SuppressLint("InlinedApi")
        public void run() {
            imageRoot.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LOW_PROFILE |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    };

    /**
     * Reads controlsVisible when it runs, not when it is posted, so the flag's value at run time
     * decides whether the control bar and banner show or go.
     */
    private final Runnable updateControlsRunnable = new Runnable() {
        @Override
        @SuppressLint("InlinedApi")
        public void run() {
            if (controlsVisible) {
                controlsView.setVisibility(View.VISIBLE);
                adView.setVisibility(View.VISIBLE);
            } else {
                controlsView.setVisibility(View.GONE);
                adView.setVisibility(View.GONE);

            }
        }
    };

    /**
     * Hides the action bar if there is one and shows the control bar; showControls removes any
     * pending post of it before it does its own work.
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
    private View controlsView;


    private InterstitialAd interstitialAd;
    /**
     * Sets the flag to false, which the update runnable takes as "hide". That makes the next tap
     * run showControls.
     */
    private void hideControls() {
        controlsVisible = false;
        // A zero delay still goes through the main-thread queue, so the views change on the next
        // loop pass rather than during the tap callback.
        handler.postDelayed(updateControlsRunnable, 0);

    }

    @SuppressLint("InlinedApi")
    private void showControls() {
        // Cancels any queued showControlsRunnable, then reapplies the immersive flags, because
        // showing the bars does not bring back the system bars.
        handler.removeCallbacks(showControlsRunnable);
        handler.postDelayed(hideUiRunnable, 0);
        // The flag is set before the update is posted, so the runnable sees true and makes the
        // controls and ad visible.
        controlsVisible = true;
        handler.postDelayed(updateControlsRunnable, 0);
    }

    private void exitActivity() {
        finish();
    }

    /**
     * Toggle the visibility of the content view
     */
    private void toggleControls() {
        if (controlsVisible) {
            hideControls();
        } else {
            showControls();
        }
    }

    /**
     * Full display height in pixels; animateOnScreen uses it as the start position, so the view
     * begins at or below the bottom edge.
     */
    int getScreenHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public void setupViews() {
        wallpaperView = findViewById(R.id.imageView);
        nextText = findViewById(R.id.txtNext);
        prevText = findViewById(R.id.txtPrev);
        backText = findViewById(R.id.txtBack);
        setBackgroundText = findViewById(R.id.txtSetBackground);
        setLockScreenText = findViewById(R.id.txtSetLockScreen);
        setScreenText = findViewById(R.id.txtSetScreen);
        // Fixed folder; every asset path built below starts with it.
        folderName = "natural";
        try {
            // Loads the first image straight away so the screen is not blank and matches the
            // starting imageIndex of 1.
            currentStream = getAssets().open(folderName+"/1.jpg");
            Bitmap bitmap = BitmapFactory.decodeStream(currentStream);
            wallpaperView.setImageBitmap(bitmap);
            currentStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String[] list = null;
        try {
            // Lists the entry names in the folder; each entry adds one to imageCount, whatever its
            // name.
            list = getAssets().list(folderName);         //asset manager
        } catch (IOException e) {
            e.printStackTrace();
        }
        imageCount = list.length;

        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    onBackClick();
            }
        });

        nextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // With 12 entries and imageIndex 11, 11 > 11 is false, so the index becomes 12
                    // and 12.jpg loads; at 12, 12 > 11 is true and only the toast shows. The last
                    // index reached is therefore imageCount.
                    if (imageIndex > imageCount - 1) {
                        showToast("Null");
                    } else {

                        // Incremented before the open so the path names the next file.
                        imageIndex++;
                        currentStream = getAssets().open(
                                folderName + "/" + imageIndex + ".jpg");

                        Bitmap bitmap = BitmapFactory
                                .decodeStream(currentStream);

                        wallpaperView.setImageBitmap(bitmap);

                        currentStream.close();
                    }
                } catch (IOException ioe) {

                }
            }
        });

        prevText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // An index below 2 means the first image is showing, so there is nothing
                    // earlier to load.
                    if (imageIndex < 2) {

                        showToast("Please click Next to view images !");
                    } else {
                        // Decremented before the open so the path names the previous file.
                        imageIndex--;
                        currentStream = getAssets().open(
                                folderName + "/" + imageIndex
                                        + ".jpg");
                        Bitmap bitmap = BitmapFactory
                                .decodeStream(currentStream);
                        wallpaperView.setImageBitmap(bitmap);
                        currentStream.close();
                    }

                } catch (IOException ioe) {
                }

            }
        });


        setBackgroundText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 24 (N) the image is not written here; instead buttonGroup is made
                // visible and slid up into place.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    buttonGroup.setVisibility(View.VISIBLE);
                    animateOnScreen(buttonGroup);
                } else {
                    AssetManager assetManager = getAssets();
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    // The display size is read only to pass it to suggestDesiredDimensions after
                    // the write.
                    int height = displayMetrics.heightPixels;
                    int width = displayMetrics.widthPixels;

                    // The try-with-resources block closes the asset stream even when setStream
                    // throws.
                    WallpaperManager mywall = WallpaperManager
                            .getInstance(getApplicationContext());
                    // Uses the same file-name rule as navigation, so it writes the image
                    // currently on screen.
                    try (InputStream asset = assetManager.open(folderName + "/" + imageIndex
                                + ".jpg")) {
                        mywall.setStream(asset);
                        mywall.suggestDesiredDimensions(width, height);
                        showToast("Set wallPaper successful!");
                    } catch (Exception e) {
                        // String.valueOf turns a null exception message into the text "null" for
                        // the log call.
                        Log.e("tag", String.valueOf(e.getMessage()));
                        showToast("Set wallPaper error!");
                    }
                }
            }
        });


        setScreenText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Same direct set as the pre-N branch above; from N it sets only the home
                    // screen.
                    AssetManager assetManager = getAssets();
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int height = displayMetrics.heightPixels;
                    int width = displayMetrics.widthPixels;

                    WallpaperManager mywall = WallpaperManager
                            .getInstance(getApplicationContext());
                    try (InputStream asset = assetManager.open(folderName + "/" + imageIndex
                                + ".jpg")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // A null crop hint uses the whole image, true allows backup, and
                            // FLAG_SYSTEM targets only the home screen and leaves the lock screen
                            // as it was.
                            mywall.setStream(asset, null, true, WallpaperManager.FLAG_SYSTEM);
                        } else {
                            mywall.setStream(asset);
                        }
                        mywall.suggestDesiredDimensions(width, height);
                        showToast("Set wallPaper successful!");
                    } catch (Exception e) {
                        Log.e("tag", String.valueOf(e.getMessage()));
                        showToast("Set wallPaper error!");
                    }
            }
        });


        setLockScreenText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AssetManager assetManager = getAssets();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels;

                WallpaperManager mywall = WallpaperManager
                        .getInstance(getApplicationContext());
                try (InputStream istr = assetManager.open(folderName + "/" + imageIndex
                            + ".jpg")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // FLAG_LOCK writes only the lock-screen wallpaper. Below N there is no
                        // separate lock target, so the one-argument call sets the single system
                        // wallpaper.
                        mywall.setStream(istr, null, true, WallpaperManager.FLAG_LOCK);
                    } else {
                        mywall.setStream(istr);
                    }
                    mywall.suggestDesiredDimensions(width, height);
                    showToast("Set lock screen successful!");
                } catch (Exception e) {
                    Log.e("tag", String.valueOf(e.getMessage()));
                    showToast("Set lock screen error!");
                }
            }
        });

    }

    /**
     * Builds a toast from a custom layout each time and cancels the previous one first, so quick
     * taps replace the message instead of queuing several toasts.
     */
    public void showToast(String msg) {
        try {
            Context context = getApplicationContext();
            View layout = getLayoutInflater()
                    .inflate(R.layout.toat, null);
            TextView txt = layout.findViewById(R.id.toast_tv);
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
            toast = new Toast(context);
            toast.setView(layout);
            txt.setText(msg);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
        }

    }

    public void onBackClick(){
        exitActivity();
    }

    public void animateOnScreen(View view ) {
        // Animates the view's y from the screen height up to 126 pixels from the top of its parent
        // with a decelerating curve. On a 1920-pixel-tall display it starts at y 1920 and settles
        // at 126.
        ObjectAnimator a = ObjectAnimator.ofFloat(view,"y",getScreenHeight(),126);
        a.setInterpolator(new DecelerateInterpolator());

        a.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fullscreen_offline);

        // True, as the controls show at first, so the first tap on the image hides them.
        controlsVisible = true;
        controlsView = findViewById(R.id.fullscreen_content_controls);
        // imageRoot and wallpaperView look up the same image view, so the immersive flags and the
        // tap toggle both act on the displayed wallpaper.
        imageRoot = findViewById(R.id.imageView);
        buttonGroup = findViewById(R.id.btn_group1);


        // The completion callback is empty, and the banner request below is sent without waiting
        // for initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Loads the interstitial asynchronously; the callbacks store the ad on success and clear
        // the field on failure.
        InterstitialAd.load(this, "ca-app-pub-3940256099942544/1033173712", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("NHV Load Ads", loadAdError.getMessage());
                        interstitialAd = null;
                    }


                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        Log.i("NHV Load Ads", "onAdLoaded");
                    }
                });
        // Runs after the view lookups above, because the listeners it sets read controlsView and
        // buttonGroup.
        setupViews();
        imageRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleControls();
            }
        });

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }
}
