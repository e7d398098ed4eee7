// Stand-in for the analytics service's online config listener.
package unnamed;

public interface ConfigListener {
    void onDataReceived();
}
