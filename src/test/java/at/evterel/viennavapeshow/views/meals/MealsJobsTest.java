/*
 * Checks the meals section and its two screens against the local server. The section shows the
 * server's categories, each with its item count. It shows one category's meals directly when there
 * is only one category, and a PDF when that single category has one. Helpers replace the server's
 * meal categories before the section opens. Those categories reuse the PDF address of a beverage
 * category the server already serves. Other tests cover failed downloads, restored screens and
 * pull-to-refresh.
 */
package at.evterel.viennavapeshow.views.meals;

import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.support.v4.widget.SwipeRefreshLayout;

import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.joanzapata.pdfview.PDFView;

import at.evterel.viennavapeshow.AppRun;
import at.evterel.viennavapeshow.MainActivity;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.views.meals.mealCategories.MealsPdfActivity;
import at.evterel.viennavapeshow.views.meals.mealCategories.MealsActivity;
import localserver.LocalServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MealsJobsTest {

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
    public void categoriesThenTheMealsOfOneCategory() throws Exception {
        MainActivity main = AppRun.open("Meals");
        View section = AppRun.section(main).getView();
        // Each row shows the category title with its items count in parentheses.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(section).contains("Snacks (2)")));
        assertTrue(AppRun.texts(section).contains("Mains (1)"));

        AppRun.clickRow(section, "Snacks (2)");
        MealsActivity meals = Robolectric.buildActivity(MealsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Runs the main looper's pending work so the list's rows exist before their texts are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = AppRun.texts(meals.getWindow().getDecorView());
        assertTrue(rows.toString(), rows.contains("Snacks"));
        assertTrue(rows.contains("Pretzel"));
        assertTrue(rows.contains("Hot dog"));
        assertTrue(rows.contains("3,90"));
        assertFalse(rows.contains("Schnitzel"));
        // Schnitzel belongs to another category. "Fresh" is a description that stays hidden until
        // its row is tapped.
        assertFalse(rows.contains("Fresh"));

        // a tap on a row opens its description
        AppRun.tap(meals.getWindow().getDecorView(), "Pretzel");
        assertTrue(AppRun.texts(meals.getWindow().getDecorView()).contains("Fresh"));
    }

    @SuppressWarnings("unchecked")
    private void categories(Map<String, Object>... categories) {
        Map<String, Object> all = new LinkedHashMap<>();
        for (Map<String, Object> category : categories) {
            all.put((String) category.get("id"), category);
        }
        server.data().put("meal_categories", all);
    }

    /**
     * items is the count as a string. An empty pdf means the category has no PDF, as the tests
     * that pass "" show.
     */
    private static Map<String, Object> category(String id, String title, String items, String pdf) {
        Map<String, Object> category = new LinkedHashMap<>();
        category.put("id", id);
        category.put("title", title);
        category.put("items", items);
        category.put("pdf", pdf);
        return category;
    }

    @SuppressWarnings("unchecked")
    private String pdfUrl() {
        // Borrows the PDF address of beverage category "1", a file the server serves, which has
        // two pages.
        return (String) ((Map<String, Object>) ((Map<String, Object>) server.data().get("beverage_categories")).get("1")).get("pdf");
    }

    @Test
    public void theOneCategorysPdfIsShownInPlaceOfAList() throws Exception {
        // A single category that has a PDF makes the section show the PDF instead of a list.
        categories(category("1", "Snacks", "2", pdfUrl()));

        MainActivity main = AppRun.open("Meals");
        View section = AppRun.section(main).getView();

        // the PDF view is shown once the download is done
        assertTrue(AppRun.waitFor(() -> section.findViewById(R.id.view_meals_pdf_pdf_view) != null
            && ((PDFView) section.findViewById(R.id.view_meals_pdf_pdf_view)).getPageCount() == 2));
    }

    @Test
    public void oneCategoryWithoutPdfShowsEveryMealInOneList() throws Exception {
        // A single category without a PDF lists its meals directly, with no category row.
        categories(category("1", "Snacks", "2", ""));

        MainActivity main = AppRun.open("Meals");
        View section = AppRun.section(main).getView();

        assertTrue(AppRun.waitFor(() -> AppRun.texts(section).contains("Pretzel")));
        assertTrue(AppRun.texts(section).contains("Hot dog"));
        assertFalse(AppRun.texts(section).contains("Snacks (2)"));
    }

    /** With two categories, the second one's PDF at this address: its PDF screen, opened by a tap. */
    private MealsPdfActivity openMainsPdf(String pdf) throws Exception {
        // Two categories keep the list, and only the second category has a PDF.
        categories(category("1", "Snacks", "2", ""), category("2", "Mains", "1", pdf));

        MainActivity main = AppRun.open("Meals");
        View section = AppRun.section(main).getView();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(section).contains("Mains (1)")));
        AppRun.clickRow(section, "Mains (1)");
        return Robolectric.buildActivity(MealsPdfActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aCategoryWithAPdfOpensThePdf() throws Exception {
        MealsPdfActivity pdfScreen = openMainsPdf(pdfUrl());
        PDFView pdf = pdfScreen.findViewById(R.id.view_meals_pdf_pdf_view);
        assertTrue(AppRun.waitFor(() -> pdf.getPageCount() == 2));
        assertTrue(AppRun.texts(pdfScreen.getWindow().getDecorView()).contains("Mains"));
    }

    @Test
    public void aFailedPdfDownloadInTheSectionClosesTheDialogAndSaysSo() throws Exception {
        // Swapping the file name gives an address the server has nothing for. The download fails
        // with the time-out toast, the dialog is closed, and no file is left under that name.
        categories(category("1", "Snacks", "2", pdfUrl().replace("drinks.pdf", "gone.pdf")));

        MainActivity main = AppRun.open("Meals");
        AppRun.awaitToast(main, R.string.str_time_out);
        assertTrue(AppRun.waitFor(() -> AppRun.noDialog(main)));
        assertFalse(main.getFileStreamPath("gone.pdf").exists());
    }

    @Test
    public void aFailedPdfDownloadClosesTheDialogAndSaysSo() throws Exception {
        MealsPdfActivity pdfScreen = openMainsPdf(pdfUrl().replace("drinks.pdf", "gone.pdf"));
        AppRun.awaitToast(pdfScreen, R.string.str_time_out);
        assertTrue(AppRun.waitFor(() -> AppRun.noDialog(pdfScreen)));
        assertFalse(pdfScreen.getFileStreamPath("gone.pdf").exists());
    }

    @Test
    public void aScreenRestoredBeforeTheCategoriesAreLoadedCloses() throws Exception {
        assertTrue(AppRun.restoredScreenCloses(MealsActivity.class));
        // Both category screens close when they are restored before any data has loaded.
        assertTrue(AppRun.restoredScreenCloses(MealsPdfActivity.class));
    }

    static void pullToRefresh(View section) throws ReflectiveOperationException {
        // Finds the section's swipe layout and leaves the pull itself to AppRun, whose reflective
        // errors pass through.
        SwipeRefreshLayout refresh = section.findViewById(R.id.view_swipe_refresh_list_view_refresh_layout);
        AppRun.pullToRefresh(refresh);
    }

    @Test
    public void pullToRefreshReloadsTheCategoriesOrTellsTheFailure() throws Exception {
        MainActivity main = AppRun.open("Meals");
        View section = AppRun.section(main).getView();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(section).contains("Snacks (2)")));

        // Three categories replace the server's data before the pull, so "Sweets (1)" can only
        // come from the reload.
        categories(category("1", "Snacks", "2", ""), category("2", "Mains", "1", ""), category("3", "Sweets", "1", ""));
        pullToRefresh(section);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(section).contains("Sweets (1)")));
        SwipeRefreshLayout refresh = section.findViewById(R.id.view_swipe_refresh_list_view_refresh_layout);
        // The refreshing indicator has to be off again once the reload is done.
        assertFalse(refresh.isRefreshing());

        // With the server stopped, a second pull has to report the time-out.
        server.stop();
        pullToRefresh(section);
        assertTrue(AppRun.waitFor(() -> main.getString(R.string.str_time_out).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aFailedLoadClosesTheLoadingDialog() throws Exception {
        assertTrue(AppRun.failedLoadClosesItsDialog(server, "Meals"));
    }
}
