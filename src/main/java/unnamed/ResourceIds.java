/*
 * Gives names to integer identifiers as public static final int fields of a single final class
 * that has no methods. Most fields get their value on the declaration line, which makes them
 * constant variables that javac copies into every class that reads them. The rest are blank
 * finals, and the static block at the end assigns each of them once when the class is initialised,
 * so readers fetch those at run time. Across both groups the values rise strictly in declaration
 * order, from 2131361794 for BOTTOM_END to 2131364312 for zxing_viewfinder_view, so no two fields
 * share a number. Nothing changes after initialisation, and callers only read.
 */
package unnamed;

/**
 * Declares no constructor, so Java supplies an implicit public no-argument one. An instance would
 * hold no state, and the fields are reached through the class name, as in ResourceIds.BOTTOM_END.
 * Because the class is final, no subclass can add names or hide one of these fields behind a field
 * of the same name.
 */
public final class ResourceIds {

    /**
     * Assigned a literal on its own line, so BOTTOM_END is a constant variable. javac copies
     * 2131361794 into every class that reads it, and the field may serve as a switch case label or
     * an annotation value. Because the number is copied, changing it here has no effect on already
     * compiled readers until they are compiled again. 2131361794 is the smallest value in the
     * class.
     */
    public static final int BOTTOM_END = 2131361794;

    /**
     * Exactly one above BOTTOM_END: 2131361795 against 2131361794. A switch with both case
     * BOTTOM_END and case BOTTOM_START compiles only because the two numbers differ. If both held
     * the same value, javac would reject that switch for a duplicate case label.
     */
    public static final int BOTTOM_START = 2131361795;

    /**
     * Declared without a value; the static block below sets it to 2131361798. A blank final is not
     * a constant expression, so case CropImageView does not compile. A reader fetches the field at
     * run time, and that first access runs this class's static initialisation if it has not run
     * yet. This field is separate from cropImageView (2131362192), whose name differs only in the
     * case of the first letter.
     */
    public static final int CropImageView;

    /**
     * Set to 2131361799 in the static block, one above CropImageView. The trailing 1 is only part
     * of the name, and the code derives neither value from the other.
     */
    public static final int CropImageView1;

    /**
     * Set to 2131361800 in the static block. CropImageView, CropImageView1 and CropImageViewNo
     * hold three consecutive numbers, 2131361798 to 2131361800. They are still three independent
     * fields, so renumbering one leaves the other two unchanged.
     */
    public static final int CropImageViewNo;

    /**
     * Constant 2131361802. Unlike the three CropImageView fields above it, its value is fixed at
     * compile time and inlined into readers, so it can appear as a case label.
     */
    public static final int CropOverlayView = 2131361802;

    public static final int CropProgressBar = 2131361803;

    /**
     * Blank final, given 2131361804 by the static block. Customer_id_Text, customer_id
     * (2131362207) and customer_id_image (2131362208) are three separate ids. Java names are
     * case-sensitive, so the capital C here does not make this field an alias of customer_id.
     */
    public static final int Customer_id_Text;

    /**
     * Constant 2131361805. DESCRIPTION and description (2131362235, set in the static block)
     * differ only in case but hold different numbers, and only DESCRIPTION can be used as a case
     * label.
     */
    public static final int DESCRIPTION = 2131361805;

    public static final int ImageView_image = 2131361807;

    public static final int NO_DEBUG = 2131361810;

    public static final int SHOW_ALL = 2131361813;

    public static final int SHOW_PATH = 2131361814;

    public static final int SHOW_PROGRESS = 2131361815;

    public static final int TOP_END = 2131361817;

    public static final int TOP_START = 2131361818;

    /**
     * Blank final, set to 2131361823 in the static block. zToa, whose name is the mirror image of
     * this one, is set far later to 2131364298. The two numbers are unrelated, so code telling the
     * fields apart must compare against the fields themselves and not assume any arithmetic
     * between them.
     */
    public static final int aToz;

    public static final int about_separator = 2131361824;

    public static final int accelerate = 2131361825;

    /**
     * Constant 2131361826, one below accessibility_custom_action_0, which opens the numbered
     * series that follows.
     */
    public static final int accessibility_action_clickable_span = 2131361826;

    /**
     * The numbered accessibility_custom_action fields take their values in the order their names
     * sort as text, not in the order of the number in the name. _0 is 2131361827, _1 is
     * 2131361828, _10 is 2131361829, and _2 comes only at 2131361839. So base + n does not give
     * field n: for n = 2, 2131361827 + 2 = 2131361829, which is _10. Refer to each field by name,
     * for example through an array that lists them explicitly.
     */
    public static final int accessibility_custom_action_0 = 2131361827;

    public static final int accessibility_custom_action_1 = 2131361828;

    /**
     * _10 comes straight after _1 (2131361829 against 2131361828), because the names _10 through
     * _19 sort between _1 and _2 as text.
     */
    public static final int accessibility_custom_action_10 = 2131361829;

    public static final int accessibility_custom_action_11 = 2131361830;

    public static final int accessibility_custom_action_12 = 2131361831;

    public static final int accessibility_custom_action_13 = 2131361832;

    public static final int accessibility_custom_action_14 = 2131361833;

    public static final int accessibility_custom_action_15 = 2131361834;

    public static final int accessibility_custom_action_16 = 2131361835;

    public static final int accessibility_custom_action_17 = 2131361836;

    public static final int accessibility_custom_action_18 = 2131361837;

    public static final int accessibility_custom_action_19 = 2131361838;

    /**
     * _2 is 2131361839, eleven above _1 at 2131361828, because _10 to _19 fill the ten numbers in
     * between.
     */
    public static final int accessibility_custom_action_2 = 2131361839;

    /**
     * _20 is 2131361840, directly after _2, for the same text-order reason. The series then runs
     * _21 to _29 before _3.
     */
    public static final int accessibility_custom_action_20 = 2131361840;

    public static final int accessibility_custom_action_21 = 2131361841;

    public static final int accessibility_custom_action_22 = 2131361842;

    public static final int accessibility_custom_action_23 = 2131361843;

    public static final int accessibility_custom_action_24 = 2131361844;

    public static final int accessibility_custom_action_25 = 2131361845;

    public static final int accessibility_custom_action_26 = 2131361846;

    public static final int accessibility_custom_action_27 = 2131361847;

    public static final int accessibility_custom_action_28 = 2131361848;

    public static final int accessibility_custom_action_29 = 2131361849;

    /**
     * _3 is 2131361850, after _29 and before _30 and _31, which again follows text order of the
     * names.
     */
    public static final int accessibility_custom_action_3 = 2131361850;

    public static final int accessibility_custom_action_30 = 2131361851;

    public static final int accessibility_custom_action_31 = 2131361852;

    public static final int accessibility_custom_action_4 = 2131361853;

    public static final int accessibility_custom_action_5 = 2131361854;

    public static final int accessibility_custom_action_6 = 2131361855;

    public static final int accessibility_custom_action_7 = 2131361856;

    public static final int accessibility_custom_action_8 = 2131361857;

    /**
     * _9 is 2131361858 and is the last field of the series. The 32 fields _0 to _31 cover the 32
     * consecutive numbers 2131361827 to 2131361858, each used once.
     */
    public static final int accessibility_custom_action_9 = 2131361858;

    /**
     * action0 (2131361868) precedes actionDown (2131361870) and actionUp (2131361871), and those
     * precede action_bar (2131361872). The characters '0', then capital letters, then '_' sort in
     * that order, and the values climb in the same order.
     */
    public static final int action0 = 2131361868;

    public static final int actionDown = 2131361870;

    public static final int actionUp = 2131361871;

    public static final int action_bar = 2131361872;

    public static final int action_bar_activity_content = 2131361873;

    public static final int action_bar_container = 2131361874;

    public static final int action_bar_root = 2131361875;

    public static final int action_bar_spinner = 2131361876;

    public static final int action_bar_subtitle = 2131361877;

    public static final int action_bar_title = 2131361878;

    public static final int action_container = 2131361879;

    public static final int action_context_bar = 2131361880;

    public static final int action_divider = 2131361882;

    public static final int action_image = 2131361885;

    public static final int action_menu_divider = 2131361886;

    public static final int action_menu_presenter = 2131361887;

    public static final int action_mode_bar = 2131361888;

    public static final int action_mode_bar_stub = 2131361889;

    public static final int action_mode_close_button = 2131361890;

    public static final int action_text = 2131361892;

    /**
     * actions (2131361893) follows action_text (2131361892): lowercase 's' sorts after '_', so the
     * plural name comes after all the action_ fields.
     */
    public static final int actions = 2131361893;

    public static final int activity_chooser_view_content = 2131361894;

    public static final int activity_mock = 2131361896;

    public static final int add = 2131361903;

