// Stand-in for AdMob's ad request: it carries nothing here.
package unnamed;

public final class AdLoadRequest {
    public static final class Builder {
        public AdLoadRequest build() {
            return new AdLoadRequest();
        }
    }
}
