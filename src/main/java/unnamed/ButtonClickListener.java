package unnamed;

public class ButtonClickListener {
}
