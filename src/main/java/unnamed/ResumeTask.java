package unnamed;

public class ResumeTask {
}
