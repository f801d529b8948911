package unnamed;

public class Interceptor {
}
