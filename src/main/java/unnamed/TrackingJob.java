package unnamed;

public class TrackingJob {
}
