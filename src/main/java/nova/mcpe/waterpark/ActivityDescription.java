/*
 * Shows the title and description of the chosen item. The item is taken from the stored data list
 * at the index App.getThisIndex keeps, and the screen then runs its ads and metrics.
 */
package nova.mcpe.waterpark;

import android.os.Bundle;
import android.widget.TextView;

public class ActivityDescription extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description);
        getSupportActionBar().hide();

        // The index must lie within the data list; List.get throws for any other value.
        ModelDatum modelDatum = App.getData(this).getData().get(App.getThisIndex(this));
        ((TextView) findViewById(R.id.tvTitle)).setText(modelDatum.getTitle());
        ((TextView) findViewById(R.id.tvDescription)).setText(modelDatum.getDescription());

        showAds("ActivityDescription");
        sendMetrica("ActivityDescription");
    }

}
