// Stand-in for AdMob's banner size, in dp.
package unnamed;

public final class BannerSize {
    public static final BannerSize BANNER = new BannerSize(320, 50);
    public final int width, height;

    private BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
