/*
 * Builds the four labelled on-screen buttons and keeps the container they go into and the
 * display's larger side. leftParams and rightParams anchor a button to a bottom corner with a
 * margin from that side. The activity sets each button's touch point and active flag, then calls
 * updateState, which redraws and reports each change of state to the engine once.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.ads.a;

import java.util.ArrayList;

/**
 * The game's on-screen controls. GameActivity adds the four buttons to the container on engine
 * message 6, removes them on 5, and routes touches to them itself.
 */
public final class ControlOverlay {
    public boolean visible = false;
    /**
     * The buttons currently in the container: four while shown, empty after message 5.
     */
    public final ArrayList<TouchButton> buttons = new ArrayList<>();
    public final FrameLayout container;
    /** The display's larger side in px. */
    public final int screenSize;
    public final TouchButton leftButton, rightButton, primaryButton, secondaryButton;

    public ControlOverlay(Context context, FrameLayout container) {
        this.container = container;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Taking the maximum gives the same value in either orientation: 800x480 and 480x800 both
        // give 800.
        this.screenSize = Math.max(dm.widthPixels, dm.heightPixels);
        this.leftButton = new TouchButton(context, "Left");
        this.rightButton = new TouchButton(context, "Right");
        this.primaryButton = new TouchButton(context, "A");
        this.secondaryButton = new TouchButton(context, "B");
    }

    /** A width x height button at the bottom, x px from the left edge. */
    public static FrameLayout.LayoutParams leftParams(int width, int height, int x) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM | Gravity.LEFT);
        params.leftMargin = x;
        return params;
    }

    /** A width x height button at the bottom, x px from the right edge. */
    public static FrameLayout.LayoutParams rightParams(int width, int height, int x) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM | Gravity.RIGHT);
        params.rightMargin = x;
        return params;
    }

    /**
     * A plain View that takes no touches itself, so they reach the activity. It shows whether it
     * is pressed, and tells the engine of a press or release with the codes of a touch.
     */
    public static final class TouchButton extends View {
        public int touchX, touchY;
        /** The pointer that holds this button, or -1. */
        public int pointerId = -1;
        private final String label;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * reported is the state last sent to the engine; both flags start false, so the first
         * change sent is always a press.
         */
        private boolean active, reported;

        TouchButton(Context context, String label) {
            super(context);
            this.label = label;
            paint.setTextAlign(Paint.Align.CENTER);
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        /** Redraws, and tells the engine when the state differs from what it was last told. */
        public void updateState() {
            if (active != reported) {
                reported = active;
                // Press is sent as 1 and release as 2, with the last touch coordinates, the same
                // codes a plain down and up use.
                a.K(active ? 1 : 2, touchX, touchY);
            }
            // Redraws even when nothing was sent, so the colour follows active.
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth(), h = getHeight();
            paint.setColor(active ? 0xFFFFB300 : 0xFF37474F);
            // The radius is half the shorter side, so the circle fits inside a non-square button.
            canvas.drawCircle(w / 2, h / 2, Math.min(w, h) / 2, paint);
            paint.setColor(active ? Color.BLACK : Color.WHITE);
            paint.setTextSize(h / 4);
            // The baseline sits 0.35 text sizes below the middle so the label looks centred; e.g.
            // h=100 gives text size 25 and baseline 58.75.
            canvas.drawText(label, w / 2, (h + paint.getTextSize() * 0.7f) / 2, paint);
        }
    }
}
