package unnamed;

public class ResumeAction {
}
