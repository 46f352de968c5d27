/*
 * Holds the address of the app's own server and the relative paths of its API, which callers join
 * by plain string concatenation; ActionPresenter, for one, builds its report URL as a base address
 * followed by ApiPath.STAT, using POLaunch.url when set and Server.baseUrl otherwise.
 */
package unnamed;

/**
 * Where the app's own server lives and the names of its API paths.
 * server, Server and config all reach the one mutable base URL (Server.baseUrl), which the
 * splash screen sets from the domain request.
 */
public class ApiConfig {

    /**
     * Server has no instance state of its own, so its instances only give another way to reach the
     * static baseUrl.
     */
    public static class Server {
        /**
         * Paths carry no leading slash and are appended as they are, so any address stored here
         * must end with "/"; the default does, so the default plus STAT reads as that address
         * followed by "stat".
         */
        public static String baseUrl = "http://www.app.example/";
    }

    /**
     * config starts as the very same object as server, not a second Server.
     */
    public static Server server = new Server();
    public static Server config = server;

    /**
     * Paths relative to the base URL.
     */
    public static class ApiPath {
        /**
         * Each value is the last part of a request URL, added directly after the base address.
         */
        public static final String ADDRESS = "address";
        public static final String ALIYUN_CONFIG = "aliyun_config";
        public static final String AR_MATCH_PLAY_GAME = "ar_match_play_game";
        public static final String CAR_LIST = "car_list";
        public static final String CHECK_ORDER = "check_order";
        public static final String COINS = "coins";
        public static final String COMMENT_LIKE = "comment_like";
        public static final String COMMENT_OPTIONAL = "comment_optional";
        public static final String CONFIG = "config";
        public static final String DYNAMIC_LIST = "dynamic_list";
        /**
         * Holds a different path string from DYNAMIC_LIST, so the two constants reach different
         * endpoints.
         */
        public static final String DYNAMIC_LIST2 = "user_dynamic_list";
        public static final String FOLLOW_ADD = "follow_add";
        public static final String FOLLOW_REMOVE = "follow_remove";
        public static final String FRIEND_LIST = "friend_list";
        public static final String FRIEND_REGIST = "friend_regist";
        public static final String GAME_INFO = "game_info";
        public static final String GAME_START = "game_start";
        public static final String GIFT_LIST = "gift_list";
        public static final String GIFT_SEND = "gift_send";
        public static final String HOME_CITY_WORKS = "home_city_works";
        public static final String MASTER_LIST = "master_list";
        public static final String MASTER_PAGE = "master_page";
        public static final String NOTIFY = "notify";
        public static final String PHONE_BOOK_MATCH = "phone_book_match";
        public static final String PLAY_WORKS = "play_works";
        public static final String PROFILE = "profile";
        public static final String RECOMMEND_WORKS = "recommend_works";
        public static final String RECORDER_MUSIC_LIST = "recorder_music_list";
        public static final String RELATION = "relation";
        public static final String REWARD_LIST = "reward_list";
        public static final String SERVER_TIME = "server_time";
        public static final String SHARE_PIC_URL = "share_pic";
        public static final String SIGN_IN = "sign_in";
        public static final String SIGN_INFO = "sign_info";
        /**
         * The path ActionPresenter sends every action report to.
         */
        public static final String STAT = "stat";
        public static final String TASK = "task";
        public static final String TOPIC_LIST = "topic_works";
        public static final String TOPIC_TYPED = "topic_typed_works";
        public static final String UNFOLLOW_ADD = "unfollow_add";
        public static final String UNFOLLOW_REMOVE = "unfollow_remove";
        public static final String UNINTERESTED = "uninterested";
        public static final String UNLOCK_CHECK = "unlock_check";
        public static final String UNLOCK_MESSAGE = "unlock_message";
        public static final String UNSIGNED = "unsigned";
        public static final String USER_WORKS = "user_works";
        public static final String WORKS_LIST = "works_list";
        public static final String WORK_LIKE_LIST = "work_like_list";
        /**
         * Takes its value from ALIYUN_CONFIG, so both names give the same path and editing
         * ALIYUN_CONFIG changes both.
         */
        public static final String aliyunConfigPath = ALIYUN_CONFIG;
        public static final String gameEnd = "game_end";
        public static final String magicSpecialList = "magic_special_list";
        public static final String savePhotos = "save_photos";
        /**
         * Takes its value from savePhotos, so both names give the same path and editing savePhotos
         * changes both.
         */
        public static final String savePhotosPath = savePhotos;
    }
}
