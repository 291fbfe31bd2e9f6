/*
 * Int constants named after texts, 110 in all, listed alphabetically by name rather than by value;
 * values range from 2131296256 (app_name) to 2131296365. As compile-time constants they are copied
 * into the code that uses them, so changing one means recompiling those users.
 */
package unnamed;

public final class StringIds {
    public static final int app_name = 2131296256;
    public static final int apply = 2131296270;
    public static final int click_download_prefix = 2131296288;
    /**
     * The connect_service_ values run against name order: success 2131296335, fail 2131296336,
     * cancel 2131296337.
     */
    public static final int connect_service_cancel = 2131296337;
    public static final int connect_service_fail = 2131296336;
    public static final int connect_service_success = 2131296335;
    /**
     * connect_wifi_ap_success and connect_wifi_ap_fail are 2131296333 and 2131296334, one and two
     * above connecting_wifi_ap at 2131296332.
     */
    public static final int connect_wifi_ap_fail = 2131296334;
    public static final int connect_wifi_ap_success = 2131296333;
    public static final int connecting_service = 2131296338;
    public static final int connecting_wifi_ap = 2131296332;
    public static final int conneted_friends = 2131296353;
    public static final int delelte = 2131296343;
    public static final int delelting_please_wait = 2131296346;
    /**
     * Apart from download_launcher_short_url, the download_ fields take each value from 2131296257
     * to 2131296269 once, not in name order.
     */
    public static final int download_checking_connection_failed = 2131296257;
    public static final int download_checking_connection_server_error = 2131296258;
    public static final int download_checking_error = 2131296259;
    /**
     * finish, 2131296261, is one above start, 2131296260, though listed first.
     */
    public static final int download_download_finish = 2131296261;
    public static final int download_download_start = 2131296260;
    public static final int download_error = 2131296265;
    public static final int download_error_connection = 2131296262;
    public static final int download_error_not_writeable = 2131296266;
    public static final int download_error_savefile = 2131296263;
    public static final int download_error_validatefile = 2131296264;
    public static final int download_launcher_not_installed_msg = 2131296269;
    public static final int download_launcher_not_installed_title = 2131296268;
    /**
     * This download_ field sits apart, at 2131296289, next to click_download_prefix at 2131296288.
     */
    public static final int download_launcher_short_url = 2131296289;
    public static final int download_launcher_version_too_old_msg = 2131296267;
    public static final int friend_donot_know_connect = 2131296348;
    public static final int global_loading = 2131296285;
    /**
     * The help_activity_ fields span 2131296360 to 2131296365, and title, listed last, holds the
     * lowest.
     */
    public static final int help_activity_install_launcher_title = 2131296361;
    public static final int help_activity_method_one_summary = 2131296362;
    public static final int help_activity_method_one_summary2 = 2131296363;
    public static final int help_activity_method_two_summary = 2131296364;
    public static final int help_activity_qr_code_title = 2131296365;
    public static final int help_activity_title = 2131296360;
    public static final int help_connect = 2131296349;
    public static final int history = 2131296341;
    public static final int i_wanna_receive = 2131296339;
    public static final int initializing = 2131296359;
    public static final int invite = 2131296351;
    public static final int invite_share_by_browser = 2131296277;
    public static final int invite_share_by_more = 2131296280;
    public static final int invite_share_by_no_flow = 2131296279;
    /**
     * invite_share_by_no_flow_failed and invite_share_by_no_flow_retry, 2131296286 and 2131296287,
     * sit apart from the other invite_share_by_ values, 2131296277 to 2131296280.
     */
    public static final int invite_share_by_no_flow_failed = 2131296286;
    public static final int invite_share_by_no_flow_retry = 2131296287;
    public static final int invite_share_by_qr_code = 2131296278;
    public static final int invite_share_message = 2131296282;
    public static final int invite_share_no_flow_step_one_help = 2131296283;
    public static final int invite_share_no_flow_step_two_help = 2131296284;
    public static final int invite_share_title = 2131296281;
    public static final int invite_title = 2131296271;
    public static final int method_one = 2131296272;
    public static final int method_three = 2131296274;
    public static final int method_two = 2131296273;
    public static final int nearby_friends = 2131296354;
    public static final int no_flow_fee = 2131296340;
    public static final int no_history = 2131296342;
    /**
     * The opening_ fields occupy 2131296325 to 2131296328: wifi_ap, wifi_ap_failed, ap_failed,
     * ap_closed.
     */
    public static final int opening_ap_closed = 2131296328;
    public static final int opening_ap_failed = 2131296327;
    public static final int opening_wifi_ap = 2131296325;
    public static final int opening_wifi_ap_failed = 2131296326;
    /**
     * The 35 qh_ fields take every value from 2131296290 to 2131296324 exactly once, in no name
     * order; e.g. qh_send_title holds the lowest and qh_msg_no_files the highest.
     */
    public static final int qh_canceled = 2131296291;
    public static final int qh_completed = 2131296309;
    public static final int qh_download_cancel_bysend = 2131296315;
    public static final int qh_download_complete = 2131296311;
    public static final int qh_download_err = 2131296312;
    public static final int qh_download_start = 2131296310;
    public static final int qh_download_stop = 2131296313;
    public static final int qh_download_waitting = 2131296314;
    public static final int qh_msg_cancel_all_bysend = 2131296318;
    public static final int qh_msg_cancel_download = 2131296317;
    public static final int qh_msg_cancel_one_byrec = 2131296319;
    public static final int qh_msg_cannt_open_file = 2131296316;
    public static final int qh_msg_no_files = 2131296324;
    public static final int qh_msg_no_recdevs = 2131296323;
    public static final int qh_msg_sd_full = 2131296320;
    public static final int qh_msg_transmit = 2131296321;
    public static final int qh_msg_transmit_ok = 2131296322;
    public static final int qh_open = 2131296292;
    public static final int qh_rec_err = 2131296303;
    public static final int qh_rec_from = 2131296305;
    public static final int qh_rec_history_confirm_delete = 2131296306;
    public static final int qh_rec_lost = 2131296304;
    public static final int qh_rec_unzipping = 2131296307;
    public static final int qh_sd_full = 2131296308;
    public static final int qh_send = 2131296300;
    public static final int qh_send_ads_text = 2131296302;
    public static final int qh_send_again = 2131296298;
    /**
     * The send-cancel trio runs cancel 2131296295, cancel_all 2131296296, cancel_one 2131296297.
     */
    public static final int qh_send_cancel = 2131296295;
    public static final int qh_send_cancel_all = 2131296296;
    public static final int qh_send_cancel_one = 2131296297;
    public static final int qh_send_compete = 2131296293;
    public static final int qh_send_fail = 2131296294;
    public static final int qh_send_title = 2131296290;
    public static final int qh_send_to = 2131296299;
    public static final int qh_send_wifi_ap_name = 2131296301;
    public static final int retrying = 2131296355;
    public static final int scaning_wifi_ap = 2131296330;
    public static final int search = 2131296358;
    public static final int select_all = 2131296347;
    public static final int send = 2131296344;
    public static final int share_failed = 2131296357;
    public static final int share_method = 2131296356;
    /**
     * step_one and step_two, near the end of the list, hold 2131296275 and 2131296276, just after
     * the method_ values 2131296272 to 2131296274.
     */
    public static final int step_one = 2131296275;
    public static final int step_two = 2131296276;
    public static final int tell_howto_connect = 2131296350;
    public static final int try_again = 2131296345;
    public static final int wait_with_patience = 2131296352;
    public static final int waiting_client_connect = 2131296329;
    /**
     * Each value is written literally, so adding or removing a field changes no other value.
     */
    public static final int waiting_file_transport = 2131296331;
}
