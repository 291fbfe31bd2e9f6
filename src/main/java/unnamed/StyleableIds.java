/*
 * Pairs each int array of attribute ids with index constants that name positions in that array, so
 * code reading a value by position uses the constant instead of a raw index. Each set of index
 * constants starts at 0 and counts up in the array's order, so adding, removing or reordering
 * array entries requires renumbering the matching constants.
 */
package unnamed;

public final class StyleableIds {
    /**
     *@see #ClickActionPreference_showDialog
     */
    public static final int[] ClickActionPreference={
    	0x7f01000e
    };
    /**
     * Index 0 of this one-entry array.
     */
    public static final int ClickActionPreference_showDialog=0;
    /**
     *@see #GridSlideView_stretchMode
     *@see #GridSlideView_rowDivider
     *@see #GridSlideView_enable
     */
    public static final int[] GridSlideView={
    	0x7f010000, 0x7f010001, 0x7f010002
    };
    /**
     * The GridSlideView indexes follow the array's order: stretchMode is the first entry and
     * enable the third.
     */
    public static final int GridSlideView_stretchMode=0;
    public static final int GridSlideView_rowDivider=1;
    public static final int GridSlideView_enable=2;
    /**
     *@see #ListPreferenceMultiSelect_checkAll
     *@see #ListPreferenceMultiSelect_separator
     *@see #ListPreferenceMultiSelect_inverse
     */
    public static final int[] ListPreferenceMultiSelect={
    	0x7f01000f, 0x7f010010, 0x7f010011
    };
    public static final int ListPreferenceMultiSelect_checkAll=0;
    public static final int ListPreferenceMultiSelect_separator=1;
    public static final int ListPreferenceMultiSelect_inverse=2;
    /**
     *@see #PreferenceItem_pref_icon
     *@see #PreferenceItem_pref_version
     *@see #PreferenceItem_pref_recommanded
     *@see #PreferenceItem_pref_sub
     *@see #PreferenceItem_pref_force_new
     *@see #PreferenceItem_pref_type
     *@see #PreferenceItem_pref_new_items
     *@see #PreferenceItem_pref_never_show_new_tip
     */
    public static final int[] PreferenceItem={
    	0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d
    };
    /**
     * Eight indexes, 0 to 7, one per PreferenceItem entry; for example pref_type = 5 selects the
     * sixth value in the array.
     */
    public static final int PreferenceItem_pref_icon=0;
    public static final int PreferenceItem_pref_version=1;
    public static final int PreferenceItem_pref_recommanded=2;
    public static final int PreferenceItem_pref_sub=3;
    public static final int PreferenceItem_pref_force_new=4;
    public static final int PreferenceItem_pref_type=5;
    public static final int PreferenceItem_pref_new_items=6;
    public static final int PreferenceItem_pref_never_show_new_tip=7;
    /**
     *@see #SeekBarPreference_pref_max
     *@see #SeekBarPreference_pref_min
     *@see #SeekBarPreference_notify_on_tracking
     */
    public static final int[] SeekBarPreference={
    	0x7f010012, 0x7f010013, 0x7f010014
    };
    /**
     * pref_max 0, pref_min 1 and notify_on_tracking 2 match the three SeekBarPreference entries in
     * order.
     */
    public static final int SeekBarPreference_pref_max=0;
    public static final int SeekBarPreference_pref_min=1;
    public static final int SeekBarPreference_notify_on_tracking=2;
    /**
     *@see #weightedlinearlayout_landWeight
     *@see #weightedlinearlayout_portWeight
     *@see #weightedlinearlayout_maxWeight
     */
    public static final int[] weightedlinearlayout={
    	0x7f010003, 0x7f010004, 0x7f010005
    };
    /**
     * landWeight, portWeight and maxWeight index the three weightedlinearlayout entries in that
     * order.
     */
    public static final int weightedlinearlayout_landWeight=0;
    public static final int weightedlinearlayout_portWeight=1;
    public static final int weightedlinearlayout_maxWeight=2;
}
