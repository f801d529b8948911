package unnamed;

/** Receives the three stages of a view's show or hide animation. */
public interface ViewAnimationListener {
    void onFinished();

    void cancelFinish();

    void showAnimation();
}
