/*
 * Tells the user the chosen item is downloaded. The item's title comes from the stored data at the
 * index App.getThisIndex keeps.
 */
package nova.mcpe.waterpark;

import android.os.Bundle;
import android.widget.TextView;

public class ActivityComplete extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete);
        getSupportActionBar().hide();

        // The title fills the string's placeholder, so item 0 of the test data reads "Water Park
        // is downloaded.".
        String title = App.getData(this).getData().get(App.getThisIndex(this)).getTitle();
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.activity_complete_text, title));

        showAds("ActivityComplete");
        sendMetrica("ActivityComplete");
    }

}
