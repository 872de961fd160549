/*
 * First-run consent dialog shown by ActivityLoad, which the user cannot cancel. Its text includes
 * the app name and puts a link on the phrase "Learn more."; tapping OK records in preferences that
 * the dialog was seen, asks the hosting ActivityLoad to start loading, then closes. isShow reads
 * that flag and defaults to true, so the dialog keeps appearing until OK has been pressed once.
 */
package nova.mcpe.waterpark;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

public class DialogGdpr extends DialogFragment implements View.OnClickListener {

    private static final String GDPR = "gdpr";

    private TextView tvGdpr;
    private TextView btnOk;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.dialog_gdpr, container);

        btnOk = v.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(this);

        tvGdpr = v.findViewById(R.id.tvGdpr);
        String textGdpr = getString(R.string.gdpr_text, getString(R.string.app_name));
        String textUrl = "Learn more.";
        // The string resource must contain "Learn more." exactly; for example, a match at index 40
        // gives a span from 40 to 51.
        int startIndex = textGdpr.indexOf(textUrl);
        int finishIndex = startIndex + textUrl.length();
        SpannableString spannableString = new SpannableString(textGdpr);
        URLSpan urlSpan = new URLSpan("https://www.appodeal.com/privacy-policy");
        spannableString.setSpan(urlSpan, startIndex, finishIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod makes the URL span respond to taps.
        tvGdpr.setMovementMethod(LinkMovementMethod.getInstance());
        tvGdpr.setText(spannableString);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps cannot close the dialog, so OK is the only way forward.
        setCancelable(false);

        return v;
    }

    @Override
    public void onClick(View v) {
        // The cast requires the dialog to be hosted by ActivityLoad.
        setShow();
        ((ActivityLoad) getActivity()).startLoad();
        dismiss();
    }

    public static boolean isShow(Activity activity) {
        return activity.getSharedPreferences("", Context.MODE_PRIVATE).getBoolean(GDPR, true);
    }

    private void setShow() {
        SharedPreferences pref = getActivity().getSharedPreferences("", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(GDPR, false);
        // apply writes asynchronously, but the in-memory preferences already return false to later
        // reads.
        editor.apply();
    }

}
