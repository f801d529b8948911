package unnamed;

public class VideoCompletionListener {
}
