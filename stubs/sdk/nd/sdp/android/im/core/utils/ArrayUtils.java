package nd.sdp.android.im.core.utils;

import java.util.Collection;

/** Stand-in for the IM SDK's collection helper. */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
