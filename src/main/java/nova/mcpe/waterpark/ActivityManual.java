/*
 * Shows the instructions screen and, when the config enables it, offers the rating dialog until a
 * rating has been given; its button leads to ActivityDownload.
 */
package nova.mcpe.waterpark;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class ActivityManual extends ActivityBase implements View.OnClickListener {

    private TextView btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual);
        getSupportActionBar().hide();

        btn = findViewById(R.id.btn);
        btn.setOnClickListener(this);

        // DialogRate.getShow becomes true once any rating is tapped, so after that the dialog is
        // not shown again.
        if(App.getData(this).getConfig().isRateUs() && !DialogRate.getShow(this))
            new DialogRate().show(getFragmentManager(),"DialogRate");

        showAds("ActivityManual");
        sendMetrica("ActivityManual");
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, ActivityDownload.class));
    }

}
