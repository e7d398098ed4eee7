/*
 * Boxes any object in a private Handle and reads it back by cast.
 */
package unnamed;

/**
 * Hands an object through as a WrappedObject and back.
 */
public final class WrapperUtil {

    private WrapperUtil() {
    }

    public static WrappedObject wrap(Object object) {
        return new Handle(object);
    }

    public static Object unwrap(WrappedObject wrapped) {
        // A WrappedObject not made by wrap fails this cast with ClassCastException.
        return ((Handle) wrapped).object;
    }

    private static final class Handle implements WrappedObject {
        final Object object;

        Handle(Object object) {
            this.object = object;
        }
    }
}
