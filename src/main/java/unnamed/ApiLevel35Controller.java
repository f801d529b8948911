package unnamed;

public class ApiLevel35Controller {
}
