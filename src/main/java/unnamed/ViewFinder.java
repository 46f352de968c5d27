package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/**
 * Finds the views that a generated {@code $$ViewBinder} assigns to its target. The source is what
 * was handed to {@code ButterKnife.bind}: a View (a found view as source finds itself or its child),
 * an Activity or a Dialog. Required lookups throw when the view is missing, typed lookups throw when
 * the view has another type.
 */
public abstract class ViewFinder {

    /** The view with this id in the source, or null. */
    public View findOptionalView(Object source, int id) {
        if (source instanceof View) {
            return ((View) source).findViewById(id);
        }
        if (source instanceof Activity) {
            return ((Activity) source).findViewById(id);
        }
        if (source instanceof Dialog) {
            return ((Dialog) source).findViewById(id);
        }
        // Any source other than a View, Activity or Dialog is rejected here, null included, rather
        // than failing later.
        throw new IllegalArgumentException("Cannot find views in " + (source == null ? "null" : source.getClass().getName()));
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(Object source, int id, String who) {
        // There is no presence or type check here. The result may be null, and a wrong type only
        // fails where the caller assigns it.
        return (T) findOptionalView(source, id);
    }

    public <T> T findViewAsType(Object source, int id, String who, Class<T> cls) {
        View view = findOptionalView(source, id);
        // A missing view gives null; only a present view of another type throws.
        return view == null ? null : castView(view, id, who, cls);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findRequiredView(Object source, int id, String who) {
        View view = findOptionalView(source, id);
        if (view == null) {
            throw new IllegalStateException("Required view '" + getResourceEntryName(source, id) + "' with ID " + id
                    + " for " + who + " was not found. If this view is optional add '@Nullable' (fields) or '@Optional'"
                    + " (methods) annotation.");
        }
        return (T) view;
    }

    public <T> T findRequiredViewAsType(Object source, int id, String who, Class<T> cls) {
        // A missing view throws here, before the type is checked.
        View view = findRequiredView(source, id, who);
        return castView(view, id, who, cls);
    }

    @SuppressWarnings("unchecked")
    public <T> T castView(View view, int id, String who) {
        // The cast is unchecked, so a mismatch surfaces as a ClassCastException where the caller
        // uses the result.
        return (T) view;
    }

    public <T> T castView(View view, int id, String who, Class<T> cls) {
        try {
            return cls.cast(view);
        } catch (ClassCastException e) {
            // The view itself is the source here, so its own context resolves the name.
            throw new IllegalStateException("View '" + getResourceEntryName(view, id) + "' with ID " + id + " for " + who
                    + " was of the wrong type. See cause for more info.", e);
        }
    }

    /**
     * This gives the name for error messages. It is the resource entry name, or the bare id in
     * decimal when there is no context or the id is not a resource.
     */
    protected String getResourceEntryName(Object source, int id) {
        Context context = null;
        if (source instanceof View) {
            context = ((View) source).getContext();
        } else if (source instanceof Activity) {
            context = (Activity) source;
        } else if (source instanceof Dialog) {
            context = ((Dialog) source).getContext();
        }
        if (context != null) {
            try {
                return context.getResources().getResourceEntryName(id);
            } catch (Resources.NotFoundException ignored) {
                // fall through to the plain id
            }
        }
        return String.valueOf(id);
    }
}
