package unnamed;

public class ApiLevel30Controller {
}
