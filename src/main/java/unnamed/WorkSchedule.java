package unnamed;

/** A periodic job's interval, flex window and constraints. */
public class WorkSchedule {
    public long intervalMillis;
    public long flexMillis;
    public WorkConstraints constraints;
}
