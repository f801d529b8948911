package unnamed;

public class VideoPreparedListener {
}
