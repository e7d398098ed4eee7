// Stand-in for AdColony's full-screen video playback.
package unnamed;

import android.view.View;
import android.widget.VideoView;

public class VideoPlayback {
    public boolean paused, completed;
    public VideoView player;
    public View overlayView;

    public void pause() {
        player.pause();
    }
}
