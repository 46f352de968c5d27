/*
 * Wraps a FragmentHost and relays fragment lifecycle, state saving, menu, loader and dump calls to
 * it, adding no checks or state of its own. Most methods forward to the host's fragmentManager
 * field; getFragmentManager, getLoaderManager, the loader methods and dumpState go to the host
 * itself. Nothing is reordered or buffered here, so the fragment manager sees dispatch calls in
 * exactly the order callers make them, and callers own the lifecycle sequence.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class FragmentController {
    /**
     * The only state. It is fixed at construction, and its fragmentManager field is read on every
     * call rather than cached here.
     */
    private final FragmentHost<?> host;

    /**
     * This is the only way to build a controller, because the constructor is private; a null host
     * is stored as is and fails on first use.
     */
    public static final FragmentController of(FragmentHost<?> host) {
        return new FragmentController(host);
    }

    private FragmentController(FragmentHost<?> host) {
        this.host = host;
    }

    /**
     * Goes through the host's getter, while the other fragment-manager calls read the host's
     * fragmentManager field directly.
     */
    public FragmentManagerCompat getFragmentManager() {
        return this.host.getFragmentManager();
    }

    public LoaderManager getLoaderManager() {
        return this.host.getLoaderManager();
    }

    @Nullable
    public Fragment findFragmentByWho(String who) {
        return this.host.fragmentManager.findFragmentByWho(who);
    }

    public void attachFragment(Fragment fragment) {
        // The host is passed in both of the first two argument slots.
        this.host.fragmentManager.attachFragment(this.host, this.host, fragment);
    }

    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return this.host.fragmentManager.onCreateView(parent, name, context, attrs);
    }

    public void noteStateNotSaved() {
        this.host.fragmentManager.noteStateNotSaved();
    }

    /**
     * Returns what the fragment manager produces unchanged; restoreAllState takes a Parcelable and
     * a FragmentNonConfig of the types this method and retainNonConfig return.
     */
    public Parcelable saveAllState() {
        return this.host.fragmentManager.saveAllState();
    }

    public void restoreAllState(Parcelable state, FragmentNonConfig nonConfig) {
        this.host.fragmentManager.restoreAllState(state, nonConfig);
    }

    public FragmentNonConfig retainNonConfig() {
        return this.host.fragmentManager.retainNonConfig();
    }

    public void dispatchCreate() {
        this.host.fragmentManager.dispatchCreate();
    }

    public void dispatchActivityCreated() {
        this.host.fragmentManager.dispatchActivityCreated();
    }

    public void dispatchStart() {
        this.host.fragmentManager.dispatchStart();
    }

    public void dispatchResume() {
        this.host.fragmentManager.dispatchResume();
    }

    public void dispatchPause() {
        this.host.fragmentManager.dispatchPause();
    }

    public void dispatchStop() {
        this.host.fragmentManager.dispatchStop();
    }

    /**
     * Forwarded separately from dispatchStop; the controller never calls one from the other.
     */
    public void dispatchReallyStop() {
        this.host.fragmentManager.dispatchReallyStop();
    }

    public void dispatchDestroy() {
        this.host.fragmentManager.dispatchDestroy();
    }

    public void dispatchMultiWindowMode(boolean isInMultiWindowMode) {
        this.host.fragmentManager.dispatchMultiWindowMode(isInMultiWindowMode);
    }

    public void dispatchPictureInPictureMode(boolean isInPictureInPictureMode) {
        this.host.fragmentManager.dispatchPictureInPictureMode(isInPictureInPictureMode);
    }

    public void dispatchConfigurationChanged(Configuration newConfig) {
        this.host.fragmentManager.dispatchConfigurationChanged(newConfig);
    }

    public void dispatchSystemCallback() {
        this.host.fragmentManager.dispatchSystemCallback();
    }

    /**
     * The boolean results of this and the other menu dispatchers come straight from the fragment
     * manager.
     */
    public boolean dispatchCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        return this.host.fragmentManager.dispatchCreateOptionsMenu(menu, menuInflater);
    }

    public boolean dispatchPrepareOptionsMenu(Menu menu) {
        return this.host.fragmentManager.dispatchPrepareOptionsMenu(menu);
    }

    public boolean dispatchOptionsItemSelected(MenuItem item) {
        return this.host.fragmentManager.dispatchOptionsItemSelected(item);
    }

    public boolean dispatchContextItemSelected(MenuItem item) {
        return this.host.fragmentManager.dispatchContextItemSelected(item);
    }

    public void dispatchOptionsMenuClosed(Menu menu) {
        this.host.fragmentManager.dispatchOptionsMenuClosed(menu);
    }

    /**
     * Returns the fragment manager's result unchanged.
     */
    public boolean execPendingActions() {
        return this.host.fragmentManager.execPendingActions();
    }

    /**
     * Loader lifecycle calls go to the host, not to its fragment manager.
     */
    public void startLoaders() {
        this.host.startLoaders();
    }

    public void setLoadersRetained(boolean retained) {
        this.host.setLoadersRetained(retained);
    }

    public void stopLoaders() {
        this.host.stopLoaders();
    }

    public void retireLoaders() {
        this.host.retireLoaders();
    }

    /**
     * getAllLoaderManagers and restoreLoaderManagers exchange the same LimitedMap type keyed by
     * String, so a map obtained here can be handed back to restoreLoaderManagers.
     */
    public LimitedMap<String, LoaderManager> getAllLoaderManagers() {
        return this.host.getAllLoaderManagers();
    }

    public void restoreLoaderManagers(LimitedMap<String, LoaderManager> loaderManagers) {
        this.host.restoreLoaderManagers(loaderManagers);
    }

    public void dumpState(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        this.host.dumpState(prefix, fd, writer, args);
    }

}
