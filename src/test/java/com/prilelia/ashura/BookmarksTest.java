package com.prilelia.ashura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    @Test
    public void savedBookmarkIsListedAfterARestartAndOpensTheReaderAtItsLine() {
        // AppStartTest shows that setting up the splash leaves ashura.db in place, which the
        // reader's bookmark needs.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        // ShadowMediaPlayer needs media info for any data source it is handed, so this gives every
        // source a 1,000,000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000000, 0));
        SurahActivity reader = ReaderTest.openReader().get();
        ReaderTest.longPress(reader, 4);
        reader.findViewById(R.id.bookmarksimagegone).performClick();
        Robolectric.buildActivity(SplashActivity.class).setup();

        MainActivity main = MainScreenTest.openMain();
        main.findViewById(R.id.btnBookMark).performClick();
        BookmarksActivity bookmarks = Robolectric.buildActivity(BookmarksActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = (ListView) bookmarks.findViewById(R.id.bookmarkslist);
        assertEquals(1, list.getAdapter().getCount());
        View item = list.getAdapter().getView(0, null, list);
        assertEquals("Ashura", ((TextView) item.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("4", ((TextView) item.findViewById(android.R.id.text2)).getText().toString());

        // Clicking the row must carry the stored text number and line number into the reader's
        // intent.
        list.performItemClick(item, 0, list.getAdapter().getItemId(0));
        Intent open = shadowOf(bookmarks).getNextStartedActivity();
        assertEquals(0, open.getIntExtra("pos", -1));
        assertEquals(4, open.getIntExtra("AN", -1));
        assertTrue(ReaderTest.highlighted(ReaderTest.openReader(open).get(), 4));
    }
}
