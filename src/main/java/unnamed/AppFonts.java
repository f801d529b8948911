package unnamed;

public class AppFonts {
}
