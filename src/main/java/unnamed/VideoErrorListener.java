package unnamed;

public class VideoErrorListener {
}
