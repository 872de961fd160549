/*
 * Base class for the Robolectric tests. Before each class it points the app at a local server, and
 * before each test it clears App's static fields as a new process would. Its helpers drive the
 * screens in the order the app opens them: load, consent, catalog, item, manual, download. The
 * helpers block in await, which advances the main looper's clock until a condition holds, and
 * fails after 500 rounds.
 */
package nova.mcpe.waterpark;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.BindException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackEnd;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

// Starts the app as a phone would, on the back-end stand-in on this machine, and walks its screens.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        // Subclasses add their own class setup after this one. They can then point the URL at
        // another port, as OtherDataTest and DownTest do.
        serve(18081, "stubs/server/data");
    }

    static void serve(int port, String data) throws Exception {
        // The property is set before the server starts, so the app reads this base URL.
        System.setProperty(App.URL_PROPERTY, "http://127.0.0.1:" + port);
        try {
            // A BindException means an earlier test class in this JVM already serves this port.
            // That server keeps running and is reused.
            BackEnd.main(new String[]{String.valueOf(port), data});
        } catch (BindException serving) {
        }
    }

    @Before
    public void newProcess() throws Exception {
        Settings.Secure.putString(getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device");
        // Registers Picasso's provider under the app's authority so the thumbnail loads that the
        // tests wait for can run.
        Robolectric.setupContentProvider(PicassoProvider.class, "nova.mcpe.waterpark.com.squareup.picasso");
        // Clears every static App field whose name starts with m: int fields to -1 and all others
        // to null. Cached data and the chosen index therefore don't carry over, while preferences
        // written within a test survive; JobsTest calls this to imitate a restart.
        for (Field field : App.class.getDeclaredFields())
            if (field.getName().startsWith("m")) {
                field.setAccessible(true);
                field.set(null, field.getType() == int.class ? -1 : null);
            }
    }

    // runs the main looper and its clock until done holds
    static void await(BooleanSupplier done) throws Exception {
        // Each round advances the simulated clock by one second and sleeps 20 ms of real time so
        // the server and service threads can make progress. The 500 rounds cap a wait at about 10
        // real seconds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        // The condition is checked once more so that a timeout fails the test instead of passing
        // quietly.
        assertTrue(done.getAsBoolean());
    }

    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // Waits until a start request is recorded, then consumes it. Building the activity from
        // that same intent lets its extras reach the new screen.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static ActivityLoad start() {
        // Each call launches the app fresh. Without stored consent the GDPR dialog shows;
        // otherwise loading goes straight on.
        return Robolectric.buildActivity(ActivityLoad.class).setup().get();
    }

    /**
     * Finds the dialog by its tag and throws if it is not there, so call this only on a launch
     * that still asks for consent.
     */
    static void consent(ActivityLoad load) {
        ((DialogGdpr) load.getFragmentManager().findFragmentByTag("GdprDialog")).getDialog().findViewById(R.id.btnOk).performClick();
    }

    static RecyclerView list(ActivityCatalog catalog) {
        return catalog.findViewById(R.id.rv);
    }

    static ActivityCatalog catalog() throws Exception {
        ActivityLoad load = start();
        consent(load);
        ActivityCatalog catalog = next(load, ActivityCatalog.class);
        // Rows appear only after the data arrives and the adapter lays them out, hence the wait.
        await(() -> list(catalog).getChildCount() > 0);
        return catalog;
    }

    static ActivityItem item(int index) throws Exception {
        ActivityCatalog catalog = catalog();
        // The index is a laid-out child position; the tests use 0 and 1.
        list(catalog).getChildAt(index).performClick();
        return next(catalog, ActivityItem.class);
    }

    static <T extends Activity> T tap(Activity activity, int id, Class<T> type) throws Exception {
        activity.findViewById(id).performClick();
        return next(activity, type);
    }

    static ActivityDownload download() throws Exception {
        // Opens item 0, then taps btn on the item screen and again on the manual screen to reach
        // the download screen.
        return tap(tap(item(0), R.id.btn, ActivityManual.class), R.id.btn, ActivityDownload.class);
    }

    // runs, as Android would, the ServiceLoad that the app started
    static void runServiceLoad() throws Exception {
        // A one-slot array lets the lambda keep the intent it found across await's rounds.
        Intent[] load = {null};
        await(() -> {
            // Takes started services off the queue until one is ServiceLoad; any others are
            // discarded.
            for (Intent intent; load[0] == null && (intent = shadowOf(getApplication()).getNextStartedService()) != null; )
                if (new ComponentName(getApplication(), ServiceLoad.class).equals(intent.getComponent())) load[0] = intent;
            return load[0] != null;
        });
        // Robolectric only records startService calls, so the test builds the service itself and
        // hands the captured intent to startCommand.
        Robolectric.buildService(ServiceLoad.class, load[0]).create().startCommand(0, 1);
    }

    static String text(Activity activity, int id) {
        return activity.<TextView>findViewById(id).getText().toString();
    }

}
