/*
 * Lists POOfficialNews in a RecyclerView that uses several row layouts. getItemViewType maps each
 * content row to a code, and onCreateViewHolder builds the matching holder for that code. Which
 * code a row gets depends on the constructor's type, the news pattern, and whether the news uid
 * matches the current POMember. bindItemView and the payload overload fill each holder. For the
 * timeline layouts, a row shows its time only at the top or when it is more than 300 time units
 * after the previous row. Header and footer rows stay with BaseAdapter2.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.List;

import mobi.albemex.seeu.home.widget.NewsOfficalRightImg;
import mobi.albemex.seeu.home.widget.NewsOfficalRightText;
import mobi.albemex.seeu.home.widget.NewsOfficalUnknow;
import mobi.albemex.seeu.po.POOfficialNews;
import mobi.albemex.seeu.widget.MyMessageItem;
import mobi.albemex.seeu.widget.OfficialNewsItem;
import mobi.albemex.seeu.widget.OfficialNewsNotImgItem;

import tv.privonex.base.po.POMember;

public class OfficialNewsAdapter extends BaseAdapter2 {
    /**
     * 0 selects the pattern-based layouts. Any other value makes every content row a MyMessageItem
     * (0x100).
     */
    int type;

    public OfficialNewsAdapter(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Custom holders are built only when there is no header. When getHeaderCount() is
        // non-zero, every view type goes to the base class at the end.
        if (getHeaderCount() == 0) {
            // Header and footer codes keep the base class's holders before the content switch
            // runs.
            if (viewType == ItemType.TYPE_HEADER.ordinal() || viewType == ItemType.TYPE_FOOTER.ordinal()) {
                return super.onCreateViewHolder(parent, viewType);
            }
            // Each case matches a code produced by getItemViewType for content rows.
            switch (viewType) {
                case 0x100:
                    return new MyMessageItem(parent.getContext(), parent);
                case 0x200:
                    return new OfficialNewsNotImgItem(parent.getContext(), parent);
                case 0x300:
                    return new OfficialNewsItem(parent.getContext(), parent);
                case 0x400:
                    return new NewsOfficalRightText(parent.getContext(), parent);
                case 0x500:
                    return new NewsOfficalRightImg(parent.getContext(), parent);
                case 0x10000:
                    return new NewsOfficalUnknow(parent.getContext(), parent);
                default:
                    // Codes not listed here leave the switch and reach the base-class return
                    // below.
                    super.onCreateViewHolder(parent, viewType);
                    break;
            }
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Content rows of type 0 are typed by pattern and by whether the news belongs to the current user.
     */
    @Override
    public int getItemViewType(int position) {
        // Example with type 0: pattern 0 gives 0x200, pattern 2 gives 0x300, and neither checks
        // the uid. Pattern 1 gives 0x400 only for the current member's own news, and pattern 3
        // gives 0x500 only for the current member's own news. Pattern 1 or 3 from another uid, or
        // any other pattern, gives 0x10000. Non-content rows keep the base type.
        return super.getItemViewType(position) == ItemType.TYPE_CONTENT.ordinal() ?
                type == 0 ?
                        (((POOfficialNews) getItem(position)).getPattern() == 0) ? 0x200 : (((POOfficialNews) getItem(position)).getPattern() == 1 && TextUtils.equals(POMember.getInstance().getUid(), ((POOfficialNews) getItem(position)).getUid()) ?
                                0x400 : ((POOfficialNews) getItem(position)).getPattern() == 2 ?
                                0x300 : ((POOfficialNews) getItem(position)).getPattern() == 3 && TextUtils.equals(POMember.getInstance().getUid(), ((POOfficialNews) getItem(position)).getUid()) ?
                                0x500 : 0x10000) :
                        0x100
                : super.getItemViewType(position);
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent) {
        // Returns no holder, because content holders here are created by view code in
        // onCreateViewHolder.
        return null;
    }

    @Override
    public void bindItemView(ItemViewHolder viewHolder, int position) {
        // The current item, used below to measure the time gap to the row before it.
        POOfficialNews news = (POOfficialNews) getItem(position);
        // Time rule: at position 0 the || short-circuits, so getItem(position - 1) is never read.
        // Otherwise the time shows when current minus previous exceeds 5 * 60 = 300. Example:
        // previous 1000 and current 1250 gives 250, so the time is hidden; current 1400 gives 400,
        // so it is shown. A negative gap never shows the time. A NewsOfficalUnknow holder gets no
        // data.
        if (viewHolder instanceof MyMessageItem) {
            ((MyMessageItem) viewHolder).bindData((POOfficialNews) getItem(position), position);
        } else if (viewHolder instanceof OfficialNewsItem) {
            ((OfficialNewsItem) viewHolder).bindData((POOfficialNews) getItem(position));
            ((OfficialNewsItem) viewHolder).setTopVisible(position == 0);
            ((OfficialNewsItem) viewHolder).setTimeVisible(position == 0 || news.getTime() - ((POOfficialNews) getItem(position - 1)).getTime() > 5 * 60);
        } else if (viewHolder instanceof OfficialNewsNotImgItem) {
            ((OfficialNewsNotImgItem) viewHolder).bindData((POOfficialNews) getItem(position));
            ((OfficialNewsNotImgItem) viewHolder).setTopVisible(position == 0);
            ((OfficialNewsNotImgItem) viewHolder).setTimeVisible(position == 0 || news.getTime() - ((POOfficialNews) getItem(position - 1)).getTime() > 5 * 60);
        } else if (viewHolder instanceof NewsOfficalRightText) {
            ((NewsOfficalRightText) viewHolder).bindNews((POOfficialNews) getItem(position));
            ((NewsOfficalRightText) viewHolder).setTopVisible(position == 0);
            ((NewsOfficalRightText) viewHolder).setTimeVisible(position == 0 || news.getTime() - ((POOfficialNews) getItem(position - 1)).getTime() > 5 * 60);
        } else if (viewHolder instanceof NewsOfficalRightImg) {
            ((NewsOfficalRightImg) viewHolder).bindNews((POOfficialNews) getItem(position));
            ((NewsOfficalRightImg) viewHolder).setTopVisible(position == 0);
            ((NewsOfficalRightImg) viewHolder).setTimeVisible(position == 0 || news.getTime() - ((POOfficialNews) getItem(position - 1)).getTime() > 5 * 60);
        } else if (viewHolder instanceof NewsOfficalUnknow) {

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Empty payloads take the base class's full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            POOfficialNews news = (POOfficialNews) getItem(position);
            // Non-empty payloads repeat the same per-holder binding and time rule as bindItemView.
            if (holder instanceof MyMessageItem) {
                ((MyMessageItem) holder).bindData((POOfficialNews) getItem(position), position);
            } else if (holder instanceof OfficialNewsItem) {
                ((OfficialNewsItem) holder).bindData((POOfficialNews) getItem(position));
                ((OfficialNewsItem) holder).setTopVisible(position == 0);
                ((OfficialNewsItem) holder).setTimeVisible(position == 0 || news.getTime() - ((POOfficialNews) getItem(position - 1)).getTime() > 5 * 60);
            } else if (holder instanceof OfficialNewsNotImgItem) {
                ((OfficialNewsNotImgItem) holder).bindData((POOfficialNews) getItem(position));
                ((OfficialNewsNotImgItem) holder).setTopVisible(position == 0);
                ((OfficialNewsNotImgItem) holder).setTimeVisible(position == 0 || news.getTime() - ((POOfficialNews) getItem(position - 1)).getTime() > 5 * 60);
            } else if (holder instanceof NewsOfficalRightText) {
                ((NewsOfficalRightText) holder).bindNews((POOfficialNews) getItem(position));
                ((NewsOfficalRightText) holder).setTopVisible(position == 0);
                ((NewsOfficalRightText) holder).setTimeVisible(position == 0 || news.getTime() - ((POOfficialNews) getItem(position - 1)).getTime() > 5 * 60);
            } else if (holder instanceof NewsOfficalRightImg) {
                ((NewsOfficalRightImg) holder).bindNews((POOfficialNews) getItem(position));
                ((NewsOfficalRightImg) holder).setTopVisible(position == 0);
                ((NewsOfficalRightImg) holder).setTimeVisible(position == 0 || news.getTime() - ((POOfficialNews) getItem(position - 1)).getTime() > 5 * 60);
            } else if (holder instanceof NewsOfficalUnknow) {

            }
        }

    }


}
