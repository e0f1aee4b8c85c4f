/*
 * Unit tests of two helpers: the translation parser, asked for a sura index that
 * R.xml.english_translation does not hold, and Swipeclass's fling rules, driven by hand-made
 * MotionEvents.
 */
package com.prilelia.ashura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;

import helper.TranslatedSuraDataParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    @Test
    public void parserGivesTheBismillahAloneForASuraThatIsNotThere() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<String> lines = TranslatedSuraDataParser.getTranslatedAyaList(context,
                context.getResources().getXml(R.xml.english_translation), 107, "first");
        // Only the bismillah argument comes back, because no sura element matched index 107.
        assertEquals(Arrays.asList("first"), lines);
    }

    @Test
    public void onlyAHorizontalFlingCountsAsASwipe() {
        final List<String> swipes = new ArrayList<String>();
        Swipeclass listener = new Swipeclass(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSwipeLeft() {
                swipes.add("left");
            }

            @Override
            public void onSwipeRight() {
                swipes.add("right");
            }
        };
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0);
        // From (300,300): to (500,320) gives dx 200 against dy 20, a right swipe; to (100,280)
        // gives dx -200, a left swipe; to (320,600) has dy 300 above dx 20 and is refused; to
        // (305,300) has dx 5, which must fall under the paging slop.
        assertTrue(listener.onFling(down, MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 500, 320, 0), 2000, 100));
        assertTrue(listener.onFling(down, MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 280, 0), -2000, -100));
        assertFalse(listener.onFling(down, MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 320, 600, 0), 100, 2000));
        assertFalse(listener.onFling(down, MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 305, 300, 0), 2000, 0));
        // Only the two accepted flings call back, in the order they were made.
        assertEquals(Arrays.asList("right", "left"), swipes);
    }
}
