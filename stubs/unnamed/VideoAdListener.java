// Stand-in for AdColony's video ad listener.
package unnamed;

public interface VideoAdListener {
    void onAdFinished();
}
