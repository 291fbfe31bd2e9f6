/*
 * Named int constants whose names describe dialog, preference, title bar and list dimensions, one
 * field per name. Each is a static final int set from a literal, so Java copies the value into
 * every class that reads it at compile time, and a changed value reaches those classes only when
 * they are recompiled.
 */
package unnamed;

public final class DimenIds {
    /**
     * Entries are in name order, not value order (this first one is not the smallest), so no value
     * can be inferred from a field's place in the list.
     */
    public static final int app_icon_size=2131165216;
    public static final int button_bar_height=2131165185;
    public static final int button_text_size=2131165186;
    public static final int dialog_button_text_size=2131165202;
    public static final int dialog_common_content_padding_left=2131165197;
    public static final int dialog_common_content_padding_right=2131165198;
    public static final int dialog_content_text_size=2131165201;
    public static final int dialog_layout_padding_bottom=2131165190;
    public static final int dialog_layout_padding_left=2131165188;
    public static final int dialog_layout_padding_right=2131165189;
    public static final int dialog_layout_padding_top=2131165187;
    public static final int dialog_list_content_padding_left=2131165195;
    public static final int dialog_list_content_padding_right=2131165196;
    public static final int dialog_text_min_width=2131165203;
    public static final int dialog_title_more_size=2131165200;
    public static final int dialog_title_padding_bottom=2131165192;
    public static final int dialog_title_padding_left=2131165193;
    public static final int dialog_title_padding_right=2131165194;
    public static final int dialog_title_padding_top=2131165191;
    public static final int dialog_title_text_size=2131165199;
    public static final int list_item_button_text_size=2131165204;
    public static final int preference_category_height=2131165212;
    public static final int preference_category_text_size=2131165213;
    public static final int preference_checkbox_widget_width=2131165210;
    public static final int preference_layout_height=2131165209;
    public static final int preference_layout_margin_left=2131165205;
    public static final int preference_layout_margin_right=2131165206;
    public static final int preference_layout_padding_left=2131165207;
    public static final int preference_layout_padding_right=2131165208;
    public static final int preference_seekbar_widget_width=2131165211;
    public static final int preference_titlebar_height=2131165214;
    public static final int receive_history_btn_width=2131165217;
    public static final int send_item_progressbar_margin_bottom=2131165218;
    public static final int title_bar_height=2131165184;
    public static final int wheel_text_size_small=2131165215;
}
