package unnamed;

public interface KClassLike {
}
