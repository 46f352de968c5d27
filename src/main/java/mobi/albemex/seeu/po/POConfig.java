/*
 * Holds the server's app configuration and keeps one shared instance. getInstance lazily reads the
 * stored JSON with Gson, and rereads it whenever PreferenceStore.getInstance returns a different
 * store than the one last used. If nothing is stored or parsing fails, it returns an empty config
 * whose ok stays false. save marks a config ok, makes it current and writes its JSON. The lookup
 * helpers scan their lists in order and return the first match, or null or false.
 */
package mobi.albemex.seeu.po;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

import unnamed.PreferenceStore;

/**
 * The app configuration the server sends on the "config" path. The last one received is kept as
 * JSON in PreferenceStore under "POConfig"; isOk tells whether such a server config is at hand.
 */
public class POConfig implements Serializable {

    private static final String STORE_KEY = "POConfig";

    /**
     * Never null once getInstance has returned; it is replaced only inside the class-locked
     * getInstance and save.
     */
    private static POConfig instance;
    /**
     * The store the instance was read from; a new store (the app started again) is read anew.
     */
    private static PreferenceStore loadedFrom;

    /**
     * True when this config came from the server (now or stored from an earlier run).
     */
    private transient boolean ok;

    /**
     * The field names double as JSON keys for Gson, both from the server and in the stored copy,
     * so renaming one drops its value from both sources.
     */
    private int show_ad;
    private List<StartAdvertisement> startAdvertisement;
    private StartAdvertisement floatAdvertisement;
    private StartAdvertisement worksBanner;
    private StartAdvertisement userInfoBanner;
    private List<POCarItem> cars;
    private List<PayConfigBean> payConfig;
    private List<ExchangeConfigBean> exchangeConfig;
    private List<VipConfigsBeen> vipConfigs;
    private int payRate;
    private double extractRate;
    private int weixinpay;
    private int alipay;
    private int cdnType;
    private String aliyun_endpoint;
    private String aliyun_bucketname;
    private String shareUrl;
    private String privacy_page;
    private String service_page;
    private String contact_page;
    private String shop_page;
    private String vipUrl;
    private String pointsURL;
    private String androidTaskUrl;
    private String AR_goldCoinURL;
    private String AR_activityHomeURL;
    private int openARGame;
    /**
     * Integer flags such as this one mean "on" only when equal to 1; see isForceBindPhone and
     * isOPenARGame.
     */
    private int forceBindPhone;
    private List<ActivityBean> activityList;
    private String default_prifile_img;
    private int followLimit;
    private int vipFollowLimit;
    private String official_user_id;
    private String defaultCommentContent;
    private List<POGiftInfo> gifts;
    private List<String> sensitiveWords;
    private List<String> titleList;
    private List<String> shareTitle;
    private List<String> shareWx;
    private List<String> shareWxPyq;
    private List<String> shareWeibo;
    private List<String> shareQq;
    private String shareMsgTitle;
    private String shareMsgDesc;
    private int show_exchange;
    private int width;
    private int height;
    private int bitrate;

    public static synchronized POConfig getInstance() {
        PreferenceStore store = PreferenceStore.getInstance();
        // A reload happens on the first call or when a non-null store differs from loadedFrom. A
        // null store keeps any existing instance.
        if (instance == null || (store != null && store != loadedFrom)) {
            loadedFrom = store;
            // Cleared so a failed parse cannot leave the previous config in place.
            instance = null;
            // With no store, json is null and a default config is returned while loadedFrom stays
            // null; the next call that finds a store therefore reloads.
            String json = store == null ? null : store.getString(STORE_KEY, null);
            if (json != null) {
                try {
                    instance = new Gson().fromJson(json, POConfig.class);
                } catch (RuntimeException e) {
                    instance = null;
                }
                if (instance != null) {
                    // ok is transient, so Gson neither writes nor reads it; a config loaded from
                    // the store is marked here instead.
                    instance.ok = true;
                }
            }
            if (instance == null) {
                // The default config has ok false, null lists and strings, and zero numbers.
                instance = new POConfig();
            }
        }
        return instance;
    }

    /**
     * Makes config the current one and stores it.
     */
    public static synchronized void save(POConfig config) {
        if (config == null) {
            return;
        }
        // Set here because the transient flag is not stored; getInstance sets it again after
        // loading.
        config.ok = true;
        // If there is no store, the instance changes but loadedFrom does not, so a later
        // getInstance that finds a store rereads it and replaces this config.
        instance = config;
        PreferenceStore store = PreferenceStore.getInstance();
        if (store != null) {
            store.putString(STORE_KEY, new Gson().toJson(config));
            // Recording the store stops the next getInstance from rereading the JSON just written.
            loadedFrom = store;
        }
    }

    public boolean isOk() {
        return ok;
    }

