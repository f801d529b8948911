package unnamed;

public class TaskBlock {
}
