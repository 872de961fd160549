/*
 * Rating dialog with three choices. A tap on any choice records that a rating was given and
 * reports it to AppMetrica. Ratings 3 and 5 then open the app's store page, rating 1 shows a
 * toast, and the dialog closes. getShow lets ActivityManual skip the dialog once a rating has been
 * given.
 */
package nova.mcpe.waterpark;

import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.yandex.metrica.YandexMetrica;

public class DialogRate extends DialogFragment implements View.OnClickListener {

    /**
     * Preference key that is set to true once a rating is tapped.
     */
    public static final String SHOW = "SHOW";

    private ImageView ivRate1;
    private ImageView ivRate3;
    private ImageView ivRate5;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_rate, container);

        ivRate1 = v.findViewById(R.id.ivRate1);
        ivRate1.setOnClickListener(this);
        ivRate3 = v.findViewById(R.id.ivRate3);
        ivRate3.setOnClickListener(this);
        ivRate5 = v.findViewById(R.id.ivRate5);
        ivRate5.setOnClickListener(this);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Reports the display as an event each time the view is created.
        sendMetrica("DialogRate");

        return v;
    }

    @Override
    public void onClick(View v) {
        setShow();

        // Any view other than ivRate3 or ivRate5 counts as rating 1.
        int rate = 1;
        if (v.getId() == R.id.ivRate3) rate = 3;
        else if (v.getId() == R.id.ivRate5) rate = 5;

        // The event name carries the value, for example "DialogRate:Rate=5".
        sendMetrica("DialogRate:Rate="+rate);

        if(rate > 1) {
            String url = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
            try {
                // The market scheme opens the store app; when no activity handles it, the web
                // listing URL opens instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        }else Toast.makeText(getActivity(), getActivity().getString(R.string.dialog_rate_result), Toast.LENGTH_LONG).show();

        dismiss();
    }

    private void sendMetrica(String event){
        try{
            // Events are reported only when the config holds a non-empty AppMetrica key, and any
            // exception is ignored.
            String key = App.getData(getActivity()).getConfig().getAppmetrica().getKey();
            if(key!=null && !key.equals("")) YandexMetrica.reportEvent(event);
        }catch (Exception e){};
    }

    private void setShow() {
        SharedPreferences pref = getActivity().getSharedPreferences("", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(SHOW, true);
        // commit writes synchronously, before the dialog is dismissed.
        editor.commit();
    }

    public static boolean getShow(Context context) {
        SharedPreferences pref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        return pref.getBoolean(SHOW, false);
    }

}
