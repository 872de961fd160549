/*
 * A ProgressBar that animates itself from 0 to 100 over a given number of milliseconds, then calls
 * back a single listener so the caller learns when the stage ends.
 */
package nova.mcpe.waterpark;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ViewProgressBar extends ProgressBar {

    public interface ViewProgressBarListener {
        void onViewProgressBarFinish();
    }

    /**
     * Only one listener is kept; setting another replaces it, and null turns the callback off.
     */
    private ViewProgressBarListener listener;

    public ViewProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewProgressBarListener(ViewProgressBarListener listener) {
        this.listener = listener;
    }

    // fills the bar over duration milliseconds, then tells the listener
    public void start(int duration) {
        // The max is fixed at 100 so the animated values map directly to percent.
        setMax(100);
        // The property name "progress" makes ObjectAnimator call setProgress on every frame.
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "progress", 0, 100).setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after a cancel, so the listener hears about a
                // cancelled stage as well.
                if (listener != null) listener.onViewProgressBarFinish();
            }
        });
        animator.start();
    }

}
