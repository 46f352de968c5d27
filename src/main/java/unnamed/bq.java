/*
 * Declares an abstract class whose a() always returns false, plus a nested generic interface with
 * three overloaded a methods over support-library Loader.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.content.Loader;

public abstract class bq {
    public interface a<D> {
        Loader<D> a(int id, Bundle args);

        void a(Loader<D> loader, D data);

        void a(Loader<D> loader);
    }

	public boolean a() {
		return false;
	}
}