    /**
     * Blank final, set to 2131361905 in the static block. Its neighbour add is the constant
     * 2131361903, so the two behave differently in a switch even though their names are close.
     */
    public static final int add_selected;

    /**
     * Set to 2131361906 in the static block. address and address_layout (2131361911) are both
     * blank finals. address_text (2131361912) and address_unselected (2131361913) are constants,
     * so only those two can be case labels.
     */
    public static final int address;

    public static final int address_layout;

    public static final int address_text = 2131361912;

    public static final int address_unselected = 2131361913;

    public static final int adjust_height = 2131361914;

    public static final int adjust_width = 2131361915;

    public static final int album_cover = 2131361916;

    public static final int album_media_count = 2131361917;

    public static final int album_name = 2131361918;

    public static final int alertTitle = 2131361919;

    public static final int aligned = 2131361920;

    public static final int all = 2131361921;

    public static final int allStates = 2131361922;

    public static final int always = 2131361924;

    public static final int animateToEnd = 2131361926;

    public static final int animateToStart = 2131361927;

    public static final int antiClockwise = 2131361929;

    /**
     * Blank final, assigned 2131361930 in the static block. Until that block has run, the field
     * holds Java's default 0. That can be observed when another class's static initialiser reads
     * appbar while this class is still being initialised on the same thread.
     */
    public static final int appbar;

    public static final int arc = 2131361935;

    public static final int asConfigured = 2131361936;

    public static final int async = 2131361937;

    public static final int auto = 2131361941;

    public static final int autoComplete = 2131361942;

    public static final int autoCompleteToEnd = 2131361943;

    public static final int autoCompleteToStart = 2131361944;

    /**
     * Set to 2131361946 in the static block. back, back_arrow (2131361949), llBack (2131362900),
     * ll_back (2131362947), ivBack (2131362684) and the constant button_back (2131362056) are six
     * different numbers. A comparison against one of them never matches another.
     */
    public static final int back;

    public static final int back_arrow;

    public static final int backgroundimage;

    /**
     * barcodeGroup (2131361955), ivBarcode (2131362686), tvBarcode (2131363739) and tv_barcode
     * (2131364081) are four blank finals, all set in the static block. tvBarcode and tv_barcode
     * differ only by an underscore and the case of one letter.
     */
    public static final int barcodeGroup;

    public static final int barrier = 2131361956;

    public static final int baseline = 2131361957;

    public static final int beginning = 2131361964;

    public static final int bestChoice = 2131361965;

    public static final int blocking = 2131361966;

    public static final int bottom = 2131361967;

    public static final int bottomConstraintLayout = 2131361968;

    public static final int bottom_toolbar = 2131361970;

    public static final int bounce = 2131361971;

    /**
     * Opens a run of btn fields that are mostly blank finals, starting with btnApply = 2131361977
     * in the static block. btnNotificationOk and btnRedeemed in this run are constants instead, so
     * only those two can appear as case labels in a switch over these ids.
     */
    public static final int btnApply;

    public static final int btnBackToRewards;

    public static final int btnCancel;

    public static final int btnClear;

    public static final int btnConfirm;

    public static final int btnNo;

    /**
     * Constant 2131361996. It sits between btnNo (2131361993) and btnProceed (2131362003), both of
     * which are blank finals.
     */
    public static final int btnNotificationOk = 2131361996;

    public static final int btnProceed;

    public static final int btnRedeem;

    /**
     * Constant 2131362006, between the blank finals btnRedeem (2131362005) and btnRegisterNow
     * (2131362007). A change to this number reaches readers only when they are recompiled. A
     * change to either neighbour in the static block reaches readers at run time.
     */
    public static final int btnRedeemed = 2131362006;

    public static final int btnRegisterNow;

    public static final int btnSeeAll;

    public static final int btnSeeAllSpecialRewards;

    public static final int btnSelectAll;

    public static final int btnSelectOutlet;

    public static final int btnStatus;

    public static final int btnSubmit;

    public static final int btnUseLater;

    public static final int btnUseNow;

    public static final int btnViewInMyActivity;

    /**
     * btnYes (2131362028), btn_yes (2131362052) and the constant yes (2131364297) are three
     * different numbers, so checking against one of them does not match the others.
     */
    public static final int btnYes;

    /**
     * btn_confirm (2131362035), btnConfirm (2131361985), confirm (2131362161), the constant
     * confirm_button (2131362162) and dialog_btn_confirm (2131362247) each hold their own value.
     */
    public static final int btn_confirm;

    public static final int btn_edit;

    /**
     * btn_redeem is 2131362045, not btnRedeem's 2131362005. Together with redeem (2131363225) and
     * redeembutton (2131363227), there are four redeem-like blank finals to keep apart.
     */
    public static final int btn_redeem;

    public static final int btn_redeemed;

    public static final int btn_yes;

    public static final int buttonPanel = 2131362054;

    public static final int button_apply = 2131362055;

    public static final int button_back = 2131362056;

    public static final int button_preview = 2131362058;

    public static final int button_separator = 2131362060;

    /**
     * Blank final 2131362068. The following cancel_action (2131362069) and cancel_button
     * (2131362070) are constants, while btnCancel (2131361981) and dialog_btn_cancel (2131362246)
     * are blank finals set in the static block.
     */
    public static final int cancel;

    public static final int cancel_action = 2131362069;

    public static final int cancel_button = 2131362070;

    public static final int carryVelocity = 2131362074;

    public static final int cbRewardVoucherFilter;

    public static final int cbSaveAddress;

    public static final int cb_organization;

    public static final int cb_personal;

    public static final int center = 2131362089;

    public static final int centerCrop = 2131362090;

    public static final int centerInside = 2131362091;

    public static final int center_horizontal = 2131362092;

    public static final int center_vertical = 2131362093;

    public static final int chain = 2131362094;

    public static final int changePhoto;

    public static final int check_shape;

    public static final int check_view = 2131362107;

    public static final int checkbox = 2131362108;

    public static final int checked = 2131362109;

    public static final int childConstraintLayout;

    public static final int chip = 2131362112;

    /**
     * chip, chip1, chip2 and chip3 are the consecutive constants 2131362112 to 2131362115. Here
     * chip + n happens to equal chipn for n from 1 to 3, but nothing in the code keeps that true
     * if one value changes.
     */
    public static final int chip1 = 2131362113;

    public static final int chip2 = 2131362114;

    public static final int chip3 = 2131362115;

    public static final int chip_group = 2131362116;

    public static final int chronometer = 2131362117;

    public static final int circle_center = 2131362120;

    public static final int clear_text = 2131362139;

    public static final int clip_horizontal = 2131362140;

    public static final int clip_vertical = 2131362141;

    public static final int clockwise = 2131362142;

    public static final int close = 2131362143;

    public static final int closest = 2131362146;

    public static final int code;

    public static final int collapseActionView = 2131362152;

    public static final int collapsing_toolbar;

    public static final int confirm;

    public static final int confirm_button = 2131362162;

    public static final int confirmation_text = 2131362163;

    public static final int constraint = 2131362173;

    public static final int constraintLayout;

    public static final int container = 2131362177;

    public static final int content = 2131362182;

    public static final int contentPanel = 2131362184;

    public static final int contiguous = 2131362185;

    public static final int controls_shadow = 2131362186;

    public static final int controls_wrapper = 2131362187;

    public static final int coordinator = 2131362188;

    public static final int cos = 2131362189;

    public static final int counterclockwise = 2131362190;

    /**
     * Blank final 2131362191, directly before the constant cropImageView (2131362192). The
     * crop_image_menu_ constants follow at 2131362193 to 2131362198, in the text order of their
     * suffixes.
     */
    public static final int crop;

    /**
     * Constant 2131362192. It differs from the blank final CropImageView (2131361798) only in the
     * case of its first letter, yet it can be a case label and is inlined into readers.
     */
    public static final int cropImageView = 2131362192;

    public static final int crop_image_menu_crop = 2131362193;

    public static final int crop_image_menu_flip = 2131362194;

    public static final int crop_image_menu_flip_horizontally = 2131362195;

    public static final int crop_image_menu_flip_vertically = 2131362196;

    public static final int crop_image_menu_rotate_left = 2131362197;

    public static final int crop_image_menu_rotate_right = 2131362198;

    public static final int currentState = 2131362201;

    public static final int custom = 2131362204;

    public static final int customPanel = 2131362205;

    public static final int customer_id;

    public static final int customer_id_image;

    public static final int cut = 2131362209;

    public static final int dark = 2131362213;

    public static final int date = 2131362216;

    public static final int date_picker_actions = 2131362219;

    public static final int decelerate = 2131362221;

    public static final int decelerateAndComplete = 2131362222;

    public static final int decor_content_parent = 2131362223;

    public static final int decorated_disabled = 2131362224;

