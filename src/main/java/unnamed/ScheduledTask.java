package unnamed;

public abstract class ScheduledTask {
}
