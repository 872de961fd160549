/*
 * Shows the title and thumbnail of the item whose index App holds, as set by the catalog, and
 * sends the user on to the manual or the description screen.
 */
package nova.mcpe.waterpark;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class ActivityItem extends ActivityBase implements View.OnClickListener {

    private ModelDatum modelDatum;

    private TextView tvTitle;
    private ImageView iv;
    private TextView btn;
    private TextView btnDescr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item);
        getSupportActionBar().hide();

        // Reads the shared data at the stored index; the index must fall inside the list, or get
        // throws.
        modelDatum = App.getData(this).getData().get(App.getThisIndex(this));

        tvTitle = findViewById(R.id.tvTitle);
        iv = findViewById(R.id.iv);
        btn = findViewById(R.id.btn);
        btn.setOnClickListener(this);
        btnDescr = findViewById(R.id.btnDescr);
        btnDescr.setOnClickListener(this);

        // Picasso loads the thumbnail from its URL and places it into the image view.
        Picasso.get().load(modelDatum.getThumbnail().getUrl()).into(iv);

        tvTitle.setText(modelDatum.getTitle());

        showAds("ActivityItem");
        sendMetrica("ActivityItem");
    }

    @Override
    public void onClick(View v) {
        // Only btn opens the manual; any other clicked view, here btnDescr, opens the description.
        if(v.getId() == R.id.btn) startActivity(new Intent(this, ActivityManual.class));
        else startActivity(new Intent(this, ActivityDescription.class));
    }

}
