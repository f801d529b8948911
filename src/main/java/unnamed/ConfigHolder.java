package unnamed;

/** The view that receives content committed by an input method. */
public interface ConfigHolder {
}
