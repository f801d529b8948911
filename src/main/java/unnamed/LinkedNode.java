package unnamed;

public abstract class LinkedNode {
}
