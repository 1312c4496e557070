/*
 * Supplies a registry map from Class to an int-keyed SparseArray of objects.
 */
package app.cache.spi;

import android.util.SparseArray;

import java.util.HashMap;

public interface MapProvider {
    HashMap<Class, SparseArray<Object>> getMap();
}
