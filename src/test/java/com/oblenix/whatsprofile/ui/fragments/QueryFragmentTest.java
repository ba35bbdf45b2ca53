/*
 * Robolectric tests that drive the app's query screen through an AppHost started as a premium
 * user, checking the profile rows it lists, the error alerts, the country picker, contact picking,
 * the row buttons and the large-picture dialog. Every test first calls startPremium, which fills
 * the shared host field, and tearDown stops that host after each test. Contacts is a fake contacts
 * provider that only contactPickFillsNameCountryAndNumber registers. Asynchronous results are
 * awaited either by idling the main looper or by polling a condition with AppHost.waitFor.
 */
package com.oblenix.whatsprofile.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.oblenix.whatsprofile.AppHost;
import com.oblenix.whatsprofile.R;
import com.oblenix.whatsprofile.country.CountryData;
import com.oblenix.whatsprofile.ui.adapters.LogListAdapter;
import com.oblenix.whatsprofile.vo.Log;
import com.oblenix.whatsprofile.vo.ProductInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QueryFragmentTest {
    /**
     * Set only by startPremium; tearDown calls host.stop() without a null check, so a test that
     * skips startPremium ends in a NullPointerException.
     */
    AppHost host;

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * The monthly plan is marked as owned on host.billing before host.start() runs, and that order
     * is kept in every test.
     */
    void startPremium() throws Exception {
        host = new AppHost(true);
        host.billing.ownSubscription("com.oblenix.whatsprofile.monthlyplan");
        host.start();
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView, and
     * NullPointerException if the row has no such view.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void queryShowsTheNumbersProfileRowOnTop() throws Exception {
        startPremium();
        View row = host.queryRow("Oliver", "+447812345678");
        assertEquals("Oliver Smith", text(row, R.id.nameTV));
        assertEquals("Status: At the gym Back at six", text(row, R.id.statusTV));
        // Either form is accepted: a two-digit day, a word and a time with seconds, or a word, a
        // two-digit number, a four-digit year and any rest.
        assertTrue(text(row, R.id.lastSeenTV).matches("Last seen: \\d\\d \\w+, \\d\\d:\\d\\d:\\d\\d|Last seen: \\w+ \\d\\d \\d{4} .*"));
        assertTrue(text(row, R.id.queryDateTV).startsWith("Queried: Today "));
        assertEquals(View.VISIBLE, row.findViewById(R.id.whatscopeButton).getVisibility());

        assertEquals("Last seen: Online", text(host.queryRow("Ayse", "+905321234567"), R.id.lastSeenTV));

        // Presumably a number missing from profiles.json: the server's row() then sends back the
        // name given, empty status, picture and dates, and whatscope_button false, which the row
        // shows as Hidden with the button gone.
        row = host.queryRow("Nobody", "+12025550148");
        assertEquals("Nobody", text(row, R.id.nameTV));
        assertEquals("Status: Hidden", text(row, R.id.statusTV));
        assertEquals("Last seen: Hidden", text(row, R.id.lastSeenTV));
        assertEquals("Picture changed: Hidden", text(row, R.id.imageUpdateTV));
        assertEquals(View.GONE, row.findViewById(R.id.whatscopeButton).getVisibility());
        // Three queries made in this test give three log rows.
        assertEquals(3, ((ListView) host.activity.findViewById(R.id.logsLV)).getCount());
    }

    @Test
    public void aRecycledRowKeepsNoDateOfTheRowBefore() throws Exception {
        startPremium();
        // The first log has a query date and the second an empty one, so rebinding the first row's
        // view for the second log shows whether the old date is left behind.
        LogListAdapter adapter = new LogListAdapter(host.activity, new ArrayList<>(Arrays.asList(
                Log.fromJson(new JSONObject("{\"query_date\": \"2026-12-17 13:20:00+0000\"}")),
                Log.fromJson(new JSONObject("{\"query_date\": \"\"}")))), false);
        View row = adapter.getView(0, null, null);
        // Passing row as convertView must give back the same view, so the next check reads a
        // recycled row.
        assertEquals(row, adapter.getView(1, row, null));
        // Only the prefix is left: binding an empty date has to overwrite the previous text.
        assertEquals("Queried: ", text(row, R.id.queryDateTV));
    }

    @Test
    public void emptyNameInvalidNumberOrFailedQueryGetsTheErrorAlert() throws Exception {
        startPremium();
        host.query("", "+447812345678");
        assertEquals("Wrong number or empty name.", AppHost.latestAlert().getContentText());
        // Dismissed before the next bad input is tried.
        AppHost.latestAlert().dismiss();
        host.query("Oliver", "12345");
        assertEquals("Wrong number or empty name.", AppHost.latestAlert().getContentText());
        // With the server stopped the query fails, and that failure is reported asynchronously,
        // hence the polling below.
        host.server.stop();
        host.query("Oliver", "+447812345678");
        AppHost.waitFor(() -> "The query could not be done. Please try again.".equals(AppHost.latestAlert().getContentText()));
        // A failed query adds no row to the list.
        assertEquals(0, ((ListView) host.activity.findViewById(R.id.logsLV)).getCount());
    }

    @Test
    public void countryPickerListsFiltersAndSelects() throws Exception {
        startPremium();
        host.activity.findViewById(R.id.countryButton).performClick();
        // Idling the main looper runs the pending fragment transaction, so findFragmentByTag can
        // find the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        CountriesDialogFragment dialog = (CountriesDialogFragment) host.activity.getSupportFragmentManager().findFragmentByTag("countries");
        ListView list = dialog.getView().findViewById(R.id.countriesLV);
        assertEquals(CountryData.getCountries().size(), list.getCount());
        // Each row reads "name (+code)".
        assertEquals("Afghanistan (+93)", text(list.getAdapter().getView(0, null, list), R.id.countryCodeTV));

        EditText search = dialog.getView().findViewById(R.id.searchedCountryED);
        search.setText("t");
        // With one letter typed the list still holds every country.
        assertEquals(CountryData.getCountries().size(), list.getCount());
        search.setText("TU");
        for (int i = 0; i < list.getCount(); i++) {
            // Every item left starts with "Tu" although "TU" was typed, so the filter does not
            // depend on letter case.
            assertTrue(((ProductInfo) list.getItemAtPosition(i)).getDescription().startsWith("Tu"));
        }
        int turkey = 0;
        // Linear search for Turkey's position; if it were absent, getItemAtPosition would
        // eventually fail past the end.
        while (!((ProductInfo) list.getItemAtPosition(turkey)).getDescription().equals("Turkey")) {
            turkey++;
        }
        list.performItemClick(null, turkey, turkey);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Turkey (+90)", host.text(R.id.countryButton));
        assertTrue(!dialog.isAdded());
    }

    /** The contacts the picker offers: one contact with a Turkish mobile number. */
    public static class Contacts extends ContentProvider {
        /**
         * Phone URIs get one phone row and every other URI gets one contact with id 7; projection,
         * selection and sort order are ignored.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                // The test expects this spaced international form to become country +90 and the
                // digits 5321234567.
                phones.addRow(new Object[]{"+90 532 123 45 67"});
                return phones;
            }
            MatrixCursor contacts = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            contacts.addRow(new Object[]{"7", "Ayse"});
            return contacts;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void contactPickFillsNameCountryAndNumber() throws Exception {
        startPremium();
        // Registering under ContactsContract.AUTHORITY routes the app's contacts queries to
        // Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        host.activity.findViewById(R.id.contactsButton).performClick();
        assertEquals("android.permission.READ_CONTACTS", shadowOf(host.activity).getLastRequestedPermission().requestedPermissions[0]);
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED; once the permission is
        // granted, the pick intent below is expected to be started.
        host.activity.onRequestPermissionsResult(2, new String[]{"android.permission.READ_CONTACTS"}, new int[]{0});
        Intent picker = shadowOf(host.activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());

        // The returned contact URI ends in 7, the id that Contacts returns.
        shadowOf(host.activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("Ayse", host.text(R.id.nameED));
        assertEquals("Turkey (+90)", host.text(R.id.countryButton));
        assertEquals("5321234567", host.text(R.id.numberED));
    }

    @Test
    public void rowButtonsQueryAgainAndOpenWhatscope() throws Exception {
        startPremium();
        View row = host.queryRow("Oliver", "+447812345678");
        // Querying again adds a second row for the same number.
        row.findViewById(R.id.queryButton).performClick();
        ListView list = host.activity.findViewById(R.id.logsLV);
        // Also waiting for layout to finish makes getChildAt(0) return a bound child view.
        AppHost.waitFor(() -> list.getCount() == 2 && !list.isLayoutRequested());
        assertEquals("Oliver Smith", text(list.getChildAt(0), R.id.nameTV));

        list.getChildAt(0).findViewById(R.id.whatscopeButton).performClick();
        assertEquals("market://details?id=com.oblenix.whatscope",
                shadowOf(host.activity).getNextStartedActivity().getData().toString());
    }

    @Test
    public void bigPictureLoadsAndSavesAJpeg() throws Exception {
        startPremium();
        host.queryRow("Oliver", "+447812345678").findViewById(R.id.userImageIV).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tag "picture" is the one the row's image click is expected to use.
        BigProfileImageDialogFragment dialog = (BigProfileImageDialogFragment) host.activity.getSupportFragmentManager().findFragmentByTag("picture");
        // The save button appears only after the picture has loaded, so the test waits for it.
        AppHost.waitFor(() -> dialog.getView().findViewById(R.id.saveImageButton).isShown());

        View save = dialog.getView().findViewById(R.id.saveImageButton);
        String[] permission = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        save.performClick();
        // A grant result of -1 is PackageManager.PERMISSION_DENIED.
        host.activity.onRequestPermissionsResult(shadowOf(host.activity).getLastRequestedPermission().requestCode, permission, new int[]{-1});
        assertEquals("No permission to save the image.", ShadowToast.getTextOfLatestToast());

        // Granted, the save writes at once.
        shadowOf(Looper.getMainLooper()).idle();
        // Once the permission is granted on the shadow application, the next click needs no
        // permission prompt.
        shadowOf(host.app).grantPermissions(permission);
        save.performClick();
        assertEquals("Image saved.", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "WeProfile").listFiles();
        assertEquals(1, saved.length);
        byte[] head = new byte[2];
        new FileInputStream(saved[0]).read(head);
        // FF D8 is the JPEG start-of-image marker, so the saved file is a JPEG.
        assertEquals((byte) 0xFF, head[0]);
        assertEquals((byte) 0xD8, head[1]);
    }

    @Test
    public void bigPictureClosedBeforeItArrivesLeavesTheAppRunning() throws Exception {
        startPremium();
        host.queryRow("Oliver", "+447812345678").findViewById(R.id.userImageIV).performClick();
        // Running transactions at once lets the dialog be dismissed before its picture can arrive.
        host.activity.getSupportFragmentManager().executePendingTransactions();
        BigProfileImageDialogFragment dialog = (BigProfileImageDialogFragment) host.activity.getSupportFragmentManager().findFragmentByTag("picture");
        dialog.dismiss();
        host.activity.getSupportFragmentManager().executePendingTransactions();
        // About a second in total (200 × 5 ms) of idling the looper lets a late image callback
        // reach the dismissed dialog.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(!dialog.progressDialog.isShowing());
    }
}
