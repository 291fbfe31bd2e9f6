/*
 * Fixed int ids for layout resources, one constant per layout name. In the shown download code
 * only file_downloading is used, as the notification layout. The values rise by one per entry in
 * the listed order, from app_item to title_bar_image_btn.
 */
package unnamed;

public final class LayoutIds3 {
    public static final int app_item = 2130903040;
    public static final int app_list = 2130903041;
    public static final int app_list_footer = 2130903042;
    public static final int dialog_activity = 2130903043;
    public static final int dialog_activity_list = 2130903044;
    public static final int dialog_activity_message = 2130903045;
    public static final int dialog_alert_dialog = 2130903046;
    public static final int dialog_select_app_icon_item = 2130903047;
    public static final int dialog_select_dialog = 2130903048;
    public static final int dialog_select_item = 2130903049;
    public static final int dialog_select_item_icon_and_text = 2130903050;
    public static final int dialog_select_item_multi_choice = 2130903051;
    public static final int dialog_select_item_single_choice = 2130903052;
    /**
     * FileDownloader inflates this into the notification's contentView. The views it and the
     * progress code address by ViewIds2 id, file_downloading_message and
     * file_downloading_progress, must exist in this layout.
     */
    public static final int file_downloading = 2130903053;
    public static final int free_flow_share_layout = 2130903054;
    public static final int help_layout = 2130903055;
    public static final int invite_layout = 2130903056;
    public static final int laytest_ap_item = 2130903057;
    public static final int laytest_main = 2130903058;
    public static final int laytest_rec = 2130903059;
    public static final int laytest_send = 2130903060;
    public static final int list_activity_list = 2130903061;
    public static final int list_activity_message = 2130903062;
    public static final int list_select_item = 2130903063;
    public static final int loading_layout = 2130903064;
    public static final int preference_btn_layout = 2130903065;
    public static final int preference_checkbox_layout = 2130903066;
    public static final int preference_dialog_select_item_multi_choice = 2130903067;
    public static final int preference_dialog_select_item_simple = 2130903068;
    public static final int preference_dialog_select_item_single_choice = 2130903069;
    public static final int preference_layout = 2130903070;
    public static final int preference_list_seperator = 2130903071;
    public static final int preference_settings_main = 2130903072;
    public static final int preferences_btn = 2130903073;
    public static final int preferences_category_layout = 2130903074;
    public static final int preferences_checkbox = 2130903075;
    public static final int preferences_checkbox_layout = 2130903076;
    public static final int preferences_layout = 2130903077;
    public static final int preferences_none_btn = 2130903078;
    public static final int preferences_screen_btn = 2130903079;
    public static final int preferences_screen_layout = 2130903080;
    public static final int preferences_seekbar = 2130903081;
    public static final int preview = 2130903082;
    public static final int qh_rec_item = 2130903083;
    public static final int qh_rec_list = 2130903084;
    public static final int qh_send_item = 2130903085;
    public static final int qh_send_list = 2130903086;
    public static final int qihu_share_title_bar = 2130903087;
    public static final int receive_history_layout = 2130903088;
    public static final int receive_prepare_layout = 2130903089;
    public static final int receive_waiting_layout = 2130903090;
    public static final int screen_indicator_item = 2130903091;
    public static final int seekbar = 2130903092;
    public static final int send_prepare_layout = 2130903093;
    public static final int title_bar_image_btn = 2130903094;
}
