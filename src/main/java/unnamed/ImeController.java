package unnamed;

public class ImeController {
}
