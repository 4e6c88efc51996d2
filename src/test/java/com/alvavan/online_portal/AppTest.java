/*
 * Drives the screens under Robolectric by following the intents they really send. start() builds
 * whatever activity an intent names, and tap() clicks a view and takes the intent that click
 * started. fromSubject() runs the SubjectDetail hop, so a test lands on the screen a subject
 * button opens. Screens that read the database get the JSON file that database() writes, so that
 * call has to come before the screen starts. The file path is a system property, so it stays set
 * for later tests in the same JVM, and each test that depends on the tree's contents sets its own.
 */
package com.alvavan.online_portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.github.barteksc.pdfviewer.PDFView;
import com.rey.material.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Viewer prefix the screens put before a document URL; tests append the expected target to it.
     */
    static final String DOCS = "https://docs.google.com/gview?embedded=true&url=";
    /**
     * Base of the textbook PDF links that first- and second-year subjects hand to another app.
     */
    static final String PCTB = "https://pctb.punjab.gov.pk/system/files/";

    /** Creates and shows the screen an intent names, as Android does for startActivity. */
    static Activity start(Intent intent) throws Exception {
        // The class comes from the intent's component, so the intent must be explicit; asSubclass
        // fails at once if it names something that is not an Activity.
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, resume and visible as a real launch would, so listeners set
        // in onCreate are in place before the test acts.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps a view and returns the intent of the screen it started. */
    static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Takes the oldest started intent not yet read, so each tap should be read exactly once;
        // null if the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the subject screen for a class, taps one of its buttons and opens what it started. */
    static Activity fromSubject(String cls, String subject, int button) throws Exception {
        // Program and Semester are fixed to match the fixture paths below, such as
        // MSc/Physics/Semester 1/Optics.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectDetail.class)
                .putExtra("Class", cls).putExtra("Program", "Physics")
                .putExtra("Semester", "Semester 1").putExtra("Subject", subject);
        // The inner start shows SubjectDetail, tap gets the intent its button started, and the
        // outer start shows that screen with the extras SubjectDetail passed on.
        return start(tap(start(intent), button));
    }

    /**
     * The database stub reads this file each time a listener is added, so the JSON written here is
     * what every later screen sees until another call replaces it.
     */
    static void database(String json) throws Exception {
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("portal.database", file.getPath());
    }

    /** The link that the screen last handed to another app with ACTION_VIEW. */
    static String viewed(Activity activity) {
        Intent view = shadowOf(activity).getNextStartedActivity();
        // Fails if the next started intent is another screen rather than a view action; a missing
        // intent fails with NullPointerException.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getDataString();
    }

    /**
     * Robolectric's shadow records each URL loaded into the WebView without fetching it.
     */
    static String loaded(Activity activity, int webView) {
        return shadowOf((WebView) activity.findViewById(webView)).getLastLoadedUrl();
    }

    @Test
    public void launcherOpensSubjectAndTimeTable() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Starts from the manifest's launcher intent rather than naming MainActivity, so this also
        // checks which screen is the launcher.
        Activity main = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ((EditText) main.findViewById(R.id.std_class)).setText("2nd Year");
        ((EditText) main.findViewById(R.id.subject)).setText("Physics");

        // Only class and subject are filled, so Program and Semester go out as empty strings.
        Activity subject = start(tap(main, R.id.open_subject));
        assertEquals("Physics", ((TextView) subject.findViewById(R.id.sub_name)).getText().toString());

        // The same activity is tapped again; the first intent was already taken, so tap returns
        // the timetable one.
        Activity timeTable = start(tap(main, R.id.time_table));
        assertEquals(DOCS + "https://docs.google.com/document/d/1qx64ue81G5Urz5YV4uTJv-07w3XlS3MpWhrdkpAdrPI"
                + "/export?format=pdf", loaded(timeTable, R.id.webview_notes));
    }

    @Test
    public void textBooksButtonRoutesByClass() throws Exception {
        // Both first-year class names must route to TextBooksFirst, and the null Semester shows
        // that this route drops that extra.
        for (String firstYear : new String[] {"1st Year", "1st Year2"}) {
            Activity textBooks = fromSubject(firstYear, "Statistics", R.id.text_books);
            assertTrue(textBooks instanceof TextBooksFirst);
            assertNull(textBooks.getIntent().getStringExtra("Semester"));
        }
        // TextBooks reads the database, so an empty tree is set before reaching it; other classes
        // keep the Semester extra.
        database("{}");
        Activity textBooks = fromSubject("BS", "Optics", R.id.text_books);
        assertTrue(textBooks instanceof TextBooks);
        assertEquals("Semester 1", textBooks.getIntent().getStringExtra("Semester"));
    }

    @Test
    public void firstYearTextBooksOpenLinksOrBundledPdfs() throws Exception {
        // Urdu is handed to another app by its link instead of being shown inside the screen.
        Activity urdu = fromSubject("1st Year", "Urdu", R.id.text_books);
        assertEquals(PCTB + "2018-G11-URDU.pdf", viewed(urdu));

        // Biology is shown in-app from a bundled PDF; a page count of 1 means the stub read a
        // one-page document.
        Activity biology = fromSubject("1st Year2", "Biology", R.id.text_books);
        assertEquals(1, ((PDFView) biology.findViewById(R.id.pdfView)).getPageCount());
    }

    @Test
    public void firstYearTextBookWithCacheFileShowsToast() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // An empty Math.pdf placed in the cache dir beforehand still ends in the File not found
        // toast and no pages; asserting createNewFile makes sure this test made that file.
        assertTrue(new File(app.getCacheDir(), "Math.pdf").createNewFile());

        Activity math = fromSubject("1st Year", "Mathematics", R.id.text_books);
        assertEquals("File not found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((PDFView) math.findViewById(R.id.pdfView)).getPageCount());
    }

    @Test
    public void secondYearTextBookOpensItsLink() throws Exception {
        Activity chemistry = fromSubject("2nd Year", "Chemistry", R.id.text_books);
        assertEquals(PCTB + "2018-G12-Chemistry-E-clor.pdf", viewed(chemistry));
        // A non-null latest dialog that is no longer showing means the screen showed a dialog and
        // dismissed it by the time start() returned.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void physicalTextBookHasNoLinkSoSaysFileNotFound() throws Exception {
        // With checkActivities on, startActivity throws for an intent nothing resolves, so a bad
        // link would fail here instead of passing silently.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (String cls : new String[] {"1st Year", "2nd Year"}) {
            Activity textBooks = fromSubject(cls, "Physical", R.id.text_books);
            assertNull(shadowOf(textBooks).getNextStartedActivity());
        }
        // One toast per class, since neither screen started anything.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void mscAndBsTextBooksLoadTheDatabaseLink() throws Exception {
        // Each link carries a query, which must arrive percent-encoded after the viewer prefix:
        // ?alt=media&token=t becomes %3Falt%3Dmedia%26token%3Dt.
        database("{\"MSc\":{\"Physics\":{\"Semester 1\":{\"Optics\":{\"TextBook\":"
                + "{\"TextBookUrl\":\"https://books.test/msc-optics.pdf?alt=media&token=t\"}}}}},"
                + "\"BS\":{\"Physics\":{\"Semester 1\":{\"Optics\":{\"TextBook\":"
                + "{\"TextBookUrl\":\"https://books.test/bs-optics.pdf?alt=media&token=t\"}}}}}}");
        // cls.toLowerCase() gives msc or bs, matching the file name in each class's fixture link.
        for (String cls : new String[] {"MSc", "BS"}) {
            Activity textBooks = fromSubject(cls, "Optics", R.id.text_books);
            assertEquals(DOCS + "https%3A%2F%2Fbooks.test%2F" + cls.toLowerCase()
                    + "-optics.pdf%3Falt%3Dmedia%26token%3Dt", loaded(textBooks, R.id.webview_mcqs));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void timeTableLoadsFirstYearTimetables() throws Exception {
        // Each pair is a class and its document id; TimeTable is started directly with only Class,
        // as MainActivity sends it.
        String[][] classes = {
                {"1st Year", "11snbtSg1j4qosNFgGlU2ZtH2eKJklilEYwBj6LGwit4"},
                {"1st Year2", "1AvQfJjd9Txp0rIodHskzdkihBoez-kOo"}};
        for (String[] cls : classes) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeTable.class)
                    .putExtra("Class", cls[0]);
            assertEquals(DOCS + "https://docs.google.com/document/d/" + cls[1] + "/export?format=pdf",
                    loaded(start(intent), R.id.webview_notes));
        }
    }

    /** Taps the list's item at a position and returns the link it opened. */
    static String open(Activity list, int position) {
        ListView items = list.findViewById(R.id.list);
        // The view argument is null, which MCQList's click handler never reads; only the position
        // matters.
        items.performItemClick(null, position, position);
        return viewed(list);
    }

    @Test
    public void videosButtonListsLecturesAndOpensOne() throws Exception {
        // The stub lists children in key order, so Lenses is position 0 and Mirrors position 1.
        database("{\"BS\":{\"Physics\":{\"Semester 1\":{\"Optics\":{\"Lectures\":{"
                + "\"Lenses\":\"https://videos.test/lenses\",\"Mirrors\":\"https://videos.test/mirrors\"}}}}}}");
        // Lectures are listed because LectureList fixes its node, whatever Type the button sends.
        Activity lectures = fromSubject("BS", "Optics", R.id.videos);
        ListView items = lectures.findViewById(R.id.list);
        assertEquals(2, items.getCount());
        assertEquals("Mirrors", items.getItemAtPosition(1));
        assertEquals("https://videos.test/mirrors", open(lectures, 1));
    }

    @Test
    public void mcqAndNotesButtonsListTheirNode() throws Exception {
        // Two nodes under one subject, so each button's screen must list only its own node: one
        // row for Mcqs, two for Notes.
        database("{\"MSc\":{\"Physics\":{\"Semester 1\":{\"Optics\":{"
                + "\"Mcqs\":{\"Quiz 1\":\"https://mcqs.test/1\"},"
                + "\"Notes\":{\"Chapter 1\":\"https://notes.test/1\",\"Chapter 2\":\"https://notes.test/2\"}}}}}}");
        Activity mcqs = fromSubject("MSc", "Optics", R.id.mcq);
        assertEquals("Quiz 1", ((ListView) mcqs.findViewById(R.id.list)).getItemAtPosition(0));
        assertEquals("https://mcqs.test/1", open(mcqs, 0));

        Activity notes = fromSubject("MSc", "Optics", R.id.notes);
        assertEquals(2, ((ListView) notes.findViewById(R.id.list)).getCount());
        assertEquals("https://notes.test/2", open(notes, 1));
    }

    @Test
    public void everyScreenShowsTheMainMenu() throws Exception {
        // An empty tree lets the list screens load without data; one full set of extras serves
        // every screen, each reading only what it needs.
        database("{}");
        Context app = RuntimeEnvironment.getApplication();
        Class<?>[] screens = {MainActivity.class, SubjectDetail.class, TextBooks.class,
                TextBooksFirst.class, TimeTable.class, MCQList.class, LectureList.class};
        for (Class<?> screen : screens) {
            Activity activity = start(new Intent(app, screen).putExtra("Class", "2nd Year")
                    .putExtra("Program", "P").putExtra("Semester", "S").putExtra("Subject", "Urdu")
                    .putExtra("Type", "Notes"));
            // Called directly with a RoboMenu; true means the screen lets the menu show.
            assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
        }
    }
}