    public static final int default_activity_button = 2131362225;

    public static final int defaults = 2131362228;

    public static final int deltaRelative = 2131362231;

    /**
     * Set to 2131362235 in the static block. description_textview (2131362237),
     * description_textview1 (2131362238) and descriptionwebview (2131362239) are separate blank
     * finals. DESCRIPTION is a constant holding 2131361805.
     */
    public static final int description;

    public static final int description_textview;

    public static final int description_textview1;

    public static final int descriptionwebview;

    public static final int design_bottom_sheet = 2131362240;

    public static final int design_menu_item_action_area = 2131362241;

    public static final int design_menu_item_action_area_stub = 2131362242;

    public static final int design_menu_item_text = 2131362243;

    public static final int design_navigation_view = 2131362244;

    public static final int dialog_btn_cancel;

    public static final int dialog_btn_confirm;

    public static final int dialog_button = 2131362248;

    public static final int disableHome = 2131362251;

    public static final int disjoint = 2131362254;

    public static final int done;

    /**
     * down_arrow is the constant 2131362260 and down_arrow1 the blank final 2131362261: adjacent
     * numbers whose fields are of different kinds.
     */
    public static final int down_arrow = 2131362260;

    public static final int down_arrow1;

    public static final int dragAnticlockwise = 2131362263;

    public static final int dragClockwise = 2131362264;

    public static final int dragDown = 2131362265;

    public static final int dragEnd = 2131362266;

    public static final int dragLeft = 2131362267;

    public static final int dragRight = 2131362268;

    public static final int dragStart = 2131362269;

    public static final int dragUp = 2131362270;

    public static final int dropdown_menu = 2131362272;

    public static final int easeIn = 2131362273;

    public static final int easeInOut = 2131362274;

    public static final int easeOut = 2131362275;

    /**
     * edAddress1 and edAddress2 (2131362277, 2131362278) and edAddressOne and edAddressTwo
     * (2131362279, 2131362280) are four distinct ids. et_adddress_1 and et_adddress_2 (2131362404,
     * 2131362405), spelled with three d's, are two more. Each must be referenced by its exact
     * name.
     */
    public static final int edAddress1;

    public static final int edAddress2;

    public static final int edAddressOne;

    public static final int edAddressTwo;

    public static final int edAmount;

    public static final int edContactNumber;

    public static final int edCountry;

    public static final int edEmail;

    public static final int edFilter;

    public static final int edFirstName;

    public static final int edLastName;

    public static final int edMobileNumber;

    public static final int edOfficialTitle;

    public static final int edPhoneNumber;

    /**
     * edPinCode (2131362317) and edPincode (2131362318) differ only in the case of one letter.
     * Both are blank finals with different numbers, and both compile when referenced, so a slip in
     * case silently selects the other id. et_pincode (2131362408) and edPostalCode (2131362322)
     * are further separate ids.
     */
    public static final int edPinCode;

    public static final int edPincode;

    public static final int edPostalCode;

    public static final int edProvince;

    public static final int edRealTitle;

    public static final int edRewardQuantity;

    public static final int edSearch;

    /**
     * ed_amount is 2131362337, while edAmount is 2131362281. Both are set in the static block, and
     * the underscore form is not an alias of the other.
     */
    public static final int ed_amount;

    public static final int ed_mobile_number;

    public static final int ed_reg_mob_no;

    public static final int edit_query = 2131362352;

    public static final int elastic = 2131362354;

    public static final int electricity_image;

    /**
     * Set to 2131362357 in the static block. email11 is 2131362358 and edEmail is 2131362306, both
     * blank finals. tilEmail is a constant holding 2131363631.
     */
    public static final int email;

    public static final int email11;

    public static final int empty = 2131362364;

    public static final int empty_view = 2131362366;

    public static final int empty_view_content = 2131362367;

    public static final int end = 2131362368;

    public static final int endToStart = 2131362369;

    public static final int end_padder = 2131362370;

    public static final int error_console = 2131362373;

    public static final int et_adddress_1;

    public static final int et_adddress_2;

    public static final int et_contact_no;

    public static final int et_pincode;

    public static final int expand_activities_button = 2131362417;

    public static final int expand_collapse = 2131362418;

    public static final int expandable_text = 2131362419;

    public static final int expanded_menu = 2131362420;

    public static final int facility_weblink;

    public static final int fade = 2131362430;

    public static final int fill = 2131362447;

    public static final int fill_horizontal = 2131362448;

    public static final int fill_vertical = 2131362449;

    public static final int filled = 2131362450;

    /**
     * filter (2131362451), filterChipGroup (2131362452), filter_item (2131362455) and filter_list
     * (2131362456) are blank finals. The nearby fitCenter, and ivFilter (2131362728) further on,
     * are constants.
     */
    public static final int filter;

    public static final int filterChipGroup;

    public static final int filter_item;

    public static final int filter_list;

    public static final int fitCenter = 2131362466;

    public static final int fitXY = 2131362468;

    public static final int fixed = 2131362473;

    public static final int flAlertBackground = 2131362474;

    public static final int flClickShield = 2131362475;

    public static final int flip = 2131362477;

    public static final int floating = 2131362478;

    public static final int forever = 2131362480;

    /**
     * fragmentContainer (2131362483) and fragment_container (2131362484) are consecutive blank
     * finals. The constant fragment_container_view_tag follows at 2131362485, so three similar
     * names take three adjacent numbers of two kinds.
     */
    public static final int fragmentContainer;

    public static final int fragment_container;

    public static final int fragment_container_view_tag = 2131362485;

    public static final int freshchat_activity_category_list_progressbar = 2131362489;

    public static final int freshchat_activity_category_list_recycler_view = 2131362490;

    public static final int freshchat_activity_channel_list_empty_view = 2131362491;

    public static final int freshchat_activity_channel_list_listview = 2131362492;

    public static final int freshchat_activity_channel_list_progressbar = 2131362493;

    public static final int freshchat_article_list_cl_progressbar = 2131362494;

    public static final int freshchat_article_listitem_title = 2131362495;

    public static final int freshchat_button = 2131362496;

    public static final int freshchat_categories_menu_item_contact_us = 2131362497;

    public static final int freshchat_categories_menu_item_search_solutions = 2131362498;

    public static final int freshchat_category_desc = 2131362499;

    public static final int freshchat_category_icon = 2131362500;

    public static final int freshchat_category_icon_alt_text = 2131362501;

    public static final int freshchat_category_name = 2131362502;

    public static final int freshchat_channel_desc = 2131362503;

    public static final int freshchat_channel_icon = 2131362504;

    public static final int freshchat_channel_icon_alt_text = 2131362505;

    public static final int freshchat_channel_last_updated = 2131362506;

    public static final int freshchat_channel_name = 2131362507;

    public static final int freshchat_channel_unread_count = 2131362508;

    public static final int freshchat_chat_resolution_confirmation_layout = 2131362509;

    public static final int freshchat_chat_resolution_negative_btn = 2131362510;

    public static final int freshchat_chat_resolution_positive_btn = 2131362511;

    public static final int freshchat_chat_resolution_prompt_divider = 2131362512;

    public static final int freshchat_chat_resolution_prompt_tv = 2131362513;

    public static final int freshchat_contact_us_btn = 2131362514;

    public static final int freshchat_contact_us_group = 2131362515;

    public static final int freshchat_contact_us_stub = 2131362516;

    public static final int freshchat_conv_detail_attach_image = 2131362517;

    public static final int freshchat_conv_detail_divider = 2131362518;

    public static final int freshchat_conv_detail_list = 2131362519;

    public static final int freshchat_conv_detail_record_voice_reply_button = 2131362520;

    public static final int freshchat_conv_detail_reply_text = 2131362521;

    public static final int freshchat_conv_detail_send_reply_button = 2131362522;

    public static final int freshchat_conv_detail_text_reply_layout = 2131362523;

    public static final int freshchat_conv_detail_voice_reply_layout = 2131362524;

    public static final int freshchat_conv_detail_voice_reply_progressbar = 2131362525;

    public static final int freshchat_conv_detail_voice_reply_send_button = 2131362526;

    public static final int freshchat_conv_detail_voice_reply_time_elapsed_text = 2131362527;

    public static final int freshchat_conversation_banner_message_text = 2131362528;

    public static final int freshchat_custsurvey_question_text = 2131362529;

    public static final int freshchat_custsurvey_rating_bar = 2131362530;

    public static final int freshchat_custsurvey_user_comment = 2131362531;

    public static final int freshchat_downvote = 2131362532;

    public static final int freshchat_image = 2131362533;

    public static final int freshchat_material_toolbar = 2131362534;

    public static final int freshchat_menu_item_contact_us = 2131362535;

    public static final int freshchat_menu_item_search_solutions = 2131362536;

