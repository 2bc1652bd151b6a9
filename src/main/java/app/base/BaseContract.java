package app.base;

/**
 * Common parent of the presenter and contract interfaces; it declares nothing.
 */
public interface BaseContract {
}
