/*
 * Lets the user pick tags from two label catalogs shown in two grids, either to describe
 * themselves (any type but 3) or to choose liked types (type 3), and saves the choice through
 * MemberInfoPresenter. initHeadView reads the type and wires the save button. initBaseView splits
 * the shared POLabelList into catalog 1 and catalog 2, gives each grid a LeaberAdapter and
 * preloads current selections from POMember. The adapters get this activity as their
 * LabelCallback, and bindLabel and bindSelectedLabel keep the selection state that the save click
 * turns into request parameters. onMemberUpdated stores the returned tags in POMember and closes
 * the screen on success.
 */
package mobi.albemex.seeu.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.personal.ui.adapter.LeaberAdapter;
import mobi.albemex.seeu.po.POLabel;
import mobi.albemex.seeu.po.POLabelList;
import mobi.albemex.seeu.widget.MyGridView;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.LabelCallback;
import unnamed.MemberInfoPresenter;
import unnamed.ToastUtil;

public class LeaberActivity extends BaseFragmentActivity implements LabelCallback {
    @BindView(R.id.label_activity_grid)
    MyGridView addDataTwolike;
    @BindView(R.id.label_appearance_grid)
    MyGridView labelAppearanceGrid;
    MemberInfoPresenter tagSubmitter;
    LeaberAdapter catalogOneAdapter;
    LeaberAdapter catalogTwoAdapter;
    List<String> likeTagIds = new ArrayList<>();//我的喜欢的标签列表的ids
    /**
     * Id of the last catalog-1 label reported through bindSelectedLabel, with the next field
     * holding the catalog-2 id; both stay 0 until a label is reported, so saving untouched sends
     * "0,0".
     */
    int selectedOneId;
    int selectedTwoId;
    /**
     * Names, not ids, of the labels chosen in liked-types mode. The same list object is handed to
     * both adapters, so a change made through either grid shows in both.
     */
    List<String> selectedTagNames = new ArrayList<>();
    int tagType;// type=3喜欢的类型

