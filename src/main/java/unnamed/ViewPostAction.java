package unnamed;

public class ViewPostAction {
}
