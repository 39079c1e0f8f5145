/*
 * Shows a grid of wallpapers read from a remote XML feed. onCreateView loads a banner ad, picks
 * the feed URL (only the "people" category sets one here), and starts LoadWallpapersTask. The task
 * shows a progress dialog, then downloads and parses the feed on a background thread into the
 * shared items field. Back on the main thread it turns each item element into a ModelBlogRadio and
 * binds a four-column grid spaced by GridSpacingDecoration. Connectivity is checked in both steps;
 * offline shows a no-internet dialog, and a list build that fails before itemCount is set shows a
 * server-error dialog leading to the offline gallery.
 */
package colection.wallpaper.hd;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import colection.gamers.wallpaper.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import gallery.app.core.network.NetworkChecker;
import valmeria.com.blogradio.adapter.AdpterListView;
import valmeria.com.blogradio.adapter.AdpterListViewTable;
import valmeria.com.blogradio.model.ModelBlogRadio;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class WallpaperGalleryFragment extends Fragment {

    /**
     * Replaced with a new list on each successful onPostExecute and handed to the adapter.
     */
    ArrayList<ModelBlogRadio> wallpaperList;
    NetworkChecker networkChecker;
    ProgressDialog progressDialog;
    AdpterListView adapter;
    Boolean connected = false;
    /**
     * Written by the task on its worker thread and read in onPostExecute after that step has
     * finished.
     */
    NodeList items;
    String xmlUrl = "";
    private RecyclerView recyclerView;
    private AdView adView;
    /**
     * Null until a list build completes or the offline branch sets "0"; still null after
     * onPostExecute means the server-error dialog is shown.
     */
    private String itemCount = null;

    public WallpaperGalleryFragment() {

    }

    /**
     * Returns the text of the first child of the first matching tag under the item, so for a like
     * tag holding 12 it returns "12". If that first child is an element rather than text, DOM
     * returns null for its value.
     */
    private static String getXmlText(String tag, Element element) {
        // An item without this tag, or with it empty, gives "" instead of ending the whole list.
        Node tagNode = element.getElementsByTagName(tag).item(0);
        if (tagNode == null || !tagNode.hasChildNodes()) {
            return "";
        }
        NodeList nodes = tagNode.getChildNodes();
        Node node = nodes.item(0);
        return node.getNodeValue();
    }

    /** The category's three lists, in tab order: suggest, top favorite, top download. */
    static String[] categoryUrls(String category) {
        // Maps a category to its main, favorite and download feeds in that order; for example
        // "nature" gives the three nature feeds. Any other key, including "game", falls to the
        // game feeds, and a null category throws NullPointerException from the string switch.
        switch (category) {
            case "hottrends": return new String[]{WallpaperUrls.hotTrendsUrl, WallpaperUrls.hotTrendsFavoriteUrl, WallpaperUrls.hotTrendsDownloadUrl};
            case "nature": return new String[]{WallpaperUrls.natureUrl, WallpaperUrls.natureFavoriteUrl, WallpaperUrls.natureDownloadUrl};
            case "tablet": return new String[]{WallpaperUrls.tabletUrl, WallpaperUrls.tabletFavoriteUrl, WallpaperUrls.tabletDownloadUrl};
            case "abstract": return new String[]{WallpaperUrls.abstractUrl, WallpaperUrls.abstractFavoriteUrl, WallpaperUrls.abstractDownloadUrl};
            case "anime": return new String[]{WallpaperUrls.animeUrl, WallpaperUrls.animeFavoriteUrl, WallpaperUrls.animeDownloadUrl};
            case "animal": return new String[]{WallpaperUrls.animalUrl, WallpaperUrls.animalFavoriteUrl, WallpaperUrls.animalDownloadUrl};
            case "flower": return new String[]{WallpaperUrls.flowerUrl, WallpaperUrls.flowerFavoriteUrl, WallpaperUrls.flowerDownloadUrl};
            case "car": return new String[]{WallpaperUrls.carUrl, WallpaperUrls.carFavoriteUrl, WallpaperUrls.carDownloadUrl};
            case "other": return new String[]{WallpaperUrls.otherUrl, WallpaperUrls.otherFavoriteUrl, WallpaperUrls.otherDownloadUrl};
            case "macro": return new String[]{WallpaperUrls.macroUrl, WallpaperUrls.macroFavoriteUrl, WallpaperUrls.macroDownloadUrl};
            case "dark": return new String[]{WallpaperUrls.darkUrl, WallpaperUrls.darkFavoriteUrl, WallpaperUrls.darkDownloadUrl};
            case "food": return new String[]{WallpaperUrls.foodUrl, WallpaperUrls.foodFavoriteUrl, WallpaperUrls.foodDownloadUrl};
            case "vector": return new String[]{WallpaperUrls.vectorUrl, WallpaperUrls.vectorFavoriteUrl, WallpaperUrls.vectorDownloadUrl};
            case "love": return new String[]{WallpaperUrls.loveUrl, WallpaperUrls.loveFavoriteUrl, WallpaperUrls.loveDownloadUrl};
            default: return new String[]{WallpaperUrls.gameUrl, WallpaperUrls.gameFavoriteUrl, WallpaperUrls.gameDownloadUrl};
        }
    }

    private void loadWallpapers() {
        // Each call builds a new task because an AsyncTask instance can run only once; xmlUrl
        // becomes uri[0] in doInBackground.
        LoadWallpapersTask task = new LoadWallpapersTask(getActivity(), recyclerView);
        task.execute(xmlUrl);
    }

    private int dpToPx(int dp) {
        Resources r = getResources();
        // Rounds the scaled value, so 3 dp on a screen with density 2.0 gives 6 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    public void openOfflineGallery() {
        // Starts the offline screen with no brand extra and no custom animation.
        Intent intent = new Intent(getContext(), FullscreenOfflineActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_content,container,false);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView = view.findViewById(R.id.adView);
        adView.loadAd(adRequest);

        // Only "people" sets the feed here, always to the man list; any other category keeps the
        // current xmlUrl.
        if (WallpaperUrls.category.equals("people")){
            xmlUrl = WallpaperUrls.peopleMan;
        }
        recyclerView = view.findViewById(R.id.recycler_view);
        // Runs each time the view is created, so coming back after the view was destroyed fetches
        // and parses the feed again.
        loadWallpapers();

        return view;
    }

    public void showNoInternetDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Internet is not avalible");
        // The listener is empty; tapping the button only closes the dialog.
        builder.setPositiveButton(android.R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {


                    }
                });
        builder.setIcon(R.drawable.no_internet_icon);
        builder.show();

    }

    public void showServerErrorDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Thank you for using");
        builder.setMessage("Oops, may be server is upgrading or internet is not available.\nPlease using data offline.");
        builder.setPositiveButton(android.R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The server-error path always leads to the offline gallery when the user
                        // confirms.
                        openOfflineGallery();
                    }
                });
        builder.setIcon(R.drawable.sever_error);
        builder.show();

    }

    /**
     * Splits the spacing across columns so every column ends up the same width. Integer division
     * truncates, so with 4 columns and 6 px, column 0 gets left 6 and right 1, column 1 gets 5 and
     * 3, and column 3 gets 2 and 6.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect,View view, RecyclerView parent,  RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With the edge included, the outer left and right margins equal the full spacing,
                // and each shared gap is a left part plus the previous column's right part.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing; every item gets bottom spacing, so rows are
                // one spacing apart.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, column 0 gets no left margin and the last column gets no right
                // margin; with 4 columns and 6 px, column 0 gets left 0 and right 5.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Every row after the first gets top spacing, which puts gaps only between rows.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Runs the fetch in three steps: onPreExecute and onPostExecute on the main thread,
     * doInBackground on a worker thread. The result type is unused, since doInBackground always
     * returns null and the data travels through the outer items field.
     */
    private class LoadWallpapersTask extends AsyncTask<String, String, String> {

        RecyclerView recyclerView;
        Activity activity;

        public LoadWallpapersTask(Activity activity, RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            this.activity = activity;
        }

        @Override
        protected String doInBackground(String... uri) {
            try {
                // Sets the outer fragment's fields from the worker thread; no feed is fetched when
                // this check fails.
                networkChecker = new NetworkChecker(activity);
                connected = networkChecker.isConnected();
                if (connected) {
                    URL url = new URL(uri[0]);
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    // do not resolve external entities of the downloaded XML
                    try {
                        // Each setFeature throws ParserConfigurationException if the parser lacks
                        // that feature; the exception is ignored, so parsing still goes ahead with
                        // entity expansion turned off below.
                        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    } catch (ParserConfigurationException ignored) {
                    }
                    dbf.setExpandEntityReferences(false);
                    DocumentBuilder db = dbf.newDocumentBuilder();
                    Document document;
                    // try-with-resources closes the network stream after parsing, even when parse
                    // throws.
                    try (InputStream in = url.openStream()) {
                        document = db.parse(new InputSource(in));
                    }
                    // normalize merges neighbouring text nodes, so getXmlText's first-child read
                    // returns the whole text of a tag.
                    document.getDocumentElement().normalize();

                    // Collects every item element in document order, at any depth.
                    items = document.getElementsByTagName("item");
                }
            } catch (Exception e) {
                Log.e("Error", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Checks again on the main thread, so this branch can differ from the one
            // doInBackground took.
            networkChecker = new NetworkChecker(activity);
            connected = networkChecker.isConnected();
            if (connected) {
                wallpaperList = new ArrayList<ModelBlogRadio>();
                // An exception inside the loop leaves the list partly built and skips setting
                // itemCount, which leads to the server-error dialog below.
                try {

                    for (int i = 0; i < items.getLength(); i++) {

                        Node node = items.item(i);

                        // Only elements can be cast to Element for the tag lookups below.
                        if (node.getNodeType() == Node.ELEMENT_NODE) {

                            Element element = (Element) node;

                            // Arguments in order: the fixed "man", the current category, then the
                            // id, thumbnail, imgview, type and like tags; a missing or empty tag
                            // gives "".
                            ModelBlogRadio item = new ModelBlogRadio("man",WallpaperUrls.category, getXmlText("id", element),
                                    getXmlText("thumbnail", element),
                                    getXmlText("imgview", element),
                                    getXmlText("type", element),
                                    getXmlText("like", element));
                            wallpaperList.add(item);
                        }
                    }
                    // Counts every item node, so it can exceed the list size if a node was skipped
                    // by the element check.
                    itemCount = Integer.toString(items.getLength());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // The decoration's span count must match the grid's 4 columns, or its column math
                // puts margins on the wrong sides.
                GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.addItemDecoration(new GridSpacingDecoration(4, dpToPx(3), true));
                recyclerView.setItemAnimator(new DefaultItemAnimator());

                adapter = new AdpterListView(activity, wallpaperList);
                // The tablet category gets AdpterListViewTable; adapter still holds the
                // AdpterListView, whichever adapter is bound.
                recyclerView.setAdapter(WallpaperUrls.category.equals("tablet") ? new AdpterListViewTable(activity, wallpaperList) : adapter);
                // Created in onPreExecute, so the dialog exists by the time either branch
                // dismisses it.
                progressDialog.dismiss();
            } else {
                progressDialog.dismiss();
                showNoInternetDialog();
                // Setting "0" keeps the server-error check below from firing as well as the
                // no-internet dialog.
                itemCount = "0";
            }
            // Only a failed list build in the connected branch leaves itemCount null here.
            if (itemCount == null) {
                showServerErrorDialog();
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.show();

        }
    }
}