    /**
     * Puts type into the extras bundle under "type", the key initHeadView reads back. Passing 3
     * opens the liked-types mode; any other value opens self-description.
     */
    public static Intent createIntent(Context mContext, int type) {
        Intent intent = new Intent(mContext, LeaberActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.label_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Toggles the label's name, compared as String.valueOf(getName()), in selectedTagNames with a
     * cap of five. With five names held, a new sixth name only shows a toast and nothing changes,
     * while a name already held is removed even at the cap. Both adapters are then reassigned the
     * shared list and redrawn.
     */
    @Override
    public void bindLabel(TextView tv, POLabel label) {
        if (!selectedTagNames.contains(String.valueOf(label.getName()))) {
            if (selectedTagNames.size() >= 5) {
                ToastUtil.show("最多只能选择5个标签");
                return;
            }
            selectedTagNames.add(String.valueOf(label.getName()));
        } else {
            selectedTagNames.remove(String.valueOf(label.getName()));
        }
        catalogOneAdapter.selectedNames = selectedTagNames;
        catalogTwoAdapter.selectedNames = selectedTagNames;
        catalogOneAdapter.notifyDataSetChanged();
        catalogTwoAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps only the id of a catalog-1 or catalog-2 label, each call overwriting the earlier id of
     * that catalog; labels of other catalogs are ignored. These ids are what the save button sends
     * in self-description mode.
     */
    @Override
    public void bindSelectedLabel(TextView tv, POLabel label) {
        if (label.getCatalog() == 1) {
            selectedOneId = label.getId();
        }
        if (label.getCatalog() == 2) {
            selectedTwoId = label.getId();
        }
    }

    @Override
    protected void initBaseView() {
        super.initBaseView();
        initCommonWindow();
        tagSubmitter = new MemberInfoPresenter(this);
        // tagType is assigned only in initHeadView, so these adapters and the branch below see
        // whatever value it holds when this method runs.
        catalogOneAdapter = new LeaberAdapter(this, this, tagType);
        catalogTwoAdapter = new LeaberAdapter(this, this, tagType);
        List<POLabel> labelsOneList = new ArrayList<>();
        List<POLabel> labelsTwoList = new ArrayList<>();
        //两种数据分别加载数据
        int labelCount = POLabelList.getInstance().getListData() != null && POLabelList.getInstance().getListData().getList() != null ? POLabelList.getInstance().getListData().getList().size() : 0;
        // A label whose catalog is neither 1 nor 2 goes to neither grid.
        for (int i = 0; i < labelCount; i++) {
            if (POLabelList.getInstance().getListData().getList().get(i).getCatalog() == 1) {
                labelsOneList.add(POLabelList.getInstance().getListData().getList().get(i));
            }
            if (POLabelList.getInstance().getListData().getList().get(i).getCatalog() == 2) {
                labelsTwoList.add(POLabelList.getInstance().getListData().getList().get(i));
            }
        }
        catalogOneAdapter.labels = labelsOneList;
        catalogTwoAdapter.labels = labelsTwoList;
        if (tagType != 3) {
            // With no existing tags nothing is preselected, and the grids still get adapters below.
            if (POMember.getInstance().getMe_tags() != null) {
            // When several of the member's tags share a catalog, the later one overwrites
            // selectedName, so each adapter preselects at most one name.
            for (int j = 0; j < POMember.getInstance().getMe_tags().size(); j++) {
                if (POMember.getInstance().getMe_tags().get(j).getCatalog() == 1) {
                    catalogOneAdapter.selectedName = POMember.getInstance().getMe_tags().get(j).getName();
                }
                if (POMember.getInstance().getMe_tags().get(j).getCatalog() == 2) {
                    catalogTwoAdapter.selectedName = POMember.getInstance().getMe_tags().get(j).getName();
                }
            }
            }
        } else {
            if (POMember.getInstance().getLike_tags() != null) {
            // Like the label count above, this checks getListData() for null first.
            if (POLabelList.getInstance().getListData() == null || POLabelList.getInstance().getListData().getList() == null) {
                // Returning here skips the setAdapter calls at the end, so both grids are left
                // without adapters.
                return;
            }
            // The names are joined with trailing commas and split again. For tags A and B this
            // builds "A,B,", and split yields [A, B] because String.split drops trailing empty
            // strings.
            String likeString = "";
            for (int j = 0; j < POMember.getInstance().getLike_tags().size(); j++) {
                likeString = likeString + POMember.getInstance().getLike_tags().get(j).getName() + ",";
            }
            if (likeString.length() > 0) {
                String[] likes = likeString.split(",");
                for (int j = 0; j < likes.length; j++) {
                    selectedTagNames.add(likes[j]);
                }
            }
            }
            // In liked-types mode both adapters share selectedTagNames, the same list that
            // bindLabel edits later.
            catalogOneAdapter.selectedNames = selectedTagNames;
            catalogTwoAdapter.selectedNames = selectedTagNames;
        }
        addDataTwolike.setAdapter(catalogOneAdapter);
        labelAppearanceGrid.setAdapter(catalogTwoAdapter);
    }

    @Override
    protected void initHeadView() {
        super.initHeadView();
        // Requires extras on the intent, as createIntent provides; without any extras getExtras()
        // returns null.
        tagType = getIntent().getExtras().getInt("type");
        if (tagType == 3) {
            mHeadView.setTitle("我喜欢的类型");
        } else {
            mHeadView.setTitle("编辑资料");
        }
        mHeadView.setLeftButton(R.drawable.back_black);
        mHeadView.setRightButton(getString(R.string.save), -2, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> params = new HashMap<>();
                if (tagType != 3) {
                    // Self-description mode sends the two catalog ids as "one,two", e.g. ids 12
                    // and 30 give "12,30".
                    params.put("tags_me", String.format("%s,%s", selectedOneId, selectedTwoId));
                } else {
                    // Liked-types mode needs at least one selected name; otherwise it shows a
                    // toast and sends no request.
                    if (selectedTagNames.size() < 1) {
                        ToastUtil.show(getString(R.string.like_label));
                        return;
                    }
                    // Names are mapped back to ids by scanning the full label list. Every label
                    // whose name is held adds its id, and a held name with no matching label adds
                    // nothing.
                    likeTagIds.clear();
                    for (int i = 0; i < POLabelList.getInstance().getListData().getList().size(); i++) {
                        if (selectedTagNames.contains(POLabelList.getInstance().getListData().getList().get(i).getName()))
                            likeTagIds.add(String.valueOf(POLabelList.getInstance().getListData().getList().get(i).getId()));
                    }
                    String likeStr = "";
                    for (int j = 0; j < likeTagIds.size(); j++) {
                        likeStr = likeStr + likeTagIds.get(j) + ",";
                    }

                    // If no held name matched a label, there is nothing to send and the click does
                    // nothing.
                    if (likeStr.length() < 1) {
                        return;
                    }
                    // Strips the trailing comma: ids 4 and 9 build "4,9," and then become "4,9".
                    likeStr = likeStr.substring(0, likeStr.length() - 1);
                    params.put("tags_like", likeStr);
                }
                // The outcome of this request is handled in onMemberUpdated.
                tagSubmitter.fetchMember(params);
            }
        }, R.color.color_42a5ff);
    }

    @Override
    public void onMemberUpdated(boolean success, String tips, POMember account) {
        // Results that arrive after the screen is gone are dropped.
        if (!isContextAlive()) {
            return;
        }
        // The mode decides which tag list of the returned account is stored. On failure the screen
        // stays open and shows tips.
        if (success) {
            if (tagType != 3) {
                POMember.fixMyLeaber(account.getMe_tags());
            } else {
                POMember.fixLikeLeaber(account.getLike_tags());
            }
            finish();
        } else {
            ToastUtil.show(tips);
        }
    }
}
