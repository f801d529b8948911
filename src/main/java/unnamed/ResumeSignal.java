package unnamed;

public class ResumeSignal {
}
