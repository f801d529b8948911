package unnamed;

public class ApiLevel26Controller {
}
