package nova.mcpe.waterpark;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class DownTest extends AppTest {

    @BeforeClass
    public static void noBackEnd() {
        // This runs after AppTest's class setup and replaces its 18081 URL with a port where
        // nothing listens.
        System.setProperty(App.URL_PROPERTY, "http://127.0.0.1:18083");
    }

    @Test
    public void launchWithoutBackEndSaysSoAndFinishes() throws Exception {
        ActivityLoad load = start();
        consent(load);
        await(load::isFinishing);
        assertEquals(load.getString(R.string.activity_load_error), ShadowToast.getTextOfLatestToast());
    }

}
