/*
 * Holds the remote XML feed locations and the currently selected wallpaper category as mutable
 * static fields shared across the app. Most categories have three feeds (main list, favorite
 * ranking and download ranking), built by appending a category/xml/name.xml path to baseUrl;
 * people has a man and a woman feed instead. category starts null. MainViewGalleryActivity sets
 * it, and WallpaperGalleryFragment reads it to pick a feed, an adapter and the category stored on
 * each item.
 */
package colection.wallpaper.hd;

public class WallpaperUrls {
/** Root URL.  */
public static String baseUrl= "http://wallpapers.example/background/";

    /**
     * The game feeds are full literals not built from baseUrl, so changing baseUrl does not move
     * them, and their names end in _new.
     */
    public static String gameFavoriteUrl = "http://wallpapers.example/background/game/xml/game_fav_new.xml";
    public static String gameDownloadUrl = "http://wallpapers.example/background/game/xml/game_down_new.xml";
    public static String gameUrl = "http://wallpapers.example/background/game/xml/game_new.xml";

    /**
     * Must be set before WallpaperGalleryFragment creates its view, since that code calls equals
     * on it and would throw on null.
     */
    public static  String category ;

    /** Hot trends wallaper */
    public static String  hotTrendsUrl      = baseUrl + "hottrends/xml/hottrends.xml";
    /**
     * Static fields initialise in declaration order, so baseUrl is already set here; if baseUrl
     * were declared below these, each of them would start with the text "null".
     */
    public static String  hotTrendsFavoriteUrl      = baseUrl + "hottrends/xml/hottrends_fav.xml";
    public static String  hotTrendsDownloadUrl      = baseUrl + "hottrends/xml/hottrends_down.xml";

    /** Nature wallpaper. */
    public static  String natureUrl      = baseUrl + "nature/xml/nature.xml";
    /**
     * Within a category, the three feeds differ only in the file suffix: none for the main list,
     * _fav for favorites and _down for downloads.
     */
    public static  String natureFavoriteUrl      = baseUrl + "nature/xml/nature_fav.xml";
    public static  String natureDownloadUrl      = baseUrl + "nature/xml/nature_down.xml";

    /** Tablet wallpaper  */
    public static  String tabletUrl      = baseUrl + "tablet/xml/tablet.xml";
    /**
     * Besides choosing these feeds, the "tablet" category makes the fragment bind
     * AdpterListViewTable instead of AdpterListView.
     */
    public static  String tabletFavoriteUrl      = baseUrl + "tablet/xml/tablet_fav.xml";
    public static  String tabletDownloadUrl      = baseUrl + "tablet/xml/tablet_down.xml";

    /** Abstract wallpaper.  */
     public static  String abstractUrl      = baseUrl + "abstract/xml/abstract.xml";
    public static  String abstractFavoriteUrl      = baseUrl + "abstract/xml/abstract_fav.xml";
    public static  String abstractDownloadUrl      = baseUrl + "abstract/xml/abstract_down.xml";

    /** Anime wallpaper. */
    public static  String animeUrl      = baseUrl + "anime/xml/anime.xml";
    public static  String animeFavoriteUrl      = baseUrl + "anime/xml/anime_fav.xml";
    public static  String animeDownloadUrl      = baseUrl + "anime/xml/anime_down.xml";

    /** Animal wallpaper.  */
    public static  String animalUrl      = baseUrl + "animal/xml/animal.xml";
    public static  String animalFavoriteUrl      = baseUrl + "animal/xml/animal_fav.xml";
    public static  String animalDownloadUrl      = baseUrl + "animal/xml/animal_down.xml";

    /** Flower wallpaper. */
    public static  String flowerUrl      = baseUrl + "flower/xml/flower.xml";
    public static  String flowerFavoriteUrl      = baseUrl + "flower/xml/flower_fav.xml";
    public static  String flowerDownloadUrl      = baseUrl + "flower/xml/flower_down.xml";

    /** Car wallpaper.  */
    public static  String carUrl      = baseUrl + "car/xml/car.xml";
    public static  String carFavoriteUrl      = baseUrl + "car/xml/car_fav.xml";
    public static  String carDownloadUrl      = baseUrl + "car/xml/car_down.xml";

    /** Other wallpaper.  */
    public static  String otherUrl      = baseUrl + "other/xml/other.xml";
    public static  String otherFavoriteUrl      = baseUrl + "other/xml/other_fav.xml";
    public static  String otherDownloadUrl      = baseUrl + "other/xml/other_down.xml";

    /** Macro wallpaper.  */
    public static  String macroUrl      = baseUrl + "macro/xml/macro.xml";
    public static  String macroFavoriteUrl      = baseUrl + "macro/xml/macro_fav.xml";
    public static  String macroDownloadUrl      = baseUrl + "macro/xml/macro_down.xml";

    /** Dark wallpaper.  */
    public static  String darkUrl      = baseUrl + "dark/xml/dark.xml";
    public static  String darkFavoriteUrl      = baseUrl + "dark/xml/dark_fav.xml";
    public static  String darkDownloadUrl      = baseUrl + "dark/xml/dark_down.xml";

    /** Food wallpaper. */
    public static  String foodUrl      = baseUrl + "food/xml/food.xml";
    public static  String foodFavoriteUrl      = baseUrl + "food/xml/food_fav.xml";
    public static  String foodDownloadUrl      = baseUrl + "food/xml/food_down.xml";

    /** Vectory wallpaper. */
    public static  String vectorUrl      = baseUrl + "vector/xml/vector.xml";
    public static  String vectorFavoriteUrl      = baseUrl + "vector/xml/vector_fav.xml";
    public static  String vectorDownloadUrl      = baseUrl + "vector/xml/vector_down.xml";

    /** Love wallpaper.   */
    public static  String loveUrl      = baseUrl + "love/xml/love.xml";
    public static  String loveFavoriteUrl      = baseUrl + "love/xml/love_fav.xml";
    public static  String loveDownloadUrl      = baseUrl + "love/xml/love_down.xml";

    /** People wallpaper  */
    public static  String peopleMan      = baseUrl + "people/xml/people_man.xml";
    /**
     * The people category has no favorite or download feeds, and categoryUrls has no people case,
     * so "people" maps to the game feeds there.
     */
    public static  String peopleWoman      = baseUrl + "people/xml/people_woman.xml";


}
