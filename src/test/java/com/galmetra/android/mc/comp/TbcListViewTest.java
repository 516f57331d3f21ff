/*
 * Tests TbcListView's paging, its pull-down refresh and its empty view with an adapter that serves
 * pages from the in-memory serverRows list, and tests EditTextWithClear's clear control. Loads
 * finish after the call that starts them, so each check goes through await, which keeps idling the
 * main looper until the condition holds. The adapter records every page number it is asked for, so
 * the order of loads can be checked at the end.
 */
package com.galmetra.android.mc.comp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmetra.android.mc.comp.edit.EditTextWithClear;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Builds a new activity and list view for each test, and never starts a server.
 */
@RunWith(RobolectricTestRunner.class)
public class TbcListViewTest {

    private Activity activity;
    private TbcListView listView;
    /**
     * serverRows plays the remote data; requestedPages collects the page numbers in the order they
     * were loaded.
     */
    private final List<String> serverRows = new ArrayList<>();
    private final List<Integer> requestedPages = new ArrayList<>();

    /**
     * Serves pages by slicing serverRows, and builds a plain TextView for each row.
     */
    private class RowsAdapter extends BaseListViewAdapter<String> {
        RowsAdapter(TbcListView listView) {
            super(listView);
        }

        @Override
        public Page<String> loadData(Page<String> page) {
            requestedPages.add(page.getPageNo());
            // With 10 rows a page and 25 rows in all, page 3 gives from 20 and to min(30, 25) =
            // 25, that is rows 21 to 25, and hasNext is false.
            int from = (page.getPageNo() - 1) * page.getPageSize();
            int to = Math.min(from + page.getPageSize(), serverRows.size());
            // min(from, to) keeps subList valid when a page starts past the end: page 4 would give
            // subList(25, 25), which is empty. Copying into a new list keeps the page apart from
            // serverRows.
            page.setRows(new ArrayList<>(serverRows.subList(Math.min(from, to), to)));
            // More pages exist only while rows remain after this slice.
            page.setHasNext(to < serverRows.size());
            return page;
        }

        @Override
        protected void updateMainView(Message msg) {
        }

        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            // itemList holds the rows the adapter has loaded so far.
            view.setText(itemList.get(position));
            return view;
        }
    }

    @Before
    public void setUp() {
        // A plain activity hosts the list view; the empty attribute set gives the view its
        // defaults.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        listView = new TbcListView(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(listView);
        // 25 rows at 10 a page make 3 pages, the last of them partly full.
        for (int i = 1; i <= 25; i++) {
            serverRows.add("row " + i);
        }
    }

    /**
     * Idles the main looper, checks the condition, sleeps 10 ms and tries again for up to 5
     * seconds of real time, then throws. A single idle may come too early, before the result has
     * been posted.
     */
    private void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not reached");
    }

    /**
     * Reads the footer's label, which comes from the mc library's resources.
     */
    private String footerText() {
        return ((TextView) listView.footerView.findViewById(com.galmetra.android.mc.R.id.list_view_footer_more)).getText().toString();
    }

    @Test
    public void pagesLoadMoreAndPullDownRefresh() throws Exception {
        RowsAdapter adapter = new RowsAdapter(listView);
        listView.setAdapter(adapter);

        adapter.updateData(true);
        // The first load fills one page of 10 rows and returns the list to the DONE state.
        await(() -> adapter.getCount() == 10 && listView.currentState == TbcListView.State.DONE);
        assertEquals("row 1", adapter.getItem(0));
        assertEquals("加载更多", footerText());

        // the user taps "load more" twice: pages 2 and 3, then no further page
        listView.footerView.performClick();
        await(() -> adapter.getCount() == 20);
        listView.footerView.performClick();
        await(() -> adapter.getCount() == 25);
        assertEquals("row 25", adapter.getItem(24));
        // Once a page reports no next page, the footer is removed from the list.
        assertEquals(0, listView.getFooterViewsCount());

        // pull down from the top and release: page 1 is loaded again and replaces the list
        long t = SystemClock.uptimeMillis();
        // obtain takes down time, event time, action, x, y and meta state; y goes 1, 5, 200, a 199
        // px drag downward from the top.
        listView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 1, 0));
        listView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 5, 0));
        listView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 200, 0));
        assertEquals(TbcListView.State.RELEASE, listView.currentState);
        listView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 200, 0));
        // Moves the looper clock forward 100 ms, so work posted with a delay on release runs
        // before the wait begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        await(() -> adapter.getCount() == 10 && listView.currentState == TbcListView.State.DONE);
        // The refresh asks for page 1 again, and the count dropping back to 10 shows that the list
        // was replaced, not added to.
        assertEquals(List.of(1, 2, 3, 1), requestedPages);
    }

    @Test
    public void emptyLoadShowsTheEmptyView() throws Exception {
        // With no rows, the adapter reports a single row, disabled, whose view is the list's empty
        // view.
        serverRows.clear();
        RowsAdapter adapter = new RowsAdapter(listView);
        listView.setAdapter(adapter);
        adapter.updateData(true);
        await(() -> listView.currentState == TbcListView.State.DONE);
        assertEquals(1, adapter.getCount());
        assertFalse(adapter.isEnabled(0));
        assertSame(listView.getEmptyView(), adapter.getView(0, null, listView));
    }

    @Test
    public void editTextWithClearShowsItsClearControlAndClears() {
        // The clear icon is given as the right-hand drawable; layout gives the view a width of 400
        // so that touches can be matched against the icon.
        EditTextWithClear edit = new EditTextWithClear(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.drawableRight, "@android:drawable/ic_delete").build());
        edit.layout(0, 0, 400, 60);
        // Index 2 of getCompoundDrawables is the right drawable, hidden while the text is empty.
        assertEquals(null, edit.getCompoundDrawables()[2]);

        edit.setText("abc");
        assertTrue(edit.getCompoundDrawables()[2] != null);

        long t = SystemClock.uptimeMillis();
        // A touch released at x 395, at the right edge of the 400 px view, falls on the clear
        // icon: the text is cleared and the icon hides again.
        edit.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 395, 30, 0));
        assertEquals("", edit.getText().toString());
        assertEquals(null, edit.getCompoundDrawables()[2]);
    }
}
