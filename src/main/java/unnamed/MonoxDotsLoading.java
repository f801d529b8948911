package unnamed;

public class MonoxDotsLoading {
}
