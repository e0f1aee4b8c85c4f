/*
 * Opens one DBManager for the life of the activity and shows its bookmark cursor through a
 * two-line SimpleCursorAdapter. The adapter starts without a cursor and gets one in onResume, and
 * onDestroy releases the cursor before closing the database.
 */
package com.prilelia.ashura;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/**
 * Lists the saved bookmarks, text name and line number. Choosing one opens the reader at that
 * line. The list is read again on every return, so bookmarks removed in the reader are gone.
 */
public class BookmarksActivity extends AppCompatActivity {
    DBManager db;
    SimpleCursorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmarks);

        db = new DBManager(this);
        db.open();
        // The two column names map in order onto text1 and text2, and the adapter also needs the
        // _id column, which getAllBookmarks supplies.
        adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, null,
                new String[]{"surah_name", "ayah_no"}, new int[]{android.R.id.text1, android.R.id.text2}, 0);

        ListView listview = (ListView) findViewById(R.id.bookmarkslist);
        listview.setEmptyView(findViewById(R.id.tvnobookmarks));
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is the adapter's cursor, moved to the clicked row, so the column reads
                // below return that bookmark.
                Cursor bookmark = (Cursor) parent.getItemAtPosition(position);
                Intent intent = new Intent(BookmarksActivity.this, SurahActivity.class);
                intent.putExtra("pos", bookmark.getInt(bookmark.getColumnIndex("surah_no")));
                intent.putExtra("AN", bookmark.getInt(bookmark.getColumnIndex("ayah_no")));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // changeCursor closes the previous cursor, so swapping in a new one on each resume leaves
        // none open.
        adapter.changeCursor(db.getAllBookmarks());
    }

    @Override
    protected void onDestroy() {
        // Lets go of the cursor before the database it was read from is closed.
        adapter.changeCursor(null);
        db.close();
        super.onDestroy();
    }
}
