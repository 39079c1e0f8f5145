package colection.wallpaper.hd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The TOP FAVORITE tab: the gallery of the current category's list for that tab.
 */
public class TopFavoritesFragment extends WallpaperGalleryFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before super.onCreateView runs, from the category current at that moment; entry 1 is
        // the category's favorite list.
        xmlUrl = categoryUrls(WallpaperUrls.category)[1];
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