    public static final int freshchat_menu_item_toggle_speakerphone = 2131362537;

    public static final int freshchat_message_avatar = 2131362538;

    public static final int freshchat_message_content_wrapper = 2131362539;

    public static final int freshchat_message_duration = 2131362540;

    public static final int freshchat_message_fragment_wrapper = 2131362541;

    public static final int freshchat_message_image = 2131362542;

    public static final int freshchat_message_play = 2131362543;

    public static final int freshchat_message_root = 2131362544;

    public static final int freshchat_message_seekbar = 2131362545;

    public static final int freshchat_message_time = 2131362546;

    public static final int freshchat_message_upload_status = 2131362547;

    public static final int freshchat_message_user_name = 2131362548;

    public static final int freshchat_message_voice_container = 2131362549;

    public static final int freshchat_picture_attachment_divider = 2131362550;

    public static final int freshchat_picture_attachment_imageview = 2131362551;

    public static final int freshchat_picture_attachment_progress_bar = 2131362552;

    public static final int freshchat_solution_article_root_layout = 2131362553;

    public static final int freshchat_solution_progress_bar = 2131362554;

    public static final int freshchat_text = 2131362555;

    public static final int freshchat_upvote = 2131362556;

    public static final int freshchat_voting_prompt = 2131362557;

    public static final int freshchat_voting_view = 2131362558;

    public static final int freshchat_voting_view_divider = 2131362559;

    public static final int friday = 2131362560;

    public static final int fullscreen_custom_content = 2131362562;

    public static final int ghost_view = 2131362567;

    public static final int ghost_view_holder = 2131362568;

    public static final int gif = 2131362569;

    public static final int glide_custom_view_target_tag = 2131362574;

    public static final int go;

    public static final int gold_gym;

    public static final int gone = 2131362579;

    public static final int groupButton = 2131362593;

    /**
     * Blank final 2131362594, lying between the constants groupButton (2131362593) and
     * group_divider (2131362595).
     */
    public static final int groupValidTill;

    public static final int group_divider = 2131362595;

    /**
     * guideLine is a blank final set to 2131362598, and guideline is the constant 2131362599. Only
     * the case of one letter tells them apart, and it also decides whether the field can be a case
     * label.
     */
    public static final int guideLine;

    public static final int guideline = 2131362599;

    public static final int header;

    public static final int header_title = 2131362608;

    public static final int hint = 2131362613;

    public static final int home = 2131362615;

    public static final int homeAsUp = 2131362616;

    public static final int honorRequest = 2131362618;

    public static final int horizontal = 2131362619;

    public static final int horizontalGuideLine = 2131362620;

    public static final int hybrid = 2131362622;

    public static final int icon = 2131362625;

    public static final int icon_group = 2131362626;

    public static final int icon_only = 2131362627;

    public static final int ifRoom = 2131362628;

    public static final int ignore = 2131362629;

    public static final int ignoreRequest = 2131362630;

    public static final int image = 2131362631;

    public static final int imageViewReward;

    public static final int image_background;

    public static final int image_view = 2131362639;

    public static final int image_view_crop = 2131362640;

    public static final int image_view_logo = 2131362641;

    public static final int image_view_state_aspect_ratio = 2131362642;

    public static final int image_view_state_rotate = 2131362643;

    public static final int image_view_state_scale = 2131362644;

    public static final int imageupload_layout = 2131362645;

    public static final int immediateStop = 2131362650;

    public static final int info = 2131362651;

    public static final int inputLayoutAddressOne = 2131362653;

    public static final int inputLayoutAddressTwo = 2131362654;

    public static final int inputLayoutContactNumber = 2131362655;

    public static final int inputLayoutMobileNumber = 2131362656;

    public static final int inputLayoutPinCode = 2131362657;

    public static final int inputLayoutPostalCode = 2131362658;

    public static final int invisible = 2131362669;

    public static final int inward = 2131362670;

    public static final int italic = 2131362671;

    public static final int item_touch_helper_previous_elevation = 2131362677;

    public static final int ivAddressOptions;

    public static final int ivBack;

    public static final int ivBankLogo;

    public static final int ivBarcode;

    public static final int ivClose = 2131362701;

    public static final int ivConfirmationLogo;

    public static final int ivDeliveryTruckIcon = 2131362712;

    public static final int ivDetailImage;

    public static final int ivFeaturedReward;

    public static final int ivFilter = 2131362728;

    public static final int ivIcon = 2131362735;

    public static final int ivNoData = 2131362748;

    public static final int ivNotificationDetail = 2131362752;

    public static final int ivPayNowLogo = 2131362760;

    public static final int ivProfilePic;

    public static final int ivRewardDetailImage;

    public static final int ivRewardImage;

    public static final int ivRewardThumbnail;

    public static final int ivSearch = 2131362783;

    public static final int ivSpecialReward;

    public static final int ivSpinnerArrow;

    public static final int ivStoreIcon = 2131362797;

    public static final int ivTTSRewardImage;

    public static final int ivTTTSImage;

    public static final int ivThumbnailImage = 2131362805;

    public static final int ivVoucherInfoIcon;

    public static final int ivWallet;

    public static final int iv_star_featured;

    public static final int jumpToEnd = 2131362846;

    public static final int jumpToStart = 2131362847;

    public static final int labeled = 2131362848;

    public static final int latest;

    public static final int layout = 2131362852;

    public static final int layoutAmount = 2131362853;

    public static final int layoutPhoneNumber = 2131362855;

    public static final int layout_aspect_ratio = 2131362856;

    public static final int layout_rotate_wheel = 2131362858;

    public static final int layout_scale_wheel = 2131362859;

    public static final int left = 2131362863;

    public static final int leftToRight = 2131362864;

    public static final int light = 2131362866;

    public static final int lin = 2131362867;

    public static final int line1 = 2131362869;

    public static final int line3 = 2131362870;

    public static final int lineView = 2131362871;

    public static final int linear = 2131362872;

    public static final int linear_main = 2131362878;

    public static final int list = 2131362883;

    public static final int listMode = 2131362885;

    public static final int list_item = 2131362886;

    public static final int listformultiple_address;

    public static final int llAlertTextContainer = 2131362894;

    public static final int llApply = 2131362897;

    public static final int llBack;

    public static final int llBorder = 2131362901;

    public static final int llClose;

    public static final int llCopy;

    public static final int llDeliveryAddress;

    public static final int llEmail;

    public static final int llErrorView;

    public static final int llIconBorder = 2131362918;

    public static final int llLocation;

    public static final int llMenu;

    public static final int llPhone;

    public static final int llRemainingPoints;

    public static final int llRewardQuantity;

    public static final int llVoucherStatusFilter;

    public static final int llWebsite;

    public static final int ll_address1 = 2131362942;

    public static final int ll_address2 = 2131362943;

    public static final int ll_address3 = 2131362944;

    public static final int ll_address4 = 2131362945;

    /**
     * ll_back (2131362947) and llBack (2131362900) are both blank finals with different values, so
     * an underscore changes which id is read.
     */
    public static final int ll_back;

    public static final int ll_quantity;

    public static final int ll_search;

    public static final int logo;

    public static final int lvFilter;

    public static final int lvSearch;

    public static final int mainView = 2131362984;

    public static final int main_content = 2131362985;

    public static final int map;

    public static final int masked = 2131362987;

    public static final int match_parent = 2131362988;

    public static final int material_clock_display = 2131362989;

    public static final int material_clock_face = 2131362990;

    public static final int material_clock_hand = 2131362991;

    public static final int material_clock_period_am_button = 2131362992;

    public static final int material_clock_period_pm_button = 2131362993;

    public static final int material_clock_period_toggle = 2131362994;

    public static final int material_hour_text_input = 2131362995;

    public static final int material_hour_tv = 2131362996;

    public static final int material_label = 2131362997;

    public static final int material_minute_text_input = 2131362998;

    public static final int material_minute_tv = 2131362999;

    public static final int material_textinput_timepicker = 2131363000;

    public static final int material_timepicker_cancel_button = 2131363001;

    public static final int material_timepicker_container = 2131363002;

    public static final int material_timepicker_edit_text = 2131363003;

    public static final int material_timepicker_mode_button = 2131363004;

    public static final int material_timepicker_ok_button = 2131363005;

    public static final int material_timepicker_view = 2131363006;

    public static final int material_value_index = 2131363007;

    public static final int mcv_pager = 2131363008;

    public static final int media_actions = 2131363009;

    public static final int media_thumbnail = 2131363010;

    public static final int menu_crop = 2131363014;

    public static final int menu_loader = 2131363015;

    public static final int menupanel;

    public static final int message;

    public static final int middle = 2131363018;

    public static final int mini = 2131363020;

    public static final int minus;

    public static final int minus_shape;

