/*
 * Holds static filter tables as arrays that run in parallel by index, and builds list models from
 * them: filter rows for FilterAdapter, bottom-bar beans, and music rows from server records. The
 * length of filterNames drives both filter builders, so each other array they read at the same
 * index must have at least as many entries.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.MeetApplication;
import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.PORecorderMusic;
import mobi.albemex.seeu.recorder.newrecord.bean.RecordBottomBean;

public class FilterData {

    /**
     * Display names; their count sets how many items createFilterItems and createRecordBeans
     * produce.
     */
    public static String[] filterNames = new String[]{
            "切尔西",
            "拍立得",
            "拿铁",
            "冷色",
            "暖色",
            "洗白白",
            "小清新",
            "小红唇",
            "暖暖",
            "守望者"
    };

    /**
     * Resource ids read at the same index as filterNames; an array shorter than filterNames would
     * throw ArrayIndexOutOfBoundsException in both builders.
     */
    public static Integer[] filterIcons = new Integer[]{
            R.drawable.filter_blue,
            R.drawable.filter_blue,
            R.drawable.filter_blue,
            R.drawable.filter_blue,
            R.drawable.filter_blue,
            R.drawable.filter_blue,
            R.drawable.filter_blue,
            R.drawable.filter_blue,
            R.drawable.filter_blue,
            R.drawable.filter_blue,
            R.drawable.filter_blue
    };

    public static String[] filterTags = new String[]{
            "fade",
            "sweet",
            "my dream",
            "小清新",
            "自然色",
            "小甜甜",
            "甜甜圈",
            "小树林",
            "复古色",
            "小红唇",
            "冰激凌",
            "粉恋人"
    };

    public static String[] filterImageUrls = {
            "http://images.media.example/9420.jpg",
            "http://images.media.example/anyoneofus.jpg",
            "http://images.media.example/cyb.jpg",
            "http://images.media.example/9420.jpg",
            "http://images.media.example/anyoneofus.jpg",
            "http://images.media.example/cyb.jpg",
            "http://images.media.example/9420.jpg",
            "http://images.media.example/anyoneofus.jpg",
            "http://images.media.example/cyb.jpg",
            "http://images.media.example/9420.jpg",
            "http://images.media.example/anyoneofus.jpg",
            "http://images.media.example/cyb.jpg"
    };

    public static String[] filterMusicUrls = {
            "https://tj-yun-ftn.weiyun.com/ftn_handler/FILE_TOKEN/anyoneofus.mp3",
            "http://images.media.example/discoinferno.mov",
            "http://images.media.example/bilibilixshanghai.mov",
            "http://images.media.example/discoinferno.mov",
            "http://images.media.example/9420.mov",
            "http://images.media.example/discoinferno.mov",
            "http://images.media.example/9420.mov",
            "http://images.media.example/anyoneofus.mov",
            "http://images.media.example/9420.mov",
            "http://images.media.example/anyoneofus.mov",
            "http://images.media.example/9420.mov",
            "http://images.media.example/anyoneofus.mov"
    };

    /**
     * Loads each drawable through the application context, so that context must exist before this
     * runs. All items start unselected.
     */
    public static List<FilterAdapter.FilterItem> createFilterItems(){
        List<FilterAdapter.FilterItem> items = new ArrayList<>();
        for (int i = 0; i < filterNames.length; i++) {
            final Drawable drawable = MeetApplication.getAppContext().getResources().getDrawable(filterIcons[i]);
            String name = filterNames[i];
            final FilterAdapter.FilterItem filterItem = new FilterAdapter.FilterItem(drawable, name);
            items.add(filterItem);
        }
        return items;
    }

    /**
     * Uses the same names and icons as createFilterItems but keeps the raw resource id, so no
     * drawable is loaded here.
     */
    public static List<RecordBottomBean> createRecordBeans(){
        List<RecordBottomBean> recordBeans = new ArrayList<>();
        for (int i = 0; i < filterNames.length; i++) {
            RecordBottomBean bean = new RecordBottomBean();
            bean.name = filterNames[i];
            bean.drawableId = filterIcons[i];
            recordBeans.add(bean);
        }
        return recordBeans;
    }

    /**
     * Converts the server music records one by one, in order, keeping icon, name and source
     * address. An empty list gives an empty result, and a null list throws NullPointerException.
     */
    public static List<MusicAdapter.MusicItem> createMusicItems(List<PORecorderMusic> poRecorderMusics){
        List<MusicAdapter.MusicItem> musicItems = new ArrayList<>();
        for (int i = 0; i < poRecorderMusics.size(); i++) {
            PORecorderMusic poRecorderMusic = poRecorderMusics.get(i);
            String iconUrl = poRecorderMusic.getSource_icon();
            String title = poRecorderMusic.getSource_name();
            String url = poRecorderMusic.getSource_url();
            final MusicAdapter.MusicItem musicItem = new MusicAdapter.MusicItem(iconUrl, title, url);
            musicItems.add(musicItem);
        }
        return musicItems;
    }
}
