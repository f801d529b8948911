package unnamed;

public class SerialTaskQueue {
}
