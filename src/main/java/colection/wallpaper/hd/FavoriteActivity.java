/*
 * Shows the liked wallpapers in a four-column grid. onCreate sets the layout, takes the title from
 * the "brand" extra and sets the layout manager once, and onResume fills the grid from
 * LikeDatabase.
 */
package colection.wallpaper.hd;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import colection.gamers.wallpaper.R;

import storage.local.likes.db.LikeDatabase;
import valmeria.com.blogradio.adapter.AdpterListView;

/**
 * Wallpapers Liked: the liked wallpapers in a grid, read again each time the screen comes back.
 */
public class FavoriteActivity extends AppCompatActivity {
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_content);
        setTitle(getIntent().getStringExtra("brand"));
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume puts a new adapter over a fresh query, so rows unliked on another screen are
        // gone when the user returns. It relies on onCreate having already set recyclerView.
        recyclerView.setAdapter(new AdpterListView(this, new LikeDatabase(this).getAllLiked()));
    }
}
