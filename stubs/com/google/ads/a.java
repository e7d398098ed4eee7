// Stand-in for the game engine: keeps and paints the frame buffer and records what it is told.
package com.google.ads;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import philip.morelbay.GameActivity;

public class a {
    /** Every call the engine got, one line each, for tests and the start to read. */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    public static Bitmap buffer;

    public static void H(int sdk, int width, int height, Bitmap buffer, a engine) {
        a.buffer = buffer;
        buffer.eraseColor(0xFF2E7D32);
        record("H(" + sdk + ", " + width + ", " + height + ")");
    }

    public static void K(int event, int x, int y) {
        record("K(" + event + ", " + x + ", " + y + ")");
        // A game hides its on-screen controls while paused (5) and shows them on resume (6).
        if (event == 5 || event == 6) GameActivity.messageHandler.sendEmptyMessage(event);
    }

    public static void L() {
        record("L()");
    }

    private static void record(String call) {
        calls.add(call);
        Log.d("Engine", call);
    }
}
