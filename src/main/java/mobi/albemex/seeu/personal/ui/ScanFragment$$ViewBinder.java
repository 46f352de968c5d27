/*
 * Binds the scanner fragment's viewfinder, camera preview surface and alternate viewfinder view by
 * resource id, and clears them again. bind casts the untyped target for createBinding. The Binding
 * keeps that target until unbind nulls the three fields and its own reference.
 */
package mobi.albemex.seeu.personal.ui;

import android.view.SurfaceView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.zxing.view.ViewfinderNoView;
import mobi.albemex.seeu.zxing.view.ViewfinderView;

import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class ScanFragment$$ViewBinder<T extends ScanFragment> implements ViewBinder {

    public static class Binding<T extends ScanFragment> implements Unbinder {
        protected T target;

        protected Binding(T target, ViewFinder finder, Object source) {
            this.target = target;
            target.viewfinderView = finder.findViewAsType(source, R.id.viewfinder_view, "field 'viewfinderView'", ViewfinderView.class);
            target.previewView = finder.findViewAsType(source, R.id.preview_view, "field 'previewView'", SurfaceView.class);
            target.viewfinderNoView = finder.findViewAsType(source, R.id.viewfinderno_view, "field 'viewfinderNoView'", ViewfinderNoView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Calling unbind twice throws, since the first call clears target.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.viewfinderView = null;
            target.previewView = null;
            target.viewfinderNoView = null;
            this.target = null;
        }
    }

    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        return createBinding(finder, (T) target, source);
    }

    public Unbinder createBinding(ViewFinder finder, T target, Object source) {
        return new Binding<>(target, finder, source);
    }
}
