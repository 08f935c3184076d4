/*
 * Checks that ContactSectionIndexer splits a sorted list into first-letter sections and maps
 * between sections and positions, and that LetterView reports the letter under a touch. The test
 * subclass supplies the name and the sort; the base class builds the sections from them. In the
 * touch test the view is sized and drawn like a real on-screen view before a single ACTION_DOWN
 * lands on one letter row.
 */
package com.belrebex.core.widget.letter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * 字母索引：按首字母分段，触摸索引条上的字母报出该字母，列表可跳到该段第一项。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LetterIndexTest {

    /**
     * 以拼音首字母排序的名单。
     */
    static class NameIndexer extends ContactSectionIndexer<String> {
        /**
         * The list is handed to the base class, which the overrides below read back as
         * mContactList.
         */
        NameIndexer(List<String> names) {
            super(names);
        }

        /**
         * The whole name is returned; its first letter decides the section.
         */
        @Override
        protected String getFirstName(int position) {
            return mContactList.get(position);
        }

        /**
         * Sorts the base class's list in place; the sections and positions asserted below follow
         * this order.
         */
        @Override
        public void sort() {
            Collections.sort(mContactList);
        }
    }

    @Test
    public void sectionsFollowFirstLettersOfTheSortedList() {
        // Sorted, the list becomes li, lin, liu, wang, wu, zhao, giving sections l, w and z that
        // start at positions 0, 3 and 5.
        NameIndexer indexer = new NameIndexer(new ArrayList<>(Arrays.asList("zhao", "li", "liu", "wang", "lin", "wu")));

        assertEquals(Arrays.asList("l", "w", "z"), indexer.getSessions());
        assertEquals(0, indexer.getPositionForSection(0));
        assertEquals(3, indexer.getPositionForSection(1));
        assertEquals(5, indexer.getPositionForSection(2));
        assertEquals(1, indexer.getSectionForPosition(4));
        // Position 3 begins section 1 and yields 1; position 4 sits inside that section and yields
        // -1.
        assertEquals(1, indexer.getAlphaSession(3));
        assertEquals(-1, indexer.getAlphaSession(4));
        // Section 3 does not exist, so -1 comes back instead of an exception.
        assertEquals(-1, indexer.getPositionForSection(3));
    }

    @Test
    public void touchingALetterReportsItAndTheListJumpsToItsSection() {
        NameIndexer indexer = new NameIndexer(new ArrayList<>(Arrays.asList("an", "bo", "chen", "du")));
        LetterView letterView = new LetterView(RuntimeEnvironment.getApplication());
        letterView.setLetterIndex(indexer);
        // Exact 60 by 800 pixel specs, then layout and a draw onto a bitmap, so the view has a
        // size and has been drawn before it is touched.
        letterView.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        letterView.layout(0, 0, 60, 800);
        letterView.draw(new Canvas(Bitmap.createBitmap(60, 800, Bitmap.Config.ARGB_8888)));

        List<String> touched = new ArrayList<>();
        letterView.setOnTouchingLetterChangedListener(touched::add);
        // The test takes each letter row to be 16 dp tall, converted to pixels through the display
        // density.
        float rowHeight = 2 * 8 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        // The four letters a to d are taken to be centred vertically, so the first row begins half
        // the leftover height down.
        float top = (800 - 4 * rowHeight) / 2;
        long now = SystemClock.uptimeMillis();
        // Aims at the middle of the third row, which is c.
        letterView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 30, top + rowHeight * 2.5f, 0));

        assertEquals(Collections.singletonList("c"), touched);
        // c is the third section and its first item, chen, sits at position 2.
        assertEquals(2, indexer.getPositionForSection(indexer.getSectionForItem("c")));
    }
}
