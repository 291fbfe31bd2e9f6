/*
 * Int constants naming view ids, one field per name, listed alphabetically with values that do not
 * follow that order. The dialog list code uses text1 to reach the label view in every dialog list
 * row. As compile-time constants, the values are inlined wherever they are read, so a change here
 * needs those readers recompiled.
 */
package unnamed;

public final class ViewIds {
    public static final int alertTitle=2131034132;
    public static final int animation_view=2131034192;
    public static final int app_cb=2131034121;
    public static final int app_icon=2131034118;
    public static final int app_list_down=2131034126;
    public static final int app_list_up=2131034122;
    public static final int app_name=2131034119;
    public static final int app_size=2131034120;
    public static final int apply_btn=2131034207;
    public static final int back_btn=2131034157;
    public static final int bottom_btn=2131034231;
    public static final int bottom_tail=2131034214;
    public static final int btn=2131034196;
    public static final int btn_area=2131034195;
    public static final int btn_close_ap=2131034189;
    public static final int btn_close_server=2131034188;
    public static final int btn_delete=2131034227;
    public static final int btn_receive=2131034229;
    public static final int btn_send=2131034127;
    public static final int btn_start_ap=2131034187;
    public static final int btn_start_rec=2131034183;
    /**
     * button1, button2 and button3 are not valued in name order, so no id can be derived from
     * another by adding one.
     */
    public static final int button1=2131034145;
    public static final int button2=2131034147;
    public static final int button3=2131034146;
    public static final int buttonPanel=2131034134;
    public static final int button_negative=2131034139;
    public static final int button_neutral=2131034137;
    public static final int button_positive=2131034135;
    public static final int check_box=2131034197;
    public static final int checkbox=2131034115;
    public static final int container=2131034151;
    public static final int content=2131034113;
    public static final int contentPanel=2131034133;
    public static final int custom=2131034144;
    public static final int customPanel=2131034143;
    public static final int delete_container=2131034226;
    public static final int entrance=2131034116;
    public static final int error_view=2131034160;
    public static final int file_downloading_message=2131034154;
    public static final int file_downloading_progress=2131034155;
    public static final int fill_parent=2131034200;
    public static final int icon=2131034131;
    public static final int img=2131034228;
    public static final int ip_address=2131034166;
    public static final int ip_qr_code=2131034165;
    public static final int item_btn=2131034209;
    public static final int item_img=2131034208;
    public static final int item_laypro=2131034219;
    public static final int item_progressBar=2131034213;
    public static final int item_prov=2131034211;
    public static final int item_state=2131034212;
    public static final int item_title=2131034210;
    public static final int label=2131034148;
    public static final int left_img=2131034221;
    public static final int linearLayout1=2131034179;
    public static final int list=2131034140;
    public static final int list_title_container=2131034216;
    public static final int ll_download1=2131034153;
    public static final int loading=2131034230;
    public static final int lv=2131034125;
    public static final int lv_ap_list=2131034185;
    public static final int message=2131034141;
    public static final int method_one_img=2131034169;
    public static final int method_one_img2=2131034170;
    public static final int method_one_summary=2131034168;
    public static final int method_two_img=2131034172;
    public static final int method_two_summary=2131034171;
    public static final int navigation_seperator=2131034158;
    public static final int no_history=2131034225;
    public static final int normal=2131034114;
    public static final int parentPanel=2131034128;
    public static final int preference_icon=2131034199;
    public static final int preference_new_tip=2131034198;
    public static final int qihoo_title=2131034178;
    public static final int qr_code_img=2131034173;
    public static final int qr_code_title=2131034167;
    public static final int result_view=2131034162;
    public static final int retry_btn=2131034161;
    public static final int right_seperator=2131034223;
    public static final int right_txt=2131034222;
    public static final int scrollView=2131034142;
    public static final int seekbar=2131034117;
    public static final int select_dialog_listview=2131034149;
    public static final int send=2131034232;
    public static final int send_info=2131034220;
    public static final int send_list=2131034218;
    public static final int share_by_no_flow=2131034174;
    public static final int share_by_sms=2131034175;
    public static final int spacing=2131034112;
    public static final int summary=2131034191;
    public static final int tab1=2131034180;
    public static final int tab2=2131034181;
    public static final int tab3=2131034182;
    public static final int text=2131034152;
    /**
     * Label view in every dialog_select_item* row: ArrayAdapter and SimpleCursorAdapter write the
     * item text into it, and MultiChoiceCursorAdapter finds it with findViewById and casts it to
     * CheckedTextView, so in the multi-choice row it must be that type.
     */
    public static final int text1=2131034150;
    public static final int textView1=2131034124;
    public static final int text_more=2131034193;
    public static final int theme_image_container=2131034206;
    public static final int theme_info=2131034203;
    public static final int theme_name=2131034202;
    public static final int theme_slider_container=2131034204;
    public static final int theme_slider_indicator=2131034205;
    public static final int theme_top_bar=2131034201;
    public static final int title=2131034159;
    public static final int title_area=2131034194;
    public static final int title_bar=2131034156;
    public static final int title_template=2131034130;
    public static final int topPanel=2131034129;
    public static final int top_bar=2131034224;
    public static final int tv=2131034123;
    public static final int tv_ap_ssid=2131034176;
    public static final int tv_ap_state=2131034177;
    public static final int tv_devs=2131034190;
    public static final int tv_rec_info=2131034184;
    public static final int tv_sendev_info=2131034217;
    public static final int tv_wifiap_name=2131034186;
    public static final int view_divider1=2131034136;
    public static final int view_divider2=2131034138;
    public static final int waiting_text=2131034215;
    public static final int wifi_ap_img=2131034163;
    public static final int wifi_node_name=2131034164;
}
