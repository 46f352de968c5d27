package mobi.albemex.seeu.home.widget;

import android.content.Context;
import android.view.ViewGroup;

import mobi.albemex.seeu.po.POWorksList;

/**
 * A works cell of the home page list (HomepageItemViewAdapter): the WorksDataItemView cell, bound
 * to one POWorksList.
 */
public class HomepageItemView extends WorksDataItemView {

    public HomepageItemView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public void bindWork(POWorksList work) {
        bindWorks(work);
    }
}
