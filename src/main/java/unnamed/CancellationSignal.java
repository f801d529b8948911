package unnamed;

public class CancellationSignal {
}
