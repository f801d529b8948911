package unnamed;

public class OverflowMenuPresenter {
}