    public static final int mobile;

    public static final int mobileImage;

    public static final int mobile_item_listview;

    public static final int mobile_text;

    public static final int mobile_text1;

    public static final int monday = 2131363028;

    public static final int month = 2131363029;

    public static final int month_grid = 2131363031;

    public static final int month_navigation_bar = 2131363032;

    public static final int month_navigation_fragment_toggle = 2131363033;

    public static final int month_navigation_next = 2131363034;

    public static final int month_navigation_previous = 2131363035;

    public static final int month_title = 2131363036;

    public static final int motion_base = 2131363039;

    public static final int mtrl_anchor_parent = 2131363040;

    public static final int mtrl_calendar_day_selector_frame = 2131363041;

    public static final int mtrl_calendar_days_of_week = 2131363042;

    public static final int mtrl_calendar_frame = 2131363043;

    public static final int mtrl_calendar_main_pane = 2131363044;

    public static final int mtrl_calendar_months = 2131363045;

    public static final int mtrl_calendar_selection_frame = 2131363046;

    public static final int mtrl_calendar_text_input_frame = 2131363047;

    public static final int mtrl_calendar_year_selector_frame = 2131363048;

    public static final int mtrl_card_checked_layer_id = 2131363049;

    public static final int mtrl_child_content_container = 2131363050;

    public static final int mtrl_internal_children_alpha_tag = 2131363051;

    public static final int mtrl_motion_snapshot_view = 2131363052;

    public static final int mtrl_picker_fullscreen = 2131363053;

    public static final int mtrl_picker_header = 2131363054;

    public static final int mtrl_picker_header_selection_text = 2131363055;

    public static final int mtrl_picker_header_title_and_selection = 2131363056;

    public static final int mtrl_picker_header_toggle = 2131363057;

    public static final int mtrl_picker_text_input_date = 2131363058;

    public static final int mtrl_picker_text_input_range_end = 2131363059;

    public static final int mtrl_picker_text_input_range_start = 2131363060;

    public static final int mtrl_picker_title_text = 2131363061;

    public static final int mtrl_view_tag_bottom_padding = 2131363062;

    public static final int multiply = 2131363063;

    public static final int navigation_bar_item_icon_view = 2131363069;

    public static final int navigation_bar_item_labels_group = 2131363070;

    public static final int navigation_bar_item_large_label_view = 2131363071;

    public static final int navigation_bar_item_small_label_view = 2131363072;

    public static final int navigation_header_container = 2131363075;

    public static final int nestedScroll;

    public static final int never = 2131363080;

    public static final int no = 2131363084;

    public static final int noDataLayout;

    public static final int noState = 2131363088;

    public static final int none = 2131363092;

    public static final int normal = 2131363093;

    public static final int notification_background = 2131363094;

    public static final int notification_main_column = 2131363095;

    public static final int notification_main_column_container = 2131363096;

    public static final int off = 2131363098;

    public static final int on = 2131363101;

    public static final int onTouch = 2131363102;

    public static final int optionSeparator = 2131363104;

    public static final int optionSeparatorTwo = 2131363105;

    public static final int original = 2131363107;

    public static final int originalLayout = 2131363108;

    public static final int other_months = 2131363109;

    public static final int out_of_range = 2131363110;

    public static final int outletGroup;

    public static final int outlet_separator;

    public static final int outline = 2131363113;

    public static final int outward = 2131363114;

    public static final int oval = 2131363115;

    public static final int packed = 2131363116;

    public static final int pager = 2131363118;

    public static final int panel;

    public static final int parallax = 2131363123;

    public static final int parent = 2131363124;

    public static final int parentPanel = 2131363126;

    public static final int parentRelative = 2131363127;

    public static final int parent_matrix = 2131363129;

    public static final int pass_code;

    public static final int password_toggle = 2131363133;

    public static final int path = 2131363134;

    public static final int pathRelative = 2131363135;

    public static final int pbProgress = 2131363136;

    public static final int percent = 2131363138;

    public static final int phonenumber;

    public static final int pin = 2131363154;

    public static final int pln_number;

    public static final int plus;

    public static final int plus_shape;

    public static final int point_earned_lay;

    public static final int points_text;

    public static final int points_to_be_earned;

    public static final int pointstext;

    public static final int position = 2131363168;

    public static final int postLayout = 2131363171;

    public static final int powerdbySkor;

    public static final int press_link;

    public static final int progress_circular = 2131363187;

    public static final int progress_horizontal = 2131363188;

    public static final int progress_indicator = 2131363189;

    public static final int radio = 2131363191;

    public static final int radioGroup;

    public static final int rbCourier;

    public static final int rbOfficeDelivery;

    public static final int rbRewardLocation;

    public static final int readmore;

    public static final int recentlySearchedContainer;

    public static final int recentlyViewedContainer;

    public static final int rectangle = 2131363218;

    public static final int rectangles = 2131363219;

    public static final int recyclerview = 2131363223;

    public static final int redeem;

    public static final int redeembutton;

    public static final int redeemlayoutnew;

    public static final int redeemlayoutprevious;

    /**
     * rel_title (2131363242) and rl_titlebar (2131363314) are blank finals. rl_title (2131363310)
     * is a constant, although the three names are nearly alike.
     */
    public static final int rel_title;

    public static final int relativelayout;

    public static final int rele = 2131363256;

    public static final int reverseSawtooth = 2131363259;

    public static final int rewardz_recyclerview;

    public static final int right = 2131363271;

    public static final int rightToLeft = 2131363272;

    public static final int right_icon = 2131363274;

    public static final int right_side = 2131363275;

    public static final int rlCategory = 2131363277;

    public static final int rlContainer = 2131363280;

    public static final int rlMainFilter = 2131363293;

    public static final int rlSearchView;

    public static final int rl_title = 2131363310;

    public static final int rl_titlebar;

    public static final int root = 2131363316;

    public static final int rotate_scroll_wheel = 2131363318;

    public static final int rounded = 2131363320;

    public static final int row_index_key = 2131363321;

    public static final int rvAddresses;

    public static final int rvBrowseAllRewards;

    public static final int rvMyRewards;

    public static final int rvRecentlyViewed;

    public static final int rvRewardLocation;

    public static final int rvRewards;

    public static final int rvSearchRewardsResult;

    public static final int rvSpecialRewards;

    public static final int rvVoucherStatusFilter;

    public static final int rvYear;

    public static final int rv_checkin_list;

    public static final int satellite = 2131363404;

    public static final int saturday = 2131363405;

    public static final int save;

    public static final int save_non_transition_alpha = 2131363407;

    public static final int save_overlay_view = 2131363408;

    public static final int sawtooth = 2131363409;

    public static final int scale = 2131363410;

    public static final int scale_scroll_wheel = 2131363411;

    public static final int screen = 2131363413;

    public static final int scrollIndicatorDown = 2131363415;

    public static final int scrollIndicatorUp = 2131363416;

    public static final int scrollView;

    public static final int scrollable = 2131363419;

    public static final int search = 2131363420;

    public static final int searchBox = 2131363421;

    public static final int searchChipGroup;

    public static final int searchIcon = 2131363423;

    public static final int searchResultGroup;

    public static final int search_badge = 2131363426;

    public static final int search_bar = 2131363427;

    public static final int search_button = 2131363428;

    public static final int search_close_btn = 2131363429;

    public static final int search_edit_frame = 2131363430;

    public static final int search_go_btn = 2131363431;

    public static final int search_mag_icon = 2131363432;

    public static final int search_plate = 2131363433;

    public static final int search_query;

    public static final int search_src_text = 2131363435;

    public static final int search_view = 2131363436;

    public static final int search_voice_btn = 2131363437;

    public static final int select_dialog_listview = 2131363441;

    public static final int selected = 2131363442;

    public static final int selected_album = 2131363444;

    public static final int selected_icon;

    public static final int selection_type = 2131363449;

    public static final int separationView = 2131363451;

    public static final int shippedGuideline = 2131363455;

    public static final int shortcut = 2131363456;

    public static final int showCustom = 2131363457;

    public static final int showHome = 2131363458;

    public static final int showTitle = 2131363459;

    public static final int sin = 2131363460;

    public static final int size = 2131363463;

    public static final int slide = 2131363466;

    public static final int snackbar_action = 2131363471;

    public static final int snackbar_text = 2131363472;

    public static final int spCategory;

    public static final int spacer = 2131363486;

    public static final int special_effects_controller_view_tag = 2131363487;

    public static final int spinerTitle = 2131363488;

    public static final int spinnerImageView;

    public static final int spline = 2131363494;

    public static final int split_action_bar = 2131363495;

    public static final int spread = 2131363496;

    public static final int spread_inside = 2131363497;

    public static final int square = 2131363499;

    public static final int src_atop = 2131363500;

