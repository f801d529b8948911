package unnamed;

public class JobHandle {
}
