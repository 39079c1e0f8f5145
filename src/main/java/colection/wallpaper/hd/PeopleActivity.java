package colection.wallpaper.hd;

/**
 * People Wallpapers: the gallery screen, whose brand maps to the "people" category.
 */
public class PeopleActivity extends ListViewGalleryActivity {
}
