package unnamed;

public interface ViewAnimationListener {
}