    public static final int src_in = 2131363501;

    public static final int src_over = 2131363502;

    public static final int standard = 2131363503;

    public static final int start = 2131363504;

    public static final int startHorizontal = 2131363505;

    public static final int startToEnd = 2131363506;

    public static final int startVertical = 2131363507;

    public static final int state_aspect_ratio = 2131363509;

    public static final int state_rotate = 2131363510;

    public static final int state_scale = 2131363511;

    public static final int staticLayout = 2131363512;

    public static final int staticPostLayout = 2131363513;

    public static final int statusGuideline = 2131363514;

    public static final int status_bar_latest_event_content = 2131363515;

    public static final int stop = 2131363519;

    public static final int stretch = 2131363521;

    public static final int submenuarrow = 2131363523;

    public static final int submit;

    public static final int submit1;

    public static final int submit_area = 2131363526;

    public static final int sunday = 2131363529;

    public static final int tabLayout;

    public static final int tabMode = 2131363540;

    public static final int tag_accessibility_actions = 2131363543;

    public static final int tag_accessibility_clickable_spans = 2131363544;

    public static final int tag_accessibility_heading = 2131363545;

    public static final int tag_accessibility_pane_title = 2131363546;

    public static final int tag_on_apply_window_listener = 2131363547;

    public static final int tag_on_receive_content_listener = 2131363548;

    public static final int tag_on_receive_content_mime_types = 2131363549;

    public static final int tag_screen_reader_focusable = 2131363550;

    public static final int tag_state_description = 2131363551;

    public static final int tag_transition_group = 2131363552;

    public static final int tag_unhandled_key_event_manager = 2131363553;

    public static final int tag_unhandled_key_listeners = 2131363554;

    public static final int tag_window_insets_animation_callback = 2131363555;

    public static final int termcondition = 2131363556;

    public static final int terms_conditions;

    public static final int terrain = 2131363558;

    public static final int test_checkbox_android_button_tint = 2131363559;

    public static final int test_checkbox_app_button_tint = 2131363560;

    public static final int test_radiobutton_android_button_tint = 2131363561;

    public static final int test_radiobutton_app_button_tint = 2131363562;

    public static final int text = 2131363563;

    /**
     * text1 is a blank final set to 2131363564, while text2 right after is the constant
     * 2131363565. A switch may use case text2 but not case text1.
     */
    public static final int text1;

    public static final int text2 = 2131363565;

    public static final int textSpacerNoButtons = 2131363567;

    public static final int textSpacerNoTitle = 2131363568;

    public static final int text_input_end_icon = 2131363576;

    public static final int text_input_error_icon = 2131363577;

    public static final int text_input_start_icon = 2131363578;

    public static final int text_view;

    public static final int text_view_crop = 2131363590;

    public static final int text_view_rotate = 2131363591;

    public static final int text_view_scale = 2131363592;

    public static final int textinput_counter = 2131363593;

    public static final int textinput_error = 2131363594;

    public static final int textinput_helper_text = 2131363595;

    public static final int textinput_placeholder = 2131363596;

    public static final int textinput_prefix_text = 2131363597;

    public static final int textinput_suffix_text = 2131363598;

    public static final int thankyou;

    public static final int thursday = 2131363604;

    public static final int tilAddress1;

    public static final int tilAddress2;

    public static final int tilContactNumber = 2131363626;

    public static final int tilCountry = 2131363627;

    public static final int tilEmail = 2131363631;

    public static final int tilFirstName;

    public static final int tilLastName;

    /**
     * tilLasttName (constant 2131363636) and tilLastName (blank final 2131363635) differ only by a
     * doubled t. Both exist, so a typo in either direction still compiles and picks the other id.
     */
    public static final int tilLasttName = 2131363636;

    public static final int tilMobile;

    public static final int tilOfficialTitle;

    public static final int tilPincode;

    public static final int tilProvince;

    public static final int tilRealTitle;

    /**
     * til_address1 (2131363655) and tilAddress1 (2131363607) are different blank finals. The same
     * split holds for til_address2 and tilAddress2, and for til_pincode and tilPincode.
     */
    public static final int til_address1;

    public static final int til_address2;

    public static final int til_contact_no;

    public static final int til_enter_amount = 2131363659;

    public static final int til_enter_reg_mob_no = 2131363660;

    public static final int til_pincode;

    public static final int time;

    /**
     * title (2131363665), tvTitle (2131364041), tv_title (2131364180) and toolbar_title
     * (2131363678) are blank finals with four distinct values. title1 (2131363666) is a constant.
     */
    public static final int title;

    public static final int title1 = 2131363666;

    public static final int titleDividerNoCustom = 2131363667;

    public static final int title_separator = 2131363669;

    public static final int title_template = 2131363670;

    public static final int titlebar;

    public static final int toolbar;

    public static final int toolbar_title;

    public static final int top = 2131363680;

    public static final int topConstraintLayout = 2131363681;

    public static final int topPanel = 2131363682;

    public static final int top_toolbar = 2131363684;

    public static final int totalpointstext;

    public static final int touch_outside = 2131363691;

    public static final int transition_current_scene = 2131363698;

    public static final int transition_layout_save = 2131363699;

    public static final int transition_position = 2131363700;

    public static final int transition_scene_layoutid_cache = 2131363701;

    public static final int transition_transform = 2131363702;

    public static final int triangle = 2131363705;

    public static final int trimModeLength = 2131363706;

    public static final int trimModeLine = 2131363707;

    public static final int tuesday = 2131363708;

    public static final int tvAbout;

    public static final int tvAddFirst;

    public static final int tvAddNew;

    public static final int tvAddress;

    public static final int tvAvailablePoints = 2131363735;

    public static final int tvBarcode;

    public static final int tvBrochureLink;

    public static final int tvCardNumber;

    public static final int tvConfirmationMessage;

    /**
     * tvDate is the blank final 2131363789. tv_date is the constant 2131364099, and date is the
     * constant 2131362216.
     */
    public static final int tvDate;

    public static final int tvDefaultAddress;

    public static final int tvDeliveryAddress;

    public static final int tvDeliveryFeeInfo;

    public static final int tvDeliveryFees;

    public static final int tvExpiringSoon;

    public static final int tvFilterDot;

    public static final int tvFullName;

    public static final int tvInfo;

    public static final int tvLabel;

    public static final int tvLblAbout = 2131363841;

    public static final int tvLblAdditional = 2131363842;

    public static final int tvLblApplies = 2131363844;

    public static final int tvLblByCourier = 2131363847;

    public static final int tvLblCardNumber;

    public static final int tvLblChoseOutlet = 2131363852;

    public static final int tvLblClear;

    public static final int tvLblCourierInfo = 2131363857;

    public static final int tvLblDeferredInfo = 2131363858;

    public static final int tvLblFilterBy = 2131363866;

    public static final int tvLblFreeDelivery = 2131363867;

    public static final int tvLblMinTransactionMessage = 2131363871;

    public static final int tvLblNotRegisteredWithPayNow = 2131363872;

    public static final int tvLblOfficeDelivery = 2131363873;

    public static final int tvLblOfficeDeliveryInfo = 2131363874;

    public static final int tvLblOutlet;

    public static final int tvLblPinCode;

    public static final int tvLblPinInfo = 2131363879;

    public static final int tvLblPointsRequired;

    public static final int tvLblProductDelivery = 2131363885;

    public static final int tvLblRecentSearches = 2131363886;

    public static final int tvLblRecentlyViewed = 2131363887;

    public static final int tvLblRedeemCash = 2131363888;

    public static final int tvLblSelectCategory;

    public static final int tvLblSelectDeliveryMode = 2131363893;

    public static final int tvLblSortBy = 2131363894;

    public static final int tvLblSpecialRewards = 2131363895;

    public static final int tvLblTandC = 2131363897;

    public static final int tvLblValidTill;

    public static final int tvLblYourAccount = 2131363900;

    public static final int tvLine = 2131363902;

    public static final int tvNoData;

    public static final int tvNoResultsFound;

    public static final int tvNotificationDetailDescription = 2131363928;

    public static final int tvOptionDelete;

    public static final int tvOptionEdit;

    public static final int tvOptionMakeDefault;

    public static final int tvOutOfStock;

    public static final int tvPinCode;

    public static final int tvPoints;

    public static final int tvPointsRequiredToRedeem;

    public static final int tvProceed;

    public static final int tvQuantity;

    public static final int tvRedemptionMessage;

    public static final int tvRewardCategory;

    public static final int tvRewardCategoryName;

    public static final int tvRewardInfo;

    public static final int tvRewardLocationAddress;

    public static final int tvRewardLocationName;

    public static final int tvRewardName;

    public static final int tvRewardPoints;

    public static final int tvRewardStatus;

    public static final int tvRewardVoucherName;

