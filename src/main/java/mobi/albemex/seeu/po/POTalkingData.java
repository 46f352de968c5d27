/*
 * Defines string keys as public static fields: a set of prefixes, action keys built by appending a
 * suffix to a prefix or to another key, and plain page-name literals. Each derived key is computed
 * once when the class initializes, in declaration order, so its value is fixed from then on even
 * though the fields are not final. Reassigning a prefix at runtime leaves keys already built from
 * it unchanged. A key such as list_click holds the text "list_click", so a field's name and its
 * value usually match.
 */
package mobi.albemex.seeu.po;

public class POTalkingData {
    /**
     * Prefixes that later groups build on; a derived field must stay below the field it reads,
     * since Java rejects a simple-name reference to a field declared further down in a static
     * initializer.
     */
    public static String _list = "list";
    public static String _discovery = "discovery";
    public static String _news = "news";
    public static String _me = "me";
    public static String _record = "record";
    public static String _play = "play";
    public static String _share = "share";
    public static String _login = "login";
    public static String _other = "other";
    public static String _charge = "charge";
    public static String _earning = "earning";
    public static String _follow = "follow";

    /**
     * Example: _list is "list", so list_click becomes "list" + "_click" = "list_click"; the other
     * list keys follow the same pattern.
     */
    public static String list_click = _list + "_click";
    public static String list_filter = _list + "_filter";
    public static String list_discovery = _list + "_discovery";
    public static String list_recommend = _list + "_recommend";
    public static String list_time = _list + "_time";

    /**
     * These three take different prefixes: discovery_search gives "discovery_search",
     * discovery_follow gives "discovery_follow", and follow_friend gives "follow_friend".
     */
    public static String discovery_search = _discovery + "_search";
    public static String discovery_follow = _discovery + "_follow";
    public static String follow_friend = _follow + "_friend";

    public static String news_mine = _news + "_mine";

    /**
     * Each yields "follow_" followed by the action word, for example follow_head = "follow_head";
     * follow_friend above uses the same prefix.
     */
    public static String follow_click = _follow + "_click";
    public static String follow_recommend = _follow + "_recommend";
    public static String follow_like = _follow + "_like";
    public static String follow_comment = _follow + "_comment";
    public static String follow_share = _follow + "_share";
    public static String follow_head = _follow + "_head";

    /**
     * Each yields "record_" plus an action, for example record_countdown = "record_countdown".
     */
    public static String record_list = _record + "_list";
    public static String record_follow = _record + "_follow";
    public static String record_news = _record + "_news";
    public static String record_me = _record + "_me";
    public static String record_camera = _record + "_camera";
    public static String record_speed = _record + "_speed";
    public static String record_change = _record + "_change";
    public static String record_countdown = _record + "_countdown";
    public static String record_flashlight = _record + "_flashlight";
    public static String record_beauty = _record + "_beauty";
    public static String record_autosave = _record + "_autosave";
    public static String record_closed = _record + "_closed";
    public static String record_photo = _record + "_photo";
    public static String record_filter = _record + "_filter";
    public static String record_recording = _record + "_recording";
    public static String record_text = _record + "_text";
    public static String record_money = _record + "_money";
    public static String record_money_succes = _record + "_money_succes";
    /**
     * An alias: it copies the value of record_money_succes, so both fields hold the same text
     * "record_money_succes" and compare equal.
     */
    public static String record_money_success = record_money_succes;
    public static String record_save = _record + "_save";
    public static String record_music = _record + "_music";
    public static String record_specially = _record + "_specially";
    public static String record_hide = _record + "_hide";
    public static String record_publish = _record + "_publish";

    /**
     * Chat keys further down build on news_chat rather than on _news, adding a second level:
     * news_chat is "news_chat", so news_chat_voice is "news_chat_voice".
     */
    public static String news_click = _news + "_click";
    public static String news_official = _news + "_official";
    public static String news_chat = _news + "_chat";
    public static String news_friends = _news + "_friends";
    /**
     * news_friends_chat and news_friends_add extend news_friends, giving "news_friends_chat" and
     * "news_friends_add".
     */
    public static String news_friends_chat = news_friends + "_chat";
    public static String news_friends_add = news_friends + "_add";
    public static String news_chat_setting = news_chat + "_setting";
    public static String news_chat_text = news_chat + "_text";
    public static String news_chat_change = news_chat + "_change";
    public static String news_chat_voice = news_chat + "_voice";
    public static String news_chat_play = news_chat + "_play";
    public static String news_chat_gift = news_chat + "_gift";
    public static String news_chat_more = news_chat + "_more";
    public static String news_chat_dice = news_chat + "_dice";
    public static String news_chat_location = news_chat + "_location";

    /**
     * play_unlocking_money builds on play_unlocking: "play_unlocking" + "_money" =
     * "play_unlocking_money"; play_comment_list instead appends "_comment_list" straight to the
     * prefix.
     */
    public static String play_unlocking = _play + "_unlocking";
    public static String play_unlocking_money = play_unlocking + "_money";
    public static String play_portrait = _play + "_portrait";
    public static String play_follow = _play + "_follow";
    public static String play_closed = _play + "_closed";
    public static String play_like = _play + "_like";
    public static String play_comment = _play + "_comment";
    public static String play_comment_list = _play + "_comment_list";
    public static String play_share = _play + "_share";
    public static String play_chat = _play + "_chat";
    /**
     * The value is play_chat + "_money" = "play_chat_money".
     */
    public static String play_chat_moey = play_chat + "_money";
    public static String play_pay = _play + "_pay";

