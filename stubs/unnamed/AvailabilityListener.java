// Stand-in for AdColony's listener that hears when ads become available.
package unnamed;

public interface AvailabilityListener {
    void onAvailable();
}
