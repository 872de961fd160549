/*
 * Shows the catalog as a vertical RecyclerView filled by AdapterCatalog, then shows this screen's
 * ad placements and reports the screen to AppMetrica.
 */
package nova.mcpe.waterpark;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class ActivityCatalog extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalog);
        getSupportActionBar().hide();

        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new AdapterCatalog(this, rv));

        // This name must equal a placement's activity field in the config for that ad to show.
        showAds("ActivityCatalog");
        sendMetrica("ActivityCatalog");
    }

}
