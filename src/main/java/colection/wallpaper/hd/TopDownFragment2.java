package colection.wallpaper.hd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The TOP DOWNLOAD tab: the gallery of the current category's list for that tab.
 */
public class TopDownFragment2 extends WallpaperGalleryFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before super.onCreateView runs, from the category current at that moment; entry 2 is
        // the category's download list.
        xmlUrl = categoryUrls(WallpaperUrls.category)[2];
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
