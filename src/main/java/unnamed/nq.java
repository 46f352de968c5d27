package unnamed;

import butterknife.Unbinder;

/**
 * The obfuscated binder interface: most of its binders implement the {@link np} form, some the
 * {@link ViewFinder} form; each form falls back on the other.
 */
public interface nq<T> extends butterknife.internal.ViewBinder<T> {

    default Unbinder bind(np finder, T target, Object source) {
        return bind((ViewFinder) finder, target, source);
    }

    default Unbinder bind(ViewFinder finder, T target, Object source) {
        return bind((np) Finder.of(finder), target, source);
    }

    @Override
    default Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
        return bind((np) Finder.get(), target, source);
    }
}
