package unnamed;

public class HideEndAction {
}
