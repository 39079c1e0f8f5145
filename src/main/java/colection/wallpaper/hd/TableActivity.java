package colection.wallpaper.hd;

/**
 * Wallpapers for Tablet: the gallery screen, whose brand maps to the "tablet" category.
 */
public class TableActivity extends ListViewGalleryActivity {
}