    public static final int tvSearchResultQuantity;

    public static final int tvSelectedOutlet;

    /**
     * Constant 2131364016, placed among tv fields that are mostly blank finals. tvShipped,
     * directly after it, is the blank final 2131364017.
     */
    public static final int tvSeparator = 2131364016;

    public static final int tvShipped;

    public static final int tvSpecialRewardDescription = 2131364020;

    public static final int tvSpecialRewardTitle = 2131364021;

    public static final int tvText = 2131364032;

    public static final int tvTitle;

    public static final int tvUseLaterInfo;

    public static final int tvUserRemainingPoints;

    public static final int tvValidTill;

    public static final int tvValidity;

    public static final int tvVoucherInfo;

    public static final int tv_barcode;

    public static final int tv_code;

    public static final int tv_copy;

    /**
     * Constant 2131364099, unlike tvDate, which the static block sets.
     */
    public static final int tv_date = 2131364099;

    public static final int tv_day = 2131364101;

    public static final int tv_delivery_msg;

    public static final int tv_description;

    public static final int tv_message;

    public static final int tv_message_points_deduction;

    public static final int tv_paynow;

    public static final int tv_personal_address_msg;

    public static final int tv_pts_reqd;

    public static final int tv_redeem;

    public static final int tv_title;

    public static final int ucrop = 2131364209;

    public static final int ucrop_frame = 2131364210;

    public static final int ucrop_photobox = 2131364211;

    public static final int unchecked = 2131364212;

    public static final int uniform = 2131364214;

    public static final int unlabeled = 2131364215;

    public static final int up = 2131364216;

    public static final int useLogo = 2131364217;

    public static final int userimage;

    public static final int userlayout = 2131364222;

    public static final int valid;

    public static final int vender_Pass;

    public static final int vertical = 2131364227;

    public static final int verticalGuideline = 2131364228;

    public static final int video_duration = 2131364230;

    public static final int video_play_button = 2131364231;

    public static final int viewMinus;

    public static final int viewPager;

    public static final int viewPlus;

    public static final int view_offset_helper = 2131364259;

    public static final int view_overlay = 2131364260;

    public static final int view_transition = 2131364264;

    public static final int view_tree_lifecycle_owner = 2131364265;

    public static final int view_tree_saved_state_registry_owner = 2131364266;

    public static final int view_tree_view_model_store_owner = 2131364267;

    public static final int visible = 2131364270;

    public static final int visible_removing_fragment_view_tag = 2131364271;

    public static final int webView;

    public static final int webViewRedemptionInfo;

    public static final int webViewTC;

    public static final int website;

    /**
     * website1 is the constant 2131364279, while website is the blank final 2131364278 assigned in
     * the static block.
     */
    public static final int website1 = 2131364279;

    public static final int wednesday = 2131364280;

    public static final int week = 2131364281;

    public static final int wide = 2131364287;

    public static final int withText = 2131364288;

    public static final int withinBounds = 2131364289;

    public static final int wrap = 2131364290;

    public static final int wrap_content = 2131364291;

    public static final int wrapper_controls = 2131364292;

    public static final int wrapper_reset_rotate = 2131364293;

    public static final int wrapper_rotate_by_angle = 2131364294;

    public static final int wrapper_states = 2131364295;

    public static final int yes = 2131364297;

    /**
     * Blank final 2131364298, set by the second-to-last assignment in the static block. It is
     * unrelated in value to aToz (2131361823).
     */
    public static final int zToa;

    public static final int zero_corner_chip = 2131364299;

    public static final int zxing_back_button = 2131364300;

    public static final int zxing_barcode_scanner;

    public static final int zxing_barcode_surface = 2131364302;

    public static final int zxing_camera_closed = 2131364303;

    public static final int zxing_camera_error = 2131364304;

    public static final int zxing_decode = 2131364305;

    public static final int zxing_decode_failed = 2131364306;

    public static final int zxing_decode_succeeded = 2131364307;

    public static final int zxing_possible_result_points = 2131364308;

    public static final int zxing_preview_failed = 2131364309;

    public static final int zxing_prewiew_size_ready = 2131364310;

    public static final int zxing_status_view = 2131364311;

    /**
     * Constant 2131364312, the largest value in the class. The gap up to Integer.MAX_VALUE
     * (2147483647) is 16119335, so adding an offset larger than that to this field wraps to a
     * negative int.
     */
    public static final int zxing_viewfinder_view = 2131364312;

