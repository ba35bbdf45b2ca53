package com.oblenix.whatsprofile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.oblenix.whatsprofile.country.AppPreferences;
import com.oblenix.whatsprofile.ui.activities.MainActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.realm.Realm;
import standin.ApiServer;
import standin.PlayBillingService;

/**
 * The host's part, for the tests and the start: the API server stand-in on this machine, the
 * billing stand-in bound for Play's billing intent, and MainActivity launched from the manifest.
 */
public class AppHost {
    public static final int PORT = 8765;
    public final Application app = RuntimeEnvironment.getApplication();
    public final PlayBillingService billing = new PlayBillingService(app);
    public ApiServer server;
    public MainActivity activity;

    public AppHost(boolean serverUp) throws Exception {
        // Static state outlives a test: the app's preferences singleton, and ButterKnife's click
        // debouncing, which a test's last click may leave off.
        Field instance = AppPreferences.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        Realm.getDefaultInstance().executeTransaction(realm -> realm.where(com.oblenix.whatsprofile.vo.StoredRecord.class).findAll().deleteAllFromRealm());
        if (serverUp) {
            server = ApiServer.start(PORT);
        }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                PlayBillingService.bindIntent(), PlayBillingService.componentName(), billing);
    }

    /** Launches MainActivity and runs its looper until the first screen has settled. */
    public MainActivity start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> text(R.id.infoTV).startsWith("v3.1") || activity.findViewById(R.id.errorLayout).isShown());
        return activity;
    }

    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    /** Enters a name and number on the query page, queries, and waits for the answer. */
    public void query(String name, String number) {
        ((TextView) activity.findViewById(R.id.nameED)).setText(name);
        ((TextView) activity.findViewById(R.id.numberED)).setText(number);
        activity.findViewById(R.id.queryNumberButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Queries, and waits for the answer's row on top of the list, laid out as on screen. */
    public View queryRow(String name, String number) {
        ListView list = activity.findViewById(R.id.logsLV);
        int rows = list.getCount() + 1;
        query(name, number);
        waitFor(() -> list.getCount() == rows && list.getChildCount() > 0 && !list.isLayoutRequested());
        return list.getChildAt(0);
    }

    public static SweetAlertDialog latestAlert() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    public String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds, as answers arrive from other threads. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The texts a user sees under the view, in order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view.getGlobalVisibleRect(new Rect()) && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
