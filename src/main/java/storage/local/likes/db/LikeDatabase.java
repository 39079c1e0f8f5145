/*
 * Keeps liked wallpapers in one SQLite table of seven text columns, at database version 1. Each
 * method opens the database in try-with-resources, so it is closed again before the method
 * returns. A ModelBlogRadio goes in as one row and comes back out field by field. Lookups match on
 * id and type, and counting also matches on the tab. Removal ignores the tab.
 */
package storage.local.likes.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import valmeria.com.blogradio.model.ModelBlogRadio;

/**
 * The liked wallpapers, one row per wallpaper, type and tab.
 */
public class LikeDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "liked";

    public LikeDatabase(Context context) {
        super(context, "likes.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The columns are declared in the same order as the ModelBlogRadio constructor's
        // parameters. getAllLiked depends on this because it reads them back by index, 0 to 6.
        db.execSQL("CREATE TABLE " + TABLE + " (tabView TEXT, bgType TEXT, id TEXT, thumnailImage TEXT,"
                + " viewImage TEXT, typeAudio TEXT, imageLike TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public int getLikedCount(String id, String type, String tab) {
        try (SQLiteDatabase db = getReadableDatabase()) {
            // addLiked does not look for an existing row, so the same id, type and tab inserted
            // twice gives a count of 2 rather than 1.
            return (int) DatabaseUtils.queryNumEntries(db, TABLE, "id = ? AND bgType = ? AND tabView = ?",
                    new String[]{id, type, tab});
        }
    }

    /**
     * Each of the seven model fields is stored in the column of the same name, null or not.
     */
    public void addLiked(ModelBlogRadio item) {
        ContentValues values = new ContentValues();
        values.put("tabView", item.getTabView());
        values.put("bgType", item.getBgType());
        values.put("id", item.getId());
        values.put("thumnailImage", item.getThumnailImage());
        values.put("viewImage", item.getViewImage());
        values.put("typeAudio", item.getTypeAudio());
        values.put("imageLike", item.getImageLike());
        try (SQLiteDatabase db = getWritableDatabase()) {
            db.insert(TABLE, null, values);
        }
    }

    /** Removes the wallpaper of that id and type from every tab. */
    public void removeLiked(String id, String type) {
        try (SQLiteDatabase db = getWritableDatabase()) {
            db.delete(TABLE, "id = ? AND bgType = ?", new String[]{id, type});
        }
    }

    public ArrayList<ModelBlogRadio> getAllLiked() {
        ArrayList<ModelBlogRadio> list = new ArrayList<>();
        try (SQLiteDatabase db = getReadableDatabase();
             Cursor c = db.query(TABLE, null, null, null, null, null, "rowid")) {
            while (c.moveToNext()) {
                list.add(new ModelBlogRadio(c.getString(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getString(4), c.getString(5), c.getString(6)));
            }
        }
        // Returns an empty list, never null, when nothing is liked.
        return list;
    }
}
