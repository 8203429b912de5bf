package ad.core.manager;

/** A pair of ints, here a screen size: first the width, second the height. */
public class AdInfo {
    private final int first;
    private final int second;

    public AdInfo(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public int getScreenWidth() {
        return first;
    }

    public int getScreenHeight() {
        return second;
    }

    public int screenMode() {
        return first;
    }
}
