package unnamed;

public class WorkSchedule {
}
