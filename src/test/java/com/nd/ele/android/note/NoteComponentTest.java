/*
 * Exercises the note component through cmp urls against the local server. It covers listing own
 * and public notes, adding, editing, saving, deleting, praising, excerpting and reporting notes,
 * opening notebooks, and drawing the course header that shows where a note was taken. Tests read
 * list rows by building each row view from the notes list adapter. They watch bus events through
 * receivers that collect into lists, and they check saved state through the server's note service.
 * The constants hold the page prefix, an add-note url lacking context data, and two note texts
 * used to find rows.
 */
package com.nd.ele.android.note;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.pages.detail.NoteDetailActivity;
import com.nd.ele.android.note.pages.myAndAll.MyAndAllNoteActivity;
import com.nd.ele.android.note.pages.myAndAll.my.jumpToBookList.BookListActivity;
import com.nd.ele.android.note.pages.myAndAll.my.jumpToNoteList.NoteListActivity;
import com.nd.ele.android.note.pages.test.NoteTestActivity;

import localserver.LocalServer;
import localserver.NoteService;
import runtool.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NoteComponentTest {
    private static final String PAGE = "cmp://com.nd.sdp.component.ele-note/";
    /**
     * ADD on its own lacks context_id, which the add page needs; tests append context_id and
     * biz_data to make it valid.
     */
    private static final String ADD = PAGE + "add_note?target_id=video:v99&biz_view=course_biz_view&target_name=Arrays"
            + "&biz_url=http://course.edu.example/v1/business_courses/biz_data";
    private static final String N1 = "Variables hold values; declare them before use.";
    private static final String N3 = "Mind int overflow at 2^31-1.";

    @BeforeClass
    public static void server() throws Exception {
        LocalServer.start();
    }

    @Test
    public void myNotesAndAllNotesListTheUsersAndThePublicNotes() {
        Device device = new Device().launch();
        device.open(PAGE + "my_note");
        assertEquals(MyAndAllNoteActivity.class, device.top().getClass());
        // N1 is in the user's own list, while N3 appears only under the all tab.
        List<String> mine = texts(device.top(), R.id.tv_item_content);
        assertTrue(mine.toString(), mine.contains(N1));
        assertFalse(mine.contains(N3));

        device.tap("tv_tab_all");
        List<String> all = texts(device.top(), R.id.tv_item_content);
        // The all tab adds the public notes, and the note with the reminder text stays left out of
        // it.
        assertTrue(all.toString(), all.contains(N1) && all.contains(N3) && all.contains("The reunion is in May."));
        assertFalse(all.contains("My own reminder: redo exercise 2."));
        device.tap(N3);
        assertEquals(NoteDetailActivity.class, device.top().getClass());
        assertEquals(N3, text(device.top(), R.id.et_note));
    }

    @Test
    public void addNoteChecksTheLinkKeepsTheLimitFiresTheHeaderEventAndPostsTheChange() throws Exception {
        Device device = new Device().launch();
        Activity main = device.top();
        device.open(ADD);
        // Without context_id the page does not open: a toast explains, and the previous top
        // activity stays.
        assertEquals("Cannot add a note: the link lacks a value it needs", ShadowToast.getTextOfLatestToast());
        assertEquals(main, device.top());

        // Registered before the valid add, so the change event posted on saving is captured.
        List<Object> changes = events("ele_note_cmp.EVENT_NOTE_CHANGE");
        // biz_data is URL-encoded JSON with resource_type 0 and location 95; the header shows
        // minutes and seconds, and 95 = 1 × 60 + 35 gives 01:35.
        device.open(ADD + "&context_id=business_course:java&biz_data=%7B%22resource_type%22%3A0%2C%22location%22%3A95%7D");
        assertEquals(NoteDetailActivity.class, device.top().getClass());
        assertEquals("01:35", text(device.top(), R.id.tv_location));
        assertTrue(device.top().findViewById(R.id.et_note).isEnabled());
        // Typing 401 characters keeps the first 400, warns with a toast and shows the counter at
        // its limit.
        device.type("et_note", repeat('x', 401));
        assertEquals(400, text(device.top(), R.id.et_note).length());
        assertEquals("At most 400 characters", ShadowToast.getTextOfLatestToast());
        assertEquals("400/400", text(device.top(), R.id.tv_content_length));

        device.type("et_note", "Arrays start at index 0.");
        // Saving returns to the main activity and posts one add_note change, whose note id is then
        // used to read the stored text back from the server.
        device.tap("header_right");
        assertEquals("Note saved", ShadowToast.getTextOfLatestToast());
        assertEquals(main, device.top());
        NoteEvent added = (NoteEvent) changes.get(0);
        assertEquals("ele_note_cmp.add_note", added.getType());
        String id = added.getNote().getId();
        // LocalServer.start() is called again here to reach its note service by host name.
        assertEquals("Arrays start at index 0.", LocalServer.start().<NoteService>service("note-api.edu.example").content(id));
    }

    @Test
    public void ownNoteAsksBeforeLeavingUnsavedEditsSavesAndDeletesAfterConfirming() throws Exception {
        Device device = new Device().launch();
        NoteService notes = LocalServer.start().service("note-api.edu.example");
        device.open(PAGE + "edit_note?note_id=n2&biz_view=course_biz_view");
        assertEquals("Loops: for, while and do-while.", text(device.top(), R.id.et_note));
        // The save button starts disabled while the loaded text is unchanged.
        assertFalse(device.top().findViewById(R.id.header_right).isEnabled());

        device.type("et_note", "Loops: for, while, do-while and for-each.");
        // Leaving with an unsaved edit asks first; Cancel keeps the page open, so the edit can
        // still be saved.
        device.back();
        assertEquals("Your changes are not saved. Leave anyway?", dialogText());
        device.tap("Cancel");
        device.tap("header_right");
        assertEquals("Note saved", ShadowToast.getTextOfLatestToast());
        assertEquals("Loops: for, while, do-while and for-each.", notes.content("n2"));

        device.open(PAGE + "edit_note?note_id=n2&biz_view=course_biz_view");
        // Saving a blank text is treated as a delete and asks first. After Cancel, the inside
        // header button leads to the delete prompt, and confirming it removes the note from the
        // server.
        device.type("et_note", " ");
        device.tap("header_right");
        assertEquals("Delete this note?", dialogText());
        device.tap("Cancel");
        device.tap("header_right_inside");
        device.tap("Delete");
        assertEquals("Note deleted", ShadowToast.getTextOfLatestToast());
        assertNull(notes.content("n2"));

        device.open(PAGE + "edit_note?note_id=n1&biz_view=course_biz_view");
        // n1 is public, so its open checkbox starts checked.
        assertTrue(((CompoundButton) device.top().findViewById(R.id.cb_note_open)).isChecked());
    }

    @Test
    public void anothersNoteIsPraisedUnpraisedExcerptedAndReportedBySignedInUsers() {
        Device device = new Device().launch();
        device.open(PAGE + "edit_note?note_id=n4&biz_view=course_biz_view");
        // On another user's note the header offers Report instead of save.
        assertEquals("Report", text(device.top(), R.id.header_right));
        assertEquals("Praise 0", text(device.top(), R.id.tv_praise));
        // Praise toggles: the first tap gives Praised 1 and the second returns to Praise 0.
        device.tap("ll_praise");
        assertEquals("Praised 1", text(device.top(), R.id.tv_praise));
        device.tap("ll_praise");
        assertEquals("Praise 0", text(device.top(), R.id.tv_praise));
        device.tap("ll_excerpt");
        assertEquals("Excerpted", text(device.top(), R.id.tv_excerpt));
        device.tap("header_right");
        assertEquals("Report this note as improper?", dialogText());
        device.tap("Report");
        assertEquals("Note reported", ShadowToast.getTextOfLatestToast());
        assertEquals("Reported", text(device.top(), R.id.header_right));

        // Once signed out, praising goes to the login page, which is not available here; the toast
        // names that url and the count stays at 0.
        device.logout();
        device.tap("ll_praise");
        assertEquals("Page not available: cmp://com.nd.sdp.uc_component/login?open_guest_mode=false",
                ShadowToast.getTextOfLatestToast());
        assertEquals("Praise 0", text(device.top(), R.id.tv_praise));
    }

    @Test
    public void notebookPagesOpenTheUnitsBooksOrTheBooksNotes() {
        Device device = new Device().launch();
        // With a unit id the notebook opens as a book list, and the first row, titled with its
        // unit, is tapped to open its notes.
        device.open(PAGE + "my_note_book?note_book_id=b1&unit_id=u-java&note_book_name=Java%20Basics");
        assertEquals(BookListActivity.class, device.top().getClass());
        String unit1 = texts(device.top(), android.R.id.text1).get(0);
        assertTrue(unit1, unit1.startsWith("Unit 1: Variables ("));
        device.tap(unit1);
        assertEquals(NoteListActivity.class, device.top().getClass());
        assertTrue(texts(device.top(), R.id.tv_item_content).contains(N1));

        // Without unit_id the notebook opens straight to its note list; b2 has no notes, so the
        // empty view shows.
        device.open(PAGE + "my_note_book?note_book_id=b2&note_book_name=Alumni%20Handbook");
        assertEquals(NoteListActivity.class, device.top().getClass());
        assertEquals(View.VISIBLE, device.top().findViewById(R.id.tv_empty).getVisibility());

        Activity before = device.top();
        // Without note_book_id the page does not open, and the previous activity stays on top.
        device.open(PAGE + "my_note_book?unit_id=u-java");
        assertEquals("Cannot open the notebook: the link lacks a value it needs", ShadowToast.getTextOfLatestToast());
        assertEquals(before, device.top());
        device.open(PAGE + "test");
        assertEquals(NoteTestActivity.class, device.top().getClass());
    }

    @Test
    public void courseHeaderDrawsChapterAndLocationAndOpensTheResource() {
        Device device = new Device().launch();
        // Collects the course's open-resource event so the tap on an own note's header can be
        // checked.
        List<Object> opened = events("com.nd.hy.android.platform.course.FindAndOpenResourceWithId");
        device.open(PAGE + "my_note");
        View row = row(device.top(), N1);
        assertEquals("Chapter 1 Section 1.1 Variables", text(row, R.id.tv_chapter_name));
        // Location 90 is shown as 01:30 (90 = 1 × 60 + 30) and passed on unchanged as position=90.
        assertEquals("Video 1.1 at 01:30", text(row, R.id.tv_location));
        // The tap target here is the header view's id name, then @ and the text of the row holding
        // it.
        device.tap("fl_item_biz_view@" + N1);
        assertEquals("OpenResourceInfo{courseId=java, resourceId=v11, position=90}", String.valueOf(opened.get(0)));

        device.tap("tv_tab_all");
        // For this note the same tap tries the course page by cmp url instead, and that page is
        // not available here. The toast shows the url built from the course id, resource id and
        // location.
        device.tap("fl_item_biz_view@" + N3);
        assertEquals("Page not available: cmp://com.nd.sdp.component.elearning-course/course?courseId=java&resource_id=v11&location=90",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void courseHeaderShowsEachKindOfPositionAndNothingForBadData() {
        Device device = new Device().launch();
        String add = ADD + "&context_id=business_course:java&biz_data=";
        // resource_type 2 with location 4 is shown as an exercise number.
        device.open(add + "%7B%22resource_type%22%3A2%2C%22location%22%3A4%7D");
        assertEquals("Exercise 4", text(device.top(), R.id.tv_location));
        device.back();
        // resource_type 1 with location 3 and other_data 10 shows the position over the total,
        // 3/10.
        device.open(add + "%7B%22resource_type%22%3A1%2C%22location%22%3A3%7D&other_data=10");
        assertEquals("3/10", text(device.top(), R.id.tv_location));
        device.back();
        // An unknown type, 42, leaves the location text empty.
        device.open(add + "%7B%22resource_type%22%3A42%2C%22location%22%3A1%7D");
        assertEquals("", text(device.top(), R.id.tv_location));
        device.back();
        // biz_data that is not JSON adds no header view at all.
        device.open(add + "%5Bnot%20json");
        assertEquals(0, ((ViewGroup) device.top().findViewById(R.id.rl_biz_view)).getChildCount());
    }

    /**
     * Registers a bus receiver that copies an event's data into the returned list whenever its
     * name matches. The list fills as events arrive later, so it must be created before the step
     * that posts them.
     */
    private static List<Object> events(final String name) {
        final List<Object> events = new ArrayList<Object>();
        EventBus.registerReceiver(new EventReceiver() {
            @Override
            public void onEvent(String eventName, Object data) {
                if (name.equals(eventName)) {
                    events.add(data);
                }
            }
        });
        return events;
    }

    /**
     * Reads the content text of the latest dialog, so it is called right after the step that opens
     * the dialog.
     */
    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dlg_content)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Builds each row through the adapter's getView with no recycled view and skips rows without a
     * content text. It returns the first row whose content equals the given text and fails when
     * none matches.
     */
    private static View row(Activity activity, String content) {
        ListView list = (ListView) activity.findViewById(R.id.lv_notes);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(R.id.tv_item_content) != null && content.equals(text(row, R.id.tv_item_content))) {
                return row;
            }
        }
        throw new AssertionError("no row " + content);
    }

    /**
     * Always reads the lv_notes list, whatever the page, and collects the text of the view with
     * the given id in each row. Rows where that id is missing or not a TextView are skipped.
     */
    private static List<String> texts(Activity activity, int id) {
        ListView list = (ListView) activity.findViewById(R.id.lv_notes);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View view = list.getAdapter().getView(i, null, list).findViewById(id);
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /**
     * Builds a string of count copies of c, used to type past the 400-character limit.
     */
    private static String repeat(char c, int count) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            text.append(c);
        }
        return text.toString();
    }
}
