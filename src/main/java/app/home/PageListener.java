package app.home;

/**
 * Told by ViewPagerLayoutManager which page left the screen and in which direction.
 */
public interface PageListener {
    void onPageSelected(boolean isNext, int position);
}
