package unnamed;

public class RectListFactory {
    /** The value a finished state resumes with. */
    public static Object resultOf(Object state) {
        return state;
    }
}
