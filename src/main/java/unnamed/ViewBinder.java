package unnamed;

import butterknife.Unbinder;

/**
 * What a generated {@code $$ViewBinder} implements. {@code butterknife.ButterKnife.bind} loads
 * {@code <target class>$$ViewBinder} and calls the butterknife form of bind; that form hands the
 * binder the shared {@link Finder}. A binder implements either the ViewFinder form or the Finder form.
 */
public interface ViewBinder<T> extends butterknife.internal.ViewBinder<T> {

    /**
     * A binder must override one of these two forms. Each default calls the other, so with neither
     * overridden the calls recurse until the stack overflows.
     */
    default Unbinder bind(ViewFinder finder, T target, Object source) {
        return bind(Finder.of(finder), target, source);
    }

    default Unbinder bind(Finder finder, T target, Object source) {
        return bind((ViewFinder) finder, target, source);
    }

    @Override
    default Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
        // The butterknife finder passed in is ignored, and the shared Finder.get() is used
        // instead.
        return bind(Finder.get(), target, source);
    }
}