    /**
     * Whether the activity with this id is switched on in the current config.
     */
    public static boolean getActivityIsActivating(int id) {
        // Goes through getInstance, so this can trigger a load from the store.
        List<ActivityBean> list = getInstance().activityList;
        if (list != null) {
            for (ActivityBean bean : list) {
                // Null entries are skipped and any entry with this id and is_activating 1 wins.
                // For example, entries {id 3, 0} and {id 3, 1} give true for id 3.
                if (bean != null && bean.id == id && bean.is_activating == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first gift with this id, or null if there is no list or no match.
     */
    public POGiftInfo getGiftInfoById(int id) {
        if (gifts != null) {
            for (POGiftInfo gift : gifts) {
                if (gift != null && gift.getId() == id) {
                    return gift;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first gift of this grade in server order, or null.
     */
    public POGiftInfo getGiftInfoByGrade(int grade) {
        if (gifts != null) {
            for (POGiftInfo gift : gifts) {
                if (gift != null && gift.getGrade() == grade) {
                    return gift;
                }
            }
        }
        return null;
    }

    public POGiftInfo getFirstGift() {
        // Returns the first gift in server order, or null when the list is missing or empty.
        return gifts == null || gifts.isEmpty() ? null : gifts.get(0);
    }

    /**
     * True when text contains none of the configured sensitive words.
     */
    public boolean isNotExistSensitiveWords(String text) {
        // A null text or a missing word list counts as containing no sensitive words.
        if (text == null || sensitiveWords == null) {
            return true;
        }
        for (String word : sensitiveWords) {
            // Empty words are skipped because contains("") is always true. Matching is a
            // case-sensitive substring test, so "abc" fails for the word "b".
            if (word != null && word.length() > 0 && text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    public int getShow_ad() {
        return show_ad;
    }

    public List<StartAdvertisement> getStartAdvertisement() {
        return startAdvertisement;
    }

    public StartAdvertisement getFloatAdvertisement() {
        return floatAdvertisement;
    }

    public StartAdvertisement getWorksBanner() {
        return worksBanner;
    }

    public StartAdvertisement getUserInfoBanner() {
        return userInfoBanner;
    }

    public List<POCarItem> getCars() {
        return cars;
    }

    public List<PayConfigBean> getPayConfig() {
        return payConfig;
    }

    public List<ExchangeConfigBean> getExchangeConfig() {
        return exchangeConfig;
    }

    public List<VipConfigsBeen> getVipConfigs() {
        return vipConfigs;
    }

    public int getPayRate() {
        return payRate;
    }

    public double getExtractRate() {
        return extractRate;
    }

    public int getWeixinpay() {
        return weixinpay;
    }

    public int getAlipay() {
        return alipay;
    }

    public int getCdnType() {
        return cdnType;
    }

    public String getAliyun_endpoint() {
        return aliyun_endpoint;
    }

    public String getAliyun_bucketname() {
        return aliyun_bucketname;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getPrivacy_page() {
        return privacy_page;
    }

    public String getService_page() {
        return service_page;
    }

    public String getContact_page() {
        return contact_page;
    }

    public String getShop_page() {
        return shop_page;
    }

    public String getVipUrl() {
        return vipUrl;
    }

    public String getPointsURL() {
        return pointsURL;
    }

    public String getAndroidTaskUrl() {
        return androidTaskUrl;
    }

    public String getAR_goldCoinURL() {
        return AR_goldCoinURL;
    }

    public String getAR_activityHomeURL() {
        return AR_activityHomeURL;
    }

    public boolean isOPenARGame() {
        // Only exactly 1 counts as on; 0 or 2 both give false.
        return openARGame == 1;
    }

    public boolean isForceBindPhone() {
        return forceBindPhone == 1;
    }

    public List<ActivityBean> getActivityList() {
        return activityList;
    }

    public String getDefault_prifile_img() {
        return default_prifile_img;
    }

    public int getFollowLimit() {
        return followLimit;
    }

    public int getVipFollowLimit() {
        return vipFollowLimit;
    }

    public String getOfficial_user_id() {
        return official_user_id;
    }

    public String getDefaultCommentContent() {
        return defaultCommentContent;
    }

    public List<String> getTitleList() {
        return titleList;
    }

    public List<String> getShareTitle() {
        return shareTitle;
    }

    public List<String> getShareWx() {
        return shareWx;
    }

    public List<String> getShareWxPyq() {
        return shareWxPyq;
    }

    public List<String> getShareWeibo() {
        return shareWeibo;
    }

    public List<String> getShareQq() {
        return shareQq;
    }

    public String getShareMsgTitle() {
        return shareMsgTitle;
    }

    public String getShareMsgDesc() {
        return shareMsgDesc;
    }

    public int getShow_exchange() {
        return show_exchange;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getBitrate() {
        return bitrate;
    }

    /**
     * A top-up package: beke diamonds for chargeCount yuan.
     */
    public static class PayConfigBean implements Serializable {
        private int id;
        private int beke;
        private int chargeCount;

        public int getId() {
            return id;
        }

        public int getBeke() {
            return beke;
        }

        public int getChargeCount() {
            return chargeCount;
        }
    }

    /**
     * An exchange offer: beke diamonds for gold coins.
     */
    public static class ExchangeConfigBean implements Serializable {
        private int exchangeId;
        private int beke;
        private int gold;

        public int getExchangeId() {
            return exchangeId;
        }

        public int getBeke() {
            return beke;
        }

        public int getGold() {
            return gold;
        }
    }

    /**
     * A VIP plan: type names it, price is in diamonds.
     */
    public static class VipConfigsBeen implements Serializable {
        private int id;
        private String type;
        private int price;
        private int isRecommend;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public int getPrice() {
            return price;
        }

        public int getIsRecommend() {
            return isRecommend;
        }

        /**
         * Gives the flag as a boolean; getIsRecommend returns the raw value.
         */
        public boolean isRecommend() {
            return isRecommend == 1;
        }
    }

    /**
     * A server-side activity that can be switched on (is_activating 1) or off.
     */
    public static class ActivityBean implements Serializable {
        private int id;
        private int is_activating;

        public int getId() {
            return id;
        }

        public int getIs_activating() {
            return is_activating;
        }
    }
}
