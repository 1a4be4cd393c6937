/*
 * Checks the Drinks section and its two screens, BeveragesActivity and BeveragePdfActivity,
 * against the local server. Before opening the section, tests edit the server's
 * "beverage_categories" and "beverages" tables, for example by adding a category, clearing a
 * category's pdf field, or pointing it at a file the server lacks. The checks cover which view
 * each case shows, the downloaded file, the error toast, and the loading dialog closing on every
 * path.
 */
package at.evterel.viennavapeshow.views.beverages;

import android.view.View;

import com.joanzapata.pdfview.PDFView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.nio.file.Files;
import java.nio.file.Paths;

import at.evterel.viennavapeshow.AppRun;
import at.evterel.viennavapeshow.MainActivity;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.views.beverages.beveragecategories.BeveragePdfActivity;
import at.evterel.viennavapeshow.views.beverages.beveragecategories.BeveragesActivity;
import localserver.LocalServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BeverageJobsTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        AppRun.forgetContent();
    }

    @Test
    public void theOneCategorysPdfIsDownloadedAndShown() throws Exception {
        // With the unchanged server data the section shows its PDF view directly. The test waits
        // until the view exists and the document has 2 pages.
        MainActivity main = AppRun.open("Drinks");
        View section = AppRun.section(main).getView();
        // the PDF view is shown once the download is done
        assertTrue(AppRun.waitFor(() -> section.findViewById(R.id.view_meals_pdf_pdf_view) != null
            && ((PDFView) section.findViewById(R.id.view_meals_pdf_pdf_view)).getPageCount() == 2));
        PDFView pdf = section.findViewById(R.id.view_meals_pdf_pdf_view);
        File file = main.getFileStreamPath("drinks.pdf");
        // The download is stored in the app's files directory under the URL's file name, byte for
        // byte equal to the server's stub file.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/drinks.pdf")), Files.readAllBytes(file.toPath()));
        assertEquals(View.VISIBLE, pdf.getVisibility());
        assertTrue(AppRun.waitFor(() -> AppRun.noDialog(main)));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> entry(String table, String id) {
        return (Map<String, Object>) ((Map<String, Object>) server.data().get(table)).get(id);
    }

    /** A second category, without a PDF, holding the lemonade. */
    @SuppressWarnings("unchecked")
    private void addSoftDrinks() {
        // Copies category "1" and overrides its id, title, item count and pdf. The category list
        // shows title with item count, so this one appears as "Soft drinks (1)".
        Map<String, Object> soft = new LinkedHashMap<>(entry("beverage_categories", "1"));
        soft.put("id", "2");
        soft.put("title", "Soft drinks");
        soft.put("items", "1");
        soft.put("pdf", "");
        ((Map<String, Object>) server.data().get("beverage_categories")).put("2", soft);
        // Moves drink "1" into the new category, so only it appears in that category's list.
        entry("beverages", "1").put("beverage_category_id", "2");
    }

    @Test
    public void severalCategoriesOpenTheirListOrTheirPdf() throws Exception {
        addSoftDrinks();

        MainActivity main = AppRun.open("Drinks");
        View section = AppRun.section(main).getView();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(section).contains("Soft drinks (1)")));

        AppRun.clickRow(section, "Soft drinks (1)");
        // Tapping a category with no PDF starts BeveragesActivity, and the test builds it from the
        // intent the section started.
        BeveragesActivity list = Robolectric.buildActivity(BeveragesActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Running the main looper's pending work lets the list fill in before its rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = AppRun.texts(list.getWindow().getDecorView());
        assertTrue(rows.toString(), rows.contains("Lemonade"));
        assertFalse(rows.contains("Coffee"));

        AppRun.clickRow(section, "Drinks menu (2)");
        // The category that has a PDF opens BeveragePdfActivity instead, which downloads and shows
        // the 2-page file.
        BeveragePdfActivity pdfScreen = Robolectric.buildActivity(BeveragePdfActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        PDFView pdf = pdfScreen.findViewById(R.id.view_meals_pdf_pdf_view);
        assertTrue(AppRun.waitFor(() -> pdf.getPageCount() == 2));
    }

    /** The drinks menu's PDF is one the server doesn't have. */
    private void pdfGone() {
        // Keeps the rest of the URL and swaps only the file name, so the request reaches the
        // server for a file it lacks.
        entry("beverage_categories", "1").put("pdf", ((String) entry("beverage_categories", "1").get("pdf")).replace("drinks.pdf", "gone.pdf"));
    }

    @Test
    public void aFailedPdfDownloadInTheSectionClosesTheDialogAndSaysSo() throws Exception {
        pdfGone();

        MainActivity main = AppRun.open("Drinks");
        // A failed download shows str_time_out and closes the dialog, and no file is left under
        // the missing file's name.
        AppRun.awaitToast(main, R.string.str_time_out);
        assertTrue(AppRun.waitFor(() -> AppRun.noDialog(main)));
        assertFalse(main.getFileStreamPath("gone.pdf").exists());
    }

    /** With the soft drinks added, the drinks menu's PDF screen, opened by a tap. */
    private BeveragePdfActivity openDrinksMenuPdf() throws Exception {
        addSoftDrinks();

        MainActivity main = AppRun.open("Drinks");
        View section = AppRun.section(main).getView();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(section).contains("Drinks menu (2)")));
        AppRun.clickRow(section, "Drinks menu (2)");
        return Robolectric.buildActivity(BeveragePdfActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aFailedPdfDownloadClosesTheDialogAndSaysSo() throws Exception {
        pdfGone();

        BeveragePdfActivity pdfScreen = openDrinksMenuPdf();
        AppRun.awaitToast(pdfScreen, R.string.str_time_out);
        assertTrue(AppRun.waitFor(() -> AppRun.noDialog(pdfScreen)));
        assertFalse(pdfScreen.getFileStreamPath("gone.pdf").exists());
    }

    @Test
    public void aPdfThatIsNoWebAddressClosesTheDialog() throws Exception {
        // A pdf value that is not a web address still ends with the loading dialog closed.
        entry("beverage_categories", "1").put("pdf", "none");

        BeveragePdfActivity pdfScreen = openDrinksMenuPdf();
        assertTrue(AppRun.waitFor(() -> AppRun.noDialog(pdfScreen)));
    }

    @Test
    public void aScreenRestoredBeforeTheCategoriesAreLoadedCloses() throws Exception {
        // Both screens are checked for the case where they are restored before the categories have
        // loaded.
        assertTrue(AppRun.restoredScreenCloses(BeveragesActivity.class));
        assertTrue(AppRun.restoredScreenCloses(BeveragePdfActivity.class));
    }

    @Test
    public void oneCategoryWithoutPdfShowsEveryDrinkInOneList() throws Exception {
        // With one category and an empty pdf, the section lists every drink itself. The
        // description "Home made" stays hidden until its row is tapped.
        entry("beverage_categories", "1").put("pdf", "");

        MainActivity main = AppRun.open("Drinks");
        View section = AppRun.section(main).getView();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(section).contains("Lemonade")));
        assertTrue(AppRun.texts(section).contains("Coffee"));
        assertFalse(AppRun.texts(section).contains("Home made"));

        // a tap on a row opens its description
        AppRun.tap(section, "Lemonade");
        assertTrue(AppRun.texts(section).contains("Home made"));
    }

    @Test
    public void aFailedLoadClosesTheLoadingDialog() throws Exception {
        // The shared AppRun check for a failed load closing the dialog, applied to the Drinks
        // section.
        assertTrue(AppRun.failedLoadClosesItsDialog(server, "Drinks"));
    }
}