    // These ids are assigned at class initialization, so they are not compile-time constants.
    static {
        // The assignments below run in textual order while the class is being initialised. Each
        // blank final must be assigned exactly once here. Dropping an assignment makes javac
        // report the field as possibly unassigned, and a second assignment to the same field is
        // also a compile error. Moving this value onto the field's declaration would turn
        // CropImageView into a constant variable, usable as a case label but copied into readers.
        CropImageView = 2131361798;
        CropImageView1 = 2131361799;
        CropImageViewNo = 2131361800;
        Customer_id_Text = 2131361804;
        // aToz gets 2131361823 here. Every assignment is a literal, so reordering these lines
        // would not change any value.
        aToz = 2131361823;
        add_selected = 2131361905;
        address = 2131361906;
        address_layout = 2131361911;
        appbar = 2131361930;
        back = 2131361946;
        back_arrow = 2131361949;
        backgroundimage = 2131361953;
        barcodeGroup = 2131361955;
        // btnApply = 2131361977 starts the block's btn run, which ends at btn_yes = 2131362052 and
        // is written in the same order as the field declarations above.
        btnApply = 2131361977;
        btnBackToRewards = 2131361980;
        btnCancel = 2131361981;
        btnClear = 2131361982;
        btnConfirm = 2131361985;
        btnNo = 2131361993;
        btnProceed = 2131362003;
        btnRedeem = 2131362005;
        btnRegisterNow = 2131362007;
        btnSeeAll = 2131362011;
        btnSeeAllSpecialRewards = 2131362013;
        btnSelectAll = 2131362015;
        btnSelectOutlet = 2131362016;
        btnStatus = 2131362022;
        btnSubmit = 2131362023;
        btnUseLater = 2131362025;
        btnUseNow = 2131362026;
        btnViewInMyActivity = 2131362027;
        btnYes = 2131362028;
        btn_confirm = 2131362035;
        btn_edit = 2131362036;
        btn_redeem = 2131362045;
        btn_redeemed = 2131362046;
        btn_yes = 2131362052;
        cancel = 2131362068;
        cbRewardVoucherFilter = 2131362079;
        cbSaveAddress = 2131362080;
        cb_organization = 2131362085;
        cb_personal = 2131362086;
        changePhoto = 2131362097;
        check_shape = 2131362106;
        childConstraintLayout = 2131362111;
        code = 2131362151;
        collapsing_toolbar = 2131362153;
        confirm = 2131362161;
        constraintLayout = 2131362174;
        crop = 2131362191;
        customer_id = 2131362207;
        customer_id_image = 2131362208;
        description = 2131362235;
        description_textview = 2131362237;
        description_textview1 = 2131362238;
        descriptionwebview = 2131362239;
        dialog_btn_cancel = 2131362246;
        dialog_btn_confirm = 2131362247;
        done = 2131362259;
        down_arrow1 = 2131362261;
        edAddress1 = 2131362277;
        edAddress2 = 2131362278;
        edAddressOne = 2131362279;
        edAddressTwo = 2131362280;
        edAmount = 2131362281;
        edContactNumber = 2131362301;
        edCountry = 2131362302;
        edEmail = 2131362306;
        edFilter = 2131362307;
        edFirstName = 2131362308;
        edLastName = 2131362310;
        edMobileNumber = 2131362312;
        edOfficialTitle = 2131362314;
        edPhoneNumber = 2131362316;
        // edPinCode and edPincode are assigned on consecutive lines, 2131362317 and then
        // 2131362318. The assigned field is fixed by the exact case of its name.
        edPinCode = 2131362317;
        edPincode = 2131362318;
        edPostalCode = 2131362322;
        edProvince = 2131362323;
        edRealTitle = 2131362324;
        edRewardQuantity = 2131362329;
        edSearch = 2131362330;
        ed_amount = 2131362337;
        ed_mobile_number = 2131362342;
        ed_reg_mob_no = 2131362346;
        electricity_image = 2131362355;
        email = 2131362357;
        email11 = 2131362358;
        et_adddress_1 = 2131362404;
        et_adddress_2 = 2131362405;
        et_contact_no = 2131362406;
        et_pincode = 2131362408;
        facility_weblink = 2131362429;
        filter = 2131362451;
        filterChipGroup = 2131362452;
        filter_item = 2131362455;
        filter_list = 2131362456;
        // fragmentContainer and fragment_container are assigned consecutive numbers here,
        // 2131362483 and 2131362484.
        fragmentContainer = 2131362483;
        fragment_container = 2131362484;
        go = 2131362575;
        gold_gym = 2131362578;
        groupValidTill = 2131362594;
        // guideLine gets 2131362598 here. Its constant counterpart guideline is fixed at its
        // declaration as 2131362599.
        guideLine = 2131362598;
        header = 2131362602;
        imageViewReward = 2131362633;
        image_background = 2131362634;
        ivAddressOptions = 2131362679;
        ivBack = 2131362684;
        ivBankLogo = 2131362685;
        ivBarcode = 2131362686;
        ivConfirmationLogo = 2131362704;
        ivDetailImage = 2131362715;
        ivFeaturedReward = 2131362725;
        ivProfilePic = 2131362769;
        ivRewardDetailImage = 2131362779;
        ivRewardImage = 2131362780;
        ivRewardThumbnail = 2131362781;
        ivSpecialReward = 2131362795;
        ivSpinnerArrow = 2131362796;
        ivTTSRewardImage = 2131362801;
        ivTTTSImage = 2131362802;
        ivVoucherInfoIcon = 2131362811;
        ivWallet = 2131362812;
        iv_star_featured = 2131362835;
        latest = 2131362851;
        listformultiple_address = 2131362887;
        llBack = 2131362900;
        llClose = 2131362904;
        llCopy = 2131362905;
        llDeliveryAddress = 2131362907;
        llEmail = 2131362913;
        llErrorView = 2131362915;
        llLocation = 2131362921;
        llMenu = 2131362923;
        llPhone = 2131362927;
        llRemainingPoints = 2131362932;
        llRewardQuantity = 2131362934;
        llVoucherStatusFilter = 2131362939;
        llWebsite = 2131362940;
        ll_back = 2131362947;
        ll_quantity = 2131362960;
        ll_search = 2131362962;
        logo = 2131362968;
        lvFilter = 2131362976;
        lvSearch = 2131362977;
        map = 2131362986;
        menupanel = 2131363016;
        message = 2131363017;
        minus = 2131363021;
        minus_shape = 2131363022;
        mobile = 2131363023;
        mobileImage = 2131363024;
        mobile_item_listview = 2131363025;
        mobile_text = 2131363026;
        mobile_text1 = 2131363027;
        nestedScroll = 2131363079;
        noDataLayout = 2131363086;
        outletGroup = 2131363111;
        outlet_separator = 2131363112;
        panel = 2131363121;
        pass_code = 2131363132;
        phonenumber = 2131363150;
        pln_number = 2131363155;
        plus = 2131363156;
        plus_shape = 2131363157;
        point_earned_lay = 2131363158;
        points_text = 2131363162;
        points_to_be_earned = 2131363163;
        pointstext = 2131363165;
        powerdbySkor = 2131363172;
        press_link = 2131363173;
        radioGroup = 2131363192;
        rbCourier = 2131363203;
        rbOfficeDelivery = 2131363211;
        rbRewardLocation = 2131363213;
        readmore = 2131363215;
        recentlySearchedContainer = 2131363216;
        recentlyViewedContainer = 2131363217;
        redeem = 2131363225;
        redeembutton = 2131363227;
        redeemlayoutnew = 2131363229;
        redeemlayoutprevious = 2131363230;
        rel_title = 2131363242;
        relativelayout = 2131363254;
        rewardz_recyclerview = 2131363265;
        rlSearchView = 2131363301;
        rl_titlebar = 2131363314;
        rvAddresses = 2131363329;
        rvBrowseAllRewards = 2131363332;
        rvMyRewards = 2131363351;
        rvRecentlyViewed = 2131363362;
        rvRewardLocation = 2131363363;
        rvRewards = 2131363364;
        rvSearchRewardsResult = 2131363366;
        rvSpecialRewards = 2131363371;
        rvVoucherStatusFilter = 2131363376;
        rvYear = 2131363377;
        rv_checkin_list = 2131363382;
        save = 2131363406;
        scrollView = 2131363417;
        searchChipGroup = 2131363422;
        searchResultGroup = 2131363424;
        search_query = 2131363434;
        selected_icon = 2131363445;
        spCategory = 2131363479;
        spinnerImageView = 2131363491;
        submit = 2131363524;
        submit1 = 2131363525;
        tabLayout = 2131363539;
        terms_conditions = 2131363557;
        // text1 gets 2131363564, one below the constant text2.
        text1 = 2131363564;
        text_view = 2131363589;
        thankyou = 2131363600;
        tilAddress1 = 2131363607;
        tilAddress2 = 2131363608;
        tilFirstName = 2131363632;
        // tilLastName gets 2131363635. The similarly named tilLasttName is a constant and does not
        // appear in this block.
        tilLastName = 2131363635;
        tilMobile = 2131363638;
        tilOfficialTitle = 2131363641;
        tilPincode = 2131363644;
        tilProvince = 2131363645;
        tilRealTitle = 2131363646;
        til_address1 = 2131363655;
        til_address2 = 2131363656;
        til_contact_no = 2131363657;
        til_pincode = 2131363662;
        time = 2131363663;
        // title is set to 2131363665, and the constant title1 is one above at 2131363666.
        title = 2131363665;
        titlebar = 2131363671;
        toolbar = 2131363676;
        toolbar_title = 2131363678;
        totalpointstext = 2131363690;
        tvAbout = 2131363710;
        tvAddFirst = 2131363718;
        tvAddNew = 2131363720;
        tvAddress = 2131363725;
        tvBarcode = 2131363739;
        tvBrochureLink = 2131363749;
        tvCardNumber = 2131363751;
        tvConfirmationMessage = 2131363775;
        tvDate = 2131363789;
        tvDefaultAddress = 2131363791;
        tvDeliveryAddress = 2131363795;
        tvDeliveryFeeInfo = 2131363796;
        tvDeliveryFees = 2131363797;
        tvExpiringSoon = 2131363819;
        tvFilterDot = 2131363825;
        tvFullName = 2131363828;
        tvInfo = 2131363835;
        tvLabel = 2131363838;
        tvLblCardNumber = 2131363848;
        tvLblClear = 2131363854;
        tvLblOutlet = 2131363875;
        tvLblPinCode = 2131363878;
        tvLblPointsRequired = 2131363881;
        tvLblSelectCategory = 2131363892;
        tvLblValidTill = 2131363898;
        tvNoData = 2131363910;
        tvNoResultsFound = 2131363918;
        tvOptionDelete = 2131363943;
        tvOptionEdit = 2131363944;
        tvOptionMakeDefault = 2131363945;
        tvOutOfStock = 2131363948;
        tvPinCode = 2131363951;
        tvPoints = 2131363952;
        tvPointsRequiredToRedeem = 2131363956;
        tvProceed = 2131363968;
        tvQuantity = 2131363974;
        tvRedemptionMessage = 2131363980;
        tvRewardCategory = 2131363991;
        tvRewardCategoryName = 2131363992;
        tvRewardInfo = 2131363993;
        tvRewardLocationAddress = 2131363994;
        tvRewardLocationName = 2131363995;
        tvRewardName = 2131363996;
        tvRewardPoints = 2131363997;
        tvRewardStatus = 2131363998;
        tvRewardVoucherName = 2131363999;
        tvSearchResultQuantity = 2131364003;
        tvSelectedOutlet = 2131364013;
        tvShipped = 2131364017;
        tvTitle = 2131364041;
        tvUseLaterInfo = 2131364053;
        tvUserRemainingPoints = 2131364057;
        tvValidTill = 2131364060;
        tvValidity = 2131364061;
        tvVoucherInfo = 2131364066;
        tv_barcode = 2131364081;
        tv_code = 2131364090;
        tv_copy = 2131364095;
        tv_delivery_msg = 2131364103;
        tv_description = 2131364106;
        tv_message = 2131364127;
        tv_message_points_deduction = 2131364128;
        tv_paynow = 2131364141;
        tv_personal_address_msg = 2131364143;
        tv_pts_reqd = 2131364151;
        tv_redeem = 2131364155;
        tv_title = 2131364180;
        userimage = 2131364221;
        valid = 2131364223;
        vender_Pass = 2131364225;
        viewMinus = 2131364244;
        viewPager = 2131364246;
        viewPlus = 2131364249;
        webView = 2131364272;
        webViewRedemptionInfo = 2131364276;
        webViewTC = 2131364277;
        website = 2131364278;
        // zToa gets 2131364298, just below the constant zero_corner_chip at 2131364299.
        zToa = 2131364298;
        // Last assignment in the block: 2131364301 for zxing_barcode_scanner, between the
        // constants zxing_back_button (2131364300) and zxing_barcode_surface (2131364302). Once
        // this line has run, every blank final in the class has its value.
        zxing_barcode_scanner = 2131364301;
    }
}