    /**
     * me_setting_signout extends me_setting to "me_setting_signout", and me_QR_code keeps its
     * upper-case letters as "me_QR_code", so matching on the value must respect case.
     */
    public static String me_click = _me + "_click";
    public static String me_following = _me + "_following";
    public static String me_fans = _me + "_fans";
    public static String me_edit = _me + "_edit";
    public static String me_time = _me + "_time";
    public static String me_member_icon = _me + "_member_icon";
    public static String me_wallet = _me + "_wallet";
    public static String me_wallet_history = _me + "_wallet_history";
    public static String me_task = _me + "_task";
    public static String me_integration = _me + "_integration";
    public static String me_member = _me + "_member";
    public static String me_member_month = _me + "_member_month";
    public static String me_recently = _me + "_recently";
    public static String me_draft = _me + "_draft";
    public static String me_setting = _me + "_setting";
    public static String me_setting_signout = me_setting + "_signout";
    public static String me_QR_code = _me + "_QR_code";

    /**
     * Each yields "share_" plus an action, such as "share_copyurl".
     */
    public static String share_copyurl = _share + "_copyurl";
    public static String share_wechat_friend = _share + "_wechat_friend";
    public static String share_wechat_moment = _share + "_wechat_moment";
    public static String share_weibo = _share + "_weibo";
    public static String share_report = _share + "_report";
    public static String share_defriend = _share + "_defriend";
    public static String share_save = _share + "_save";
    public static String share_open = _share + "_open";
    public static String share_delete = _share + "_delete";

    /**
     * login_mobile_enter and login_mobile_register extend login_mobile, so both values start with
     * "login_mobile_".
     */
    public static String login_wechat = _login + "_wechat";
    public static String login_mobile = _login + "_mobile";
    public static String login_mobile_enter = login_mobile + "_enter";
    public static String login_mobile_register = login_mobile + "_register";

    public static String other_chat = _other + "_chat";
    public static String other_follow = _other + "_follow";
    public static String other_unfollow = _other + "_unfollow";
    public static String oher_share = "v" + "oher_share" + "v";
    /**
     * Built as "other_" plus an action, such as other_defriend = "other_defriend".
     */
    public static String other_report = _other + "_report";
    public static String other_defriend = _other + "_defriend";
    public static String other_change = _other + "_change";
    public static String other_data = _other + "_data";
    public static String other_time = "v" + _other + "_time" + "v";
    public static String other_like = _other + "_like";

    /**
     * charge_history_click appends the two-word suffix "_history_click" straight to the prefix
     * rather than to another key.
     */
    public static String charge_click = _charge + "_click";
    public static String charge_history_click = _charge + "_history_click";
    public static String charge_wechat = _charge + "_wechat";
    public static String charge_alipay = _charge + "_alipay";

    /**
     * Earning keys nest up to three levels: earning_exchange is "earning_exchange", then
     * earning_exchange_click is "earning_exchange_click"; the cashout branch works the same way.
     */
    public static String earning_click = _earning + "_click";
    public static String earning_exchange = _earning + "_exchange";
    public static String earning_exchange_click = earning_exchange + "_click";
    public static String earning_exchange_history = earning_exchange + "_history";
    public static String earning_cashout = _earning + "_cashout";
    public static String earning_cashout_wechat = earning_cashout + "_wechat";
    public static String earning_cashout_history = earning_cashout + "_history";
    public static String earning_cashout_copyseeu = earning_cashout + "_copyseeu";


    /**
     * Page names are plain literals, not built from any prefix, so they do not follow the
     * prefix_action pattern above.
     */
    public static String loginPage = "loginPage";
    public static String cashoutPage = "cashoutPage";
    public static String followingFeedPage = "followingFeedPage";
    public static String listTimePage = "listTimePage";
    public static String listRecommendPage = "listRecommendPage";
    public static String searchPage = "searchPage";
    public static String photoPage = "photoPage";
    public static String photoOverPage = "photoOverPage";
    /**
     * Aliases that copy photoPage and photoOverPage, so recordPage holds "photoPage" and
     * recordOverPage holds "photoOverPage"; the paired names cannot be told apart by value.
     */
    public static String recordPage = photoPage;
    public static String recordOverPage = photoOverPage;
    public static String playPage = "playPage";
    public static String myProfilePage = "myProfilePage";
    public static String otherProfilePage = "otherProfilePage";
    public static String editPage = "editPage";
    public static String followingPage = "followingPage";
    public static String fansPage = "fansPage";
    public static String newsPage = "newsPage";
    public static String friendsPage = "friendsPage";
    public static String myNewsPage = "myNewsPage";
    public static String officialNewsPage = "officialNewsPage";
    public static String settingPage = "settingPage";
    public static String aboutPage = "aboutPage";
    public static String chargePage = "chargePage";
    public static String exchangePage = "exchangePage";
    public static String historyPage = "historyPage";
    public static String taskPage = "taskPage";
    public static String integrationPage = "integrationPage";
    public static String memberPage = "memberPage";
    public static String recentlyPage = "recentlyPage";
    public static String QRcodePage = "QRcodePage";
    public static String draftsPage = "draftsPage";
    public static String earningsPage = "earningsPage";


}
