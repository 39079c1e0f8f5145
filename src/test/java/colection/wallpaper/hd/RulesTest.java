/*
 * Checks two rules that need no screen: how LikeDatabase counts and removes likes, and the
 * per-item offsets of the gallery grid's spacing decoration.
 */
package colection.wallpaper.hd;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storage.local.likes.db.LikeDatabase;
import valmeria.com.blogradio.model.ModelBlogRadio;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void likesAreKeptPerTabAndRemovedFromEveryTab() {
        LikeDatabase likes = new LikeDatabase(RuntimeEnvironment.getApplication());
        likes.addLiked(new ModelBlogRadio("man", "game", "11", "t1", "v1", "image", "7"));
        likes.addLiked(new ModelBlogRadio("woman", "game", "11", "t1", "v1", "image", "7"));
        likes.addLiked(new ModelBlogRadio("man", "nature", "11", "t2", "v2", "image", "3"));
        // A count matches id, type and the first constructor value together. So the "woman" and
        // "nature" rows with id 11 are not counted, and id 12 or type "car" match nothing.
        assertEquals(1, likes.getLikedCount("11", "game", "man"));
        assertEquals(0, likes.getLikedCount("12", "game", "man"));
        assertEquals(0, likes.getLikedCount("11", "car", "man"));

        // Given no first value, the removal takes both "game" rows for id 11 and leaves only the
        // "nature" row.
        likes.removeLiked("11", "game");
        assertEquals(0, likes.getLikedCount("11", "game", "woman"));
        assertEquals(1, likes.getAllLiked().size());
        ModelBlogRadio left = likes.getAllLiked().get(0);
        assertEquals("nature t2 v2 3", left.getBgType() + " " + left.getThumnailImage() + " " + left.getViewImage() + " " + left.getImageLike());
    }

    /** Offsets (left, top, right, bottom) of the item at a position in a 4-column grid with 12px spacing. */
    static String offsets(boolean includeEdge, int position) {
        // Overrides getChildAdapterPosition so the decoration reads the wanted position without an
        // adapter or a layout pass.
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication()) {
            @Override
            public int getChildAdapterPosition(View child) {
                return position;
            }
        };
        Rect out = new Rect();
        // GridSpacingDecoration is an inner class, so it has to be created from a fragment
        // instance.
        new WallpaperGalleryFragment().new GridSpacingDecoration(4, 12, includeEdge)
                .getItemOffsets(out, new View(RuntimeEnvironment.getApplication()), parent, new RecyclerView.State());
        return out.left + " " + out.top + " " + out.right + " " + out.bottom;
    }

    @Test
    public void gridSpacingWithAndWithoutEdges() {
        assertEquals("12 12 3 12", offsets(true, 0));
        // Position 7 is column 3 (7 % 4) of the second row. The expected values fit left 12 -
        // 3*12/4 = 3 and right 4*12/4 = 12, with top 0 because only the first row got 12.
        assertEquals("3 0 12 12", offsets(true, 7));
        assertEquals("0 0 9 0", offsets(false, 0));
        // Position 6 is column 2 of the second row. Without edges it gets 6 left and 3 right, and
        // a top of 12 that position 0 in the first row does not get.
        assertEquals("6 12 3 0", offsets(false, 6));
    }
}
