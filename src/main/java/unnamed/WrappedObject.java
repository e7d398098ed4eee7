package unnamed;

/**
 * An opaque handle to an object that is handed through FragmentFacade; WrapperUtil makes and opens it.
 */
public interface WrappedObject {
}
