package unnamed;

import android.os.Bundle;

/**
 * Loader callbacks interface; a() returns false in this base class.
 */
public abstract class bq {
    public interface a<D> {
        cv<D> a(int id, Bundle args);

        void a(cv<D> loader, D data);

        void a(cv<D> loader);
    }

	public boolean a() {
		return false;
	}
}
