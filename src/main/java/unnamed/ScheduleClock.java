package unnamed;

public class ScheduleClock {
}
