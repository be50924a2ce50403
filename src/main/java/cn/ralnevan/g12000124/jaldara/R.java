package cn.ralnevan.g12000124.jaldara;

public final class R {
	public static final class anim {
		public static final int slide_in_right = 0x7f040000;
		public static final int slide_out_left = 0x7f040001;
	}

	public static final class attr {
	}

	public static final class color {
		public static final int edit_hint_text_color = 0x7f06002f;

		public static final int edit_hint_text_color2 = 0x7f060030;

		public static final int edit_text_color = 0x7f06002c;

		public static final int edit_text_color2 = 0x7f06002e;

		public static final int go_register_color = 0x7f06002d;

		public static final int gohelp_button_color = 0x7f060031;

		public static final int label_text_color = 0x7f06002b;

		public static final int mzw_diver_bottem_color = 0x7f060005;

		public static final int mzw_diver_top_color = 0x7f060004;

		public static final int mzw_login_dialog_edit_text_color = 0x7f060003;

		public static final int mzw_login_dialog_hint_color = 0x7f060007;

		public static final int mzw_login_dialog_red_alert_text_color = 0x7f060002;

		public static final int mzw_login_dialog_title_text_color = 0x7f060001;

		public static final int mzw_login_dialog_white_color = 0x7f060006;

		public static final int mzw_login_third_login_bg_color = 0x7f060008;

		public static final int mzw_login_third_login_select_color = 0x7f060000;

		public static final int mzw_pay_bank_card_num_text = 0x7f06001c;

		public static final int mzw_pay_btn_normal = 0x7f060022;

		public static final int mzw_pay_btn_press = 0x7f060021;

		public static final int mzw_pay_button_bg = 0x7f060018;

		public static final int mzw_pay_button_text_color = 0x7f060017;

		public static final int mzw_pay_cancel_btn_normal = 0x7f060026;

		public static final int mzw_pay_cancel_btn_press = 0x7f060025;

		public static final int mzw_pay_cardinfo_look_text_bg = 0x7f060011;

		public static final int mzw_pay_cardinfo_text = 0x7f060016;

		public static final int mzw_pay_checkedcode_btn_bg = 0x7f06001b;

		public static final int mzw_pay_dialog_bg = 0x7f06001a;

		public static final int mzw_pay_dialog_btn_native = 0x7f06001e;

		public static final int mzw_pay_dialog_btn_press = 0x7f06001d;

		public static final int mzw_pay_dialog_cancel_native = 0x7f060020;

		public static final int mzw_pay_dialog_cancel_press = 0x7f06001f;

		public static final int mzw_pay_info_bg = 0x7f060012;

		public static final int mzw_pay_info_creditNum = 0x7f060014;

		public static final int mzw_pay_info_stroke = 0x7f060013;

		public static final int mzw_pay_info_text = 0x7f060015;

		public static final int mzw_pay_list_btn_bg = 0x7f06000e;

		public static final int mzw_pay_list_stroke = 0x7f06000d;

		public static final int mzw_pay_list_text_normal = 0x7f060010;

		public static final int mzw_pay_list_text_pre = 0x7f06000f;

		public static final int mzw_pay_money_normal = 0x7f060009;

		public static final int mzw_pay_money_text = 0x7f06000a;

		public static final int mzw_pay_money_text_press = 0x7f060019;

		public static final int mzw_pay_reg_btn_normal = 0x7f060024;

		public static final int mzw_pay_reg_btn_press = 0x7f060023;

		public static final int mzw_pay_title_bg = 0x7f06000c;

		public static final int mzw_pay_title_text_color = 0x7f06000b;

		public static final int mzw_pay_unbind_bg = 0x7f060027;

		public static final int mzw_pay_unbind_bg_press = 0x7f060028;

		public static final int simiple_button_color = 0x7f060029;

		public static final int text_color = 0x7f06002a;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f070000;

		public static final int activity_vertical_margin = 0x7f070001;

		public static final int mzw_login_dialog_edit_hint_margin_size = 0x7f070008;

		public static final int mzw_login_dialog_edit_hint_text_size = 0x7f07000e;

		public static final int mzw_login_dialog_edit_text_margin_width = 0x7f07000a;

		public static final int mzw_login_dialog_edit_text_size = 0x7f07000d;

		public static final int mzw_login_dialog_edit_text_width = 0x7f070009;

		public static final int mzw_login_dialog_height_margin_size_10dip = 0x7f070004;

		public static final int mzw_login_dialog_height_margin_size_15dip = 0x7f070005;

		public static final int mzw_login_dialog_height_margin_size_20dip = 0x7f070006;

		public static final int mzw_login_dialog_height_margin_size_30dip = 0x7f070007;

		public static final int mzw_login_dialog_height_margin_size_8dip = 0x7f070003;

		public static final int mzw_login_dialog_padding_size = 0x7f070002;

		public static final int mzw_login_dialog_red_alert_text_size = 0x7f07000c;

		public static final int mzw_login_dialog_title_text_size = 0x7f07000b;

		public static final int mzw_sdk_dialog_alix_width = 0x7f070012;

		public static final int mzw_sdk_dialog_modify_width = 0x7f070013;

		public static final int mzw_sdk_dialog_width = 0x7f070011;

		public static final int mzw_sdk_login_floatdialog_height = 0x7f070010;

		public static final int mzw_sdk_login_floatdialog_width = 0x7f07000f;
	}

	public static final class drawable {
		public static final int blank = 0x7f020000;

		public static final int btn_bg = 0x7f020001;

		public static final int btn_normal3 = 0x7f020002;

		public static final int btn_pressed3 = 0x7f020003;

		public static final int btn_state3 = 0x7f020004;

		public static final int diver = 0x7f020005;

		public static final int firstframe = 0x7f020006;

		public static final int ic_action_search = 0x7f020007;

		public static final int ic_launcher = 0x7f020008;

		public static final int icon = 0x7f020009;

		public static final int info = 0x7f02000a;

		public static final int infoicon = 0x7f02000b;

		public static final int largeicon = 0x7f02000c;

		public static final int line = 0x7f02000d;

		public static final int lp_dialog_background = 0x7f02000e;

		public static final int mbga_filled_box = 0x7f02000f;

		public static final int mbga_ralnevan_loading = 0x7f020010;

		public static final int mobicon = 0x7f020011;

		public static final int mzw_checkbox = 0x7f020012;

		public static final int mzw_dialog_btn_update_pressed = 0x7f020013;

		public static final int mzw_dialog_btn_update_unpressed = 0x7f020014;

		public static final int mzw_dialog_compatiable_edittext = 0x7f020015;

		public static final int mzw_dialog_compatiable_edittext_checked = 0x7f020016;

		public static final int mzw_dialog_pop_background = 0x7f020017;

		public static final int mzw_icon1 = 0x7f020018;

		public static final int mzw_icon2 = 0x7f020019;

		public static final int mzw_my_category_item_no_se = 0x7f02001a;

		public static final int mzw_my_category_item_se = 0x7f02001b;

		public static final int mzw_pay_unbind_btn_bg = 0x7f02001c;

		public static final int mzw_progressbar_cricle_style = 0x7f02001d;

		public static final int mzw_sdk_alert_btn = 0x7f02001e;

		public static final int mzw_sdk_cancelbtn_selector = 0x7f02001f;

		public static final int mzw_sdk_common_back = 0x7f020020;

		public static final int mzw_sdk_dialog_float_operation = 0x7f020021;

		public static final int mzw_sdk_dialog_login_commit_selector = 0x7f020022;

		public static final int mzw_sdk_dialog_login_show_pwd_selector = 0x7f020023;

		public static final int mzw_sdk_dialog_update_btn = 0x7f020024;

		public static final int mzw_sdk_item_selector = 0x7f020025;

		public static final int mzw_sdk_login_btn_qq_checked = 0x7f020026;

		public static final int mzw_sdk_login_btn_qq_normal = 0x7f020027;

		public static final int mzw_sdk_login_btn_weibo_checked = 0x7f020028;

		public static final int mzw_sdk_login_btn_weibo_normal = 0x7f020029;

		public static final int mzw_sdk_login_delete_history = 0x7f02002a;

		public static final int mzw_sdk_login_edittext_selector = 0x7f02002b;

		public static final int mzw_sdk_login_floatdialog_background = 0x7f02002c;

		public static final int mzw_sdk_login_qq_icon = 0x7f02002d;

		public static final int mzw_sdk_login_qq_selector = 0x7f02002e;

		public static final int mzw_sdk_login_show_more_username_selector = 0x7f02002f;

		public static final int mzw_sdk_login_show_pwd_checked = 0x7f020030;

		public static final int mzw_sdk_login_show_pwd_unchecked = 0x7f020031;

		public static final int mzw_sdk_login_title_icon = 0x7f020032;

		public static final int mzw_sdk_login_top_bg = 0x7f020033;

		public static final int mzw_sdk_login_username_more = 0x7f020034;

		public static final int mzw_sdk_login_username_more_checked = 0x7f020035;

		public static final int mzw_sdk_login_weibo_icon = 0x7f020036;

		public static final int mzw_sdk_login_weibo_selector = 0x7f020037;

		public static final int mzw_sdk_pay_bank_icon_abc = 0x7f020038;

		public static final int mzw_sdk_pay_bank_icon_bob = 0x7f020039;

		public static final int mzw_sdk_pay_bank_icon_boc = 0x7f02003a;

		public static final int mzw_sdk_pay_bank_icon_bos = 0x7f02003b;

		public static final int mzw_sdk_pay_bank_icon_ccb = 0x7f02003c;

		public static final int mzw_sdk_pay_bank_icon_ceb = 0x7f02003d;

		public static final int mzw_sdk_pay_bank_icon_cib = 0x7f02003e;

		public static final int mzw_sdk_pay_bank_icon_cmb = 0x7f02003f;

		public static final int mzw_sdk_pay_bank_icon_cmbc = 0x7f020040;

		public static final int mzw_sdk_pay_bank_icon_ecitic = 0x7f020041;

		public static final int mzw_sdk_pay_bank_icon_gdb = 0x7f020042;

		public static final int mzw_sdk_pay_bank_icon_gzcb = 0x7f020043;

		public static final int mzw_sdk_pay_bank_icon_hxb = 0x7f020044;

		public static final int mzw_sdk_pay_bank_icon_icbc = 0x7f020045;

		public static final int mzw_sdk_pay_bank_icon_pingan = 0x7f020046;

		public static final int mzw_sdk_pay_bank_icon_psbc = 0x7f020047;

		public static final int mzw_sdk_pay_bank_icon_sdb = 0x7f020048;

		public static final int mzw_sdk_pay_bank_icon_spdb = 0x7f020049;

		public static final int mzw_sdk_pay_bg = 0x7f02004a;

		public static final int mzw_sdk_pay_btn_selector_test = 0x7f02004b;

		public static final int mzw_sdk_pay_cardinfo_text_bg = 0x7f02004c;

		public static final int mzw_sdk_pay_checkedcode_btn_bg = 0x7f02004d;

		public static final int mzw_sdk_pay_dialog = 0x7f02004e;

		public static final int mzw_sdk_pay_dialog_bg = 0x7f02004f;

		public static final int mzw_sdk_pay_dialog_btn = 0x7f020050;

		public static final int mzw_sdk_pay_dialog_btn_selector = 0x7f020051;

		public static final int mzw_sdk_pay_dialog_cancel_selector = 0x7f020052;

		public static final int mzw_sdk_pay_edittext_bg = 0x7f020053;

		public static final int mzw_sdk_pay_info_bg = 0x7f020054;

		public static final int mzw_sdk_pay_list_bg = 0x7f020055;

		public static final int mzw_sdk_pay_list_item_bg = 0x7f020056;

		public static final int mzw_sdk_pay_list_item_bg2 = 0x7f020057;

		public static final int mzw_sdk_pay_list_item_selector = 0x7f020058;

		public static final int mzw_sdk_pay_list_item_selector2 = 0x7f020059;

		public static final int mzw_sdk_pay_money_text_bg = 0x7f02005a;

		public static final int mzw_sdk_pay_money_text_selected = 0x7f02005b;

		public static final int mzw_sdk_pay_money_text_selector = 0x7f02005c;

		public static final int mzw_sdk_pay_rect_background = 0x7f02005d;

		public static final int mzw_sdk_reg_btn_selector = 0x7f02005e;

		public static final int mzw_sdk_text_color_selector = 0x7f02005f;

		public static final int ngcore_splash = 0x7f020060;

		public static final int progress_horizontal = 0x7f020061;

		public static final int progress_indeterminate_horizontal = 0x7f020062;

		public static final int progressbar_indeterminate1 = 0x7f020063;

		public static final int progressbar_indeterminate2 = 0x7f020064;

		public static final int progressbar_indeterminate3 = 0x7f020065;

		public static final int title = 0x7f020066;

		public static final int welcome_bg = 0x7f020067;
	}

	public static final class id {
		public static final int BootProgress = 0x7f0a0001;

		public static final int BootProgressArea = 0x7f0a0003;

		public static final int alixPay = 0x7f0a0066;

		public static final int backImage = 0x7f0a0064;

		public static final int bank = 0x7f0a003c;

		public static final int bankCardNum = 0x7f0a003d;

		public static final int bankImage = 0x7f0a003b;

		public static final int btn1 = 0x7f0a0045;

		public static final int btn2 = 0x7f0a0046;

		public static final int btnLayout = 0x7f0a0038;

		public static final int button1 = 0x7f0a000e;

		public static final int cancelBind = 0x7f0a003e;

		public static final int cancelBtn = 0x7f0a0041;

		public static final int cardinfo2 = 0x7f0a003a;

		public static final int creditCardPay = 0x7f0a0068;

		public static final int creditID = 0x7f0a004d;

		public static final int downloadtext = 0x7f0a0014;

		public static final int fifty = 0x7f0a0052;

		public static final int fiveHundred = 0x7f0a0055;

		public static final int frame_splash = 0x7f0a0016;

		public static final int fu_dialog_pb = 0x7f0a0012;

		public static final int hundred = 0x7f0a0053;

		public static final int image = 0x7f0a000f;

		public static final int info = 0x7f0a0049;

		public static final int infoAlipay = 0x7f0a004e;

		public static final int installBtn = 0x7f0a0042;

		public static final int lay_btn = 0x7f0a000d;

		public static final int layout = 0x7f0a006e;

		public static final int linearLayout1 = 0x7f0a0009;

		public static final int linearlayout01 = 0x7f0a000a;

		public static final int lines = 0x7f0a0065;

		public static final int moneyLayout = 0x7f0a0050;

		public static final int msg1 = 0x7f0a0043;

		public static final int msg2 = 0x7f0a0044;

		public static final int mzw_back = 0x7f0a001b;

		public static final int mzw_dialog_login_qq = 0x7f0a002a;

		public static final int mzw_dialog_login_weibo = 0x7f0a002b;

		public static final int mzw_login_dialog_btn_layout = 0x7f0a0021;

		public static final int mzw_login_dialog_commit = 0x7f0a0023;

		public static final int mzw_login_dialog_onkey = 0x7f0a0022;

		public static final int mzw_login_dialog_red_alert = 0x7f0a0028;

		public static final int mzw_login_history_listview = 0x7f0a0029;

		public static final int mzw_login_list_item_delete = 0x7f0a0033;

		public static final int mzw_login_list_type = 0x7f0a0031;

		public static final int mzw_login_list_type_layout = 0x7f0a0030;

		public static final int mzw_login_list_username = 0x7f0a0032;

		public static final int mzw_login_password_edit = 0x7f0a0026;

		public static final int mzw_login_show_history = 0x7f0a0025;

		public static final int mzw_login_show_pwd = 0x7f0a0027;

		public static final int mzw_login_username_edit = 0x7f0a0024;

		public static final int mzw_product_list = 0x7f0a006d;

		public static final int mzw_reg_dialog_back = 0x7f0a0069;

		public static final int mzw_reg_dialog_confirm = 0x7f0a006a;

		public static final int mzw_sdk_dialog_loading_msg = 0x7f0a004f;

		public static final int mzw_sdk_error_confirm = 0x7f0a001f;

		public static final int mzw_sdk_error_text = 0x7f0a001e;

		public static final int mzw_sdk_loading_text = 0x7f0a001d;

		public static final int mzw_sdk_login_titlebar = 0x7f0a0020;

		public static final int mzw_sdk_logindialog_operation = 0x7f0a002c;

		public static final int mzw_sdk_logindialog_progress = 0x7f0a002d;

		public static final int mzw_sdk_logindialog_tips = 0x7f0a002f;

		public static final int mzw_sdk_logindialog_username = 0x7f0a002e;

		public static final int mzw_sdk_pay_back = 0x7f0a005d;

		public static final int mzw_sdk_pay_desclayout = 0x7f0a004b;

		public static final int mzw_sdk_pay_name = 0x7f0a005f;

		public static final int mzw_sdk_pay_product_count = 0x7f0a0062;

		public static final int mzw_sdk_pay_product_desc = 0x7f0a0063;

		public static final int mzw_sdk_pay_product_name = 0x7f0a0060;

		public static final int mzw_sdk_pay_product_price = 0x7f0a0061;

		public static final int mzw_sdk_pay_scrollview = 0x7f0a0035;

		public static final int mzw_sdk_pay_success_icon = 0x7f0a005e;

		public static final int mzw_sdk_pay_success_titlebar = 0x7f0a005c;

		public static final int mzw_test_logout = 0x7f0a006c;

		public static final int mzw_test_username = 0x7f0a006b;

		public static final int mzw_topbar_title = 0x7f0a001c;

		public static final int notification_image = 0x7f0a006f;

		public static final int notification_text = 0x7f0a0072;

		public static final int notification_time = 0x7f0a0071;

		public static final int notification_title = 0x7f0a0070;

		public static final int oneHundred = 0x7f0a005a;

		public static final int payBtn = 0x7f0a0039;

		public static final int payButton = 0x7f0a0034;

		public static final int payMoney = 0x7f0a0048;

		public static final int payMoney_layout = 0x7f0a0047;

		public static final int productDescription = 0x7f0a004c;

		public static final int productName = 0x7f0a004a;

		public static final int progressBar1 = 0x7f0a000c;

		public static final int progress_horizontal = 0x7f0a0010;

		public static final int progress_horizontal_text = 0x7f0a0015;

		public static final int progress_small = 0x7f0a0013;

		public static final int putMoneyEdit = 0x7f0a0057;

		public static final int rechargeCardNum = 0x7f0a003f;

		public static final int rechargePWD = 0x7f0a0040;

		public static final int rootLayout = 0x7f0a0000;

		public static final int scrollLayout = 0x7f0a0037;

		public static final int scrollView = 0x7f0a0036;

		public static final int showInitProgress = 0x7f0a0008;

		public static final int splashbg = 0x7f0a0002;

		public static final int startup_progressbar = 0x7f0a0007;

		public static final int startup_spinner = 0x7f0a0006;

		public static final int startup_text = 0x7f0a0004;

		public static final int startup_text_ellipsis = 0x7f0a0005;

		public static final int ten = 0x7f0a0051;

		public static final int text = 0x7f0a0011;

		public static final int thirty = 0x7f0a0059;

		public static final int thousand = 0x7f0a0056;

		public static final int threeHundred = 0x7f0a005b;

		public static final int toast_layout_root = 0x7f0a0017;

		public static final int toast_modify_prompt = 0x7f0a001a;

		public static final int toast_username = 0x7f0a0018;

		public static final int toast_welcome = 0x7f0a0019;

		public static final int top_layout = 0x7f0a0073;

		public static final int twenty = 0x7f0a0058;

		public static final int twoHundred = 0x7f0a0054;

		public static final int uniPay = 0x7f0a0067;

		public static final int webview1 = 0x7f0a000b;
	}

	public static final class layout {
		public static final int activity_main = 0x7f030000;

		public static final int activity_weakaccount = 0x7f030001;

		public static final int custom_notification_layout = 0x7f030002;

		public static final int forced_update_dialog = 0x7f030003;

		public static final int jskit = 0x7f030004;

		public static final int main = 0x7f030005;

		public static final int mainview = 0x7f030006;

		public static final int mbga_ralnevan_splash = 0x7f030007;

		public static final int mbga_toast = 0x7f030008;

		public static final int ralnevan_mm_layout = 0x7f030009;

		public static final int mzw_public_topbar = 0x7f03000a;

		public static final int mzw_sdk_alertdialog = 0x7f03000b;

		public static final int mzw_sdk_error = 0x7f03000c;

		public static final int mzw_sdk_loading = 0x7f03000d;

		public static final int mzw_sdk_login_activity = 0x7f03000e;

		public static final int mzw_sdk_login_activity_land = 0x7f03000f;

		public static final int mzw_sdk_login_floatdialog = 0x7f030010;

		public static final int mzw_sdk_login_list_item = 0x7f030011;

		public static final int mzw_sdk_pay = 0x7f030012;

		public static final int mzw_sdk_pay_alipay_activity = 0x7f030013;

		public static final int mzw_sdk_pay_cardinfo2 = 0x7f030014;

		public static final int mzw_sdk_pay_cardpet = 0x7f030015;

		public static final int mzw_sdk_pay_creditcard = 0x7f030016;

		public static final int mzw_sdk_pay_dialog = 0x7f030017;

		public static final int mzw_sdk_pay_dialog2 = 0x7f030018;

		public static final int mzw_sdk_pay_info = 0x7f030019;

		public static final int mzw_sdk_pay_info_alipay = 0x7f03001a;

		public static final int mzw_sdk_pay_info_land = 0x7f03001b;

		public static final int mzw_sdk_pay_land = 0x7f03001c;

		public static final int mzw_sdk_pay_loading_dialog = 0x7f03001d;

		public static final int mzw_sdk_pay_modify_dialog = 0x7f03001e;

		public static final int mzw_sdk_pay_money = 0x7f03001f;

		public static final int mzw_sdk_pay_money_test = 0x7f030020;

		public static final int mzw_sdk_pay_petcard = 0x7f030021;

		public static final int mzw_sdk_pay_petcard_money = 0x7f030022;

		public static final int mzw_sdk_pay_success = 0x7f030023;

		public static final int mzw_sdk_pay_success_land = 0x7f030024;

		public static final int mzw_sdk_pay_title = 0x7f030025;

		public static final int mzw_sdk_pay_way = 0x7f030026;

		public static final int mzw_sdk_reg_activity = 0x7f030027;

		public static final int mzw_testpay = 0x7f030028;

		public static final int notification_largeicon = 0x7f030029;

		public static final int notification_normal = 0x7f03002a;
	}

	public static final class string {
		public static final int NgBootServer = 0x7f080085;

		public static final int NgIntentAction = 0x7f080089;

		public static final int NgStartingGame = 0x7f080084;

		public static final int NgStartingServer = 0x7f080083;

		public static final int _CrittercismAppId = 0x7f0800b2;

		public static final int _ad_AppRedeemSecretKeyA = 0x7f08008e;

		public static final int _ad_AppRedeemSecretKeyB = 0x7f08008f;

		public static final int _ad_AppRedeemSecretKeyC = 0x7f080090;

		public static final int _ad_AppRedeemSecretKeyD = 0x7f080091;

		public static final int _ad_CCServerAppKey = 0x7f080092;

		public static final int _ad_ChartBoostAppId = 0x7f080093;

		public static final int _ad_ChartBoostAppSignature = 0x7f080094;

		public static final int _ad_FlurryAppId = 0x7f080095;

		public static final int _ad_GreystripeAppId = 0x7f080096;

		public static final int _ad_InMobiAppId = 0x7f080097;

		public static final int _ad_KochavaCampaignId = 0x7f080098;

		public static final int _ad_LeadBoltAppId = 0x7f080099;

		public static final int _ad_LeadBoltGroup = 0x7f08009a;

		public static final int _ad_LeadBoltSecret = 0x7f08009b;

		public static final int _ad_MillennialGoalId = 0x7f08009c;

		public static final int _ad_PlayhavenSecret = 0x7f08009f;

		public static final int _ad_PlayhavenToken = 0x7f08009e;

		public static final int _ad_SponsorPayAppId = 0x7f08009d;

		public static final int _ad_TapJoyAppId = 0x7f0800a0;

		public static final int _ad_TapJoySecret = 0x7f0800a1;

		public static final int _ad_W3iAppId = 0x7f0800a2;

		public static final int _appidKey = 0x7f08008d;

		public static final int _enable_AppRedeem = 0x7f0800ad;

		public static final int _enable_ChartBoost = 0x7f0800a7;

		public static final int _enable_Fiksu = 0x7f0800ab;

		public static final int _enable_Flurry = 0x7f0800a3;

		public static final int _enable_GreyStripe = 0x7f0800a4;

		public static final int _enable_InMobi = 0x7f0800af;

		public static final int _enable_Jumptap = 0x7f0800b0;

		public static final int _enable_Kochava = 0x7f0800b1;

		public static final int _enable_Leadbolt = 0x7f0800a6;

		public static final int _enable_Lifestreet = 0x7f0800ac;

		public static final int _enable_MdotmUSDK = 0x7f0800a8;

		public static final int _enable_Millennial = 0x7f0800a9;

		public static final int _enable_SponsorPay = 0x7f0800a5;

		public static final int _enable_TapJoy = 0x7f0800aa;

		public static final int _enable_W3i = 0x7f0800ae;

		public static final int _gameKey = 0x7f08008b;

		public static final int _serverKey = 0x7f08008c;

		public static final int alert_for_intenet = 0x7f080106;

		public static final int alert_for_intenet_ok = 0x7f080107;

		public static final int app_name = 0x7f080065;

		public static final int application_must_quit = 0x7f080103;

		public static final int assert_hit = 0x7f080104;

		public static final int background_download = 0x7f080068;

		public static final int can_not_download_msg = 0x7f0800e4;

		public static final int cancel = 0x7f0800fd;

		public static final int change_account_dialog_close = 0x7f0800cc;

		public static final int change_account_success = 0x7f0800cb;

		public static final int check_sign_failed = 0x7f08002b;

		public static final int choose_upload = 0x7f080105;

		public static final int con_failed = 0x7f0800fa;

		public static final int con_timeout = 0x7f0800fb;

		public static final int con_to_builder = 0x7f0800f6;

		public static final int con_to_builder_msg = 0x7f0800f7;

		public static final int confirm_install = 0x7f08002a;

		public static final int confirm_install_hint = 0x7f080029;

		public static final int cont = 0x7f0800fc;

		public static final int deploy_game = 0x7f0800c5;

		public static final int distribution_name = 0x7f0800d2;

		public static final int download_complete_msg = 0x7f0800e0;

		public static final int download_failed_msg = 0x7f0800e1;

		public static final int downloaded = 0x7f080066;

		public static final int downloading_wait_msg = 0x7f0800df;

		public static final int edit_text_done = 0x7f0800ea;

		public static final int edit_text_go = 0x7f0800ec;

		public static final int edit_text_next = 0x7f0800eb;

		public static final int edit_text_return = 0x7f0800e9;

		public static final int edit_text_search = 0x7f0800ef;

		public static final int edit_text_send = 0x7f0800ed;

		public static final int edit_text_submit = 0x7f0800ee;

		public static final int enter_soon = 0x7f0800c6;

		public static final int err_dialog_default_msg_format = 0x7f0800d4;

		public static final int err_dialog_dismiss_button = 0x7f0800d3;

		public static final int exit_dialog_title = 0x7f0800ce;

		public static final int exit_no = 0x7f0800be;

		public static final int exit_title = 0x7f0800bc;

		public static final int exit_yes = 0x7f0800bd;

		public static final int failure_deploy = 0x7f0800ba;

		public static final int finish_deploy = 0x7f0800b9;

		public static final int gameDirectory = 0x7f0800d1;

		public static final int gamejs_name = 0x7f0800cf;

		public static final int gcm_project_id = 0x7f0800f5;

		public static final int google_maps_api_key = 0x7f0800e8;

		public static final int hello = 0x7f080064;

		public static final int hello_world = 0x7f08006d;

		public static final int initialization_text = 0x7f0800e6;

		public static final int initialization_text_lastchar = 0x7f0800e7;

		public static final int install_stage1 = 0x7f0800c7;

		public static final int install_stage2 = 0x7f0800c8;

		public static final int install_stage3 = 0x7f0800c9;

		public static final int install_stage4 = 0x7f0800ca;

		public static final int jsDebuggable = 0x7f0800fe;

		public static final int jsLog = 0x7f080087;

		public static final int login_cancel = 0x7f0800b6;

		public static final int mbga_CNPlatform_Dialog_cancel = 0x7f080071;

		public static final int mbga_CNPlatform_Dialog_yes = 0x7f080070;

		public static final int mbga_DownloadService_cancel = 0x7f080075;

		public static final int mbga_DownloadService_error = 0x7f080076;

		public static final int mbga_DownloadService_md5error = 0x7f080077;

		public static final int mbga_DownloadService_pdMsg = 0x7f080074;

		public static final int mbga_DownloadService_pdTitle = 0x7f080072;

		public static final int mbga_DownloadService_pdTitle2 = 0x7f080073;

		public static final int mbga_NotificationHelper_done = 0x7f08007b;

		public static final int mbga_NotificationHelper_downloading = 0x7f080078;

		public static final int mbga_NotificationHelper_install = 0x7f08007c;

		public static final int mbga_NotificationHelper_status = 0x7f08007a;

		public static final int mbga_NotificationHelper_text = 0x7f080079;

		public static final int mbga_SDKHelper_ForceDone = 0x7f08007f;

		public static final int mbga_SDKHelper_ForceDownloading = 0x7f080080;

		public static final int mbga_SDKHelper_ForceError = 0x7f080081;

		public static final int mbga_SDKHelper_title = 0x7f08007e;

		public static final int mbga_SDKHelper_update = 0x7f08007d;

		public static final int menu_settings = 0x7f08006e;

		public static final int ralnevan = 0x7f0800d7;

		public static final int mzw_account_name = 0x7f080000;

		public static final int mzw_account_name_login = 0x7f080014;

		public static final int mzw_account_name_reg = 0x7f080015;

		public static final int mzw_debug_appkey_error = 0x7f080108;
		public static final int mzw_dialog_back = 0x7f08001f;

		public static final int mzw_dialog_loading = 0x7f080024;

		public static final int mzw_dialog_login_game = 0x7f08001c;

		public static final int mzw_dialog_login_memory_password = 0x7f08001b;

		public static final int mzw_dialog_login_password = 0x7f08001a;

		public static final int mzw_dialog_login_password_hint = 0x7f080018;

		public static final int mzw_dialog_login_red_alert = 0x7f080016;

		public static final int mzw_dialog_login_reg = 0x7f08001d;

		public static final int mzw_dialog_login_username = 0x7f080019;

		public static final int mzw_dialog_login_username_error = 0x7f080012;

		public static final int mzw_dialog_login_username_hint = 0x7f080017;

		public static final int mzw_dialog_modify = 0x7f080020;

		public static final int mzw_dialog_reg = 0x7f08001e;

		public static final int mzw_dialog_third_login_game = 0x7f080021;

		public static final int mzw_dialog_userinfo_error_mail_exists = 0x7f08000b;

		public static final int mzw_dialog_userinfo_error_mail_incorrect = 0x7f08000a;

		public static final int mzw_dialog_userinfo_error_network = 0x7f080006;

		public static final int mzw_dialog_userinfo_error_other = 0x7f080013;

		public static final int mzw_dialog_userinfo_error_pwd = 0x7f080010;

		public static final int mzw_dialog_userinfo_error_pwd_empty = 0x7f080008;

		public static final int mzw_dialog_userinfo_error_pwd_incorrect = 0x7f080009;

		public static final int mzw_dialog_userinfo_error_pwd_longer = 0x7f08005b;

		public static final int mzw_dialog_userinfo_error_pwd_shorter = 0x7f08000e;

		public static final int mzw_dialog_userinfo_error_reg_more = 0x7f08000f;

		public static final int mzw_dialog_userinfo_error_username_empty = 0x7f080007;

		public static final int mzw_dialog_userinfo_error_username_exists = 0x7f08000c;

		public static final int mzw_dialog_userinfo_error_username_incorrect = 0x7f08000d;

		public static final int mzw_dialog_userinfo_error_username_noexists = 0x7f080011;

		public static final int mzw_http_api_error = 0x7f080050;

		public static final int mzw_http_api_redirect = 0x7f08004f;

		public static final int mzw_http_connecttimeoutexception = 0x7f08004c;

		public static final int mzw_http_response_decode_error = 0x7f080052;

		public static final int mzw_http_response_unkonw_error = 0x7f080054;

		public static final int mzw_http_server_error = 0x7f080051;

		public static final int mzw_http_sockettimeoutexception = 0x7f08004d;

		public static final int mzw_http_unkonw = 0x7f08004e;

		public static final int mzw_http_unkonwhost = 0x7f08004b;

		public static final int mzw_http_xml_decode_error = 0x7f080053;

		public static final int mzw_notify_modifyuser = 0x7f08005c;

		public static final int mzw_pay_alix_check = 0x7f08003e;

		public static final int mzw_pay_alix_dialog_install = 0x7f080041;

		public static final int mzw_pay_alix_dialog_msg1 = 0x7f08003f;

		public static final int mzw_pay_alix_dialog_msg2 = 0x7f080040;

		public static final int mzw_pay_alix_dialog_wap = 0x7f080042;

		public static final int mzw_pay_cancelbind_msg = 0x7f080055;

		public static final int mzw_pay_count = 0x7f08003d;

		public static final int mzw_pay_dialog_title = 0x7f080026;

		public static final int mzw_pay_fail = 0x7f08003a;

		public static final int mzw_pay_know = 0x7f080037;

		public static final int mzw_pay_modify_user_cancel = 0x7f080058;

		public static final int mzw_pay_modify_user_confirm = 0x7f080057;

		public static final int mzw_pay_modify_user_msg = 0x7f080056;

		public static final int mzw_pay_money = 0x7f080038;

		public static final int mzw_pay_money_btn_alipay = 0x7f080004;

		public static final int mzw_pay_money_choice = 0x7f080002;

		public static final int mzw_pay_money_choice_other = 0x7f080003;

		public static final int mzw_pay_money_error = 0x7f080005;

		public static final int mzw_pay_productDesc = 0x7f08003b;

		public static final int mzw_pay_productName = 0x7f08003c;

		public static final int mzw_pay_success = 0x7f080036;

		public static final int mzw_pay_title = 0x7f080001;

		public static final int mzw_pay_yuan = 0x7f080039;

		public static final int mzw_qq_login_game = 0x7f080022;

		public static final int mzw_sdk_dialog_iknown = 0x7f080035;

		public static final int mzw_sdk_dialog_wap_loading = 0x7f080027;

		public static final int mzw_sdk_error_confirm = 0x7f080025;

		public static final int mzw_sdk_login_change = 0x7f080034;

		public static final int mzw_sdk_login_tips = 0x7f080033;

		public static final int mzw_sdk_pay_backgame = 0x7f080043;

		public static final int mzw_sdk_pay_dialog2 = 0x7f080059;

		public static final int mzw_sdk_pay_success_count = 0x7f080049;

		public static final int mzw_sdk_pay_success_desc = 0x7f08004a;

		public static final int mzw_sdk_pay_success_name = 0x7f080047;

		public static final int mzw_sdk_pay_success_price = 0x7f080048;

		public static final int mzw_sdk_pay_success_title_port_suffix = 0x7f080046;

		public static final int mzw_sdk_pay_success_title_prefix = 0x7f080044;

		public static final int mzw_sdk_pay_success_title_suffix = 0x7f080045;

		public static final int mzw_sdk_pay_toast_unlogin = 0x7f08005a;

		public static final int mzw_test_count_ddd = 0x7f08002f;

		public static final int mzw_test_count_dyb = 0x7f08002e;

		public static final int mzw_test_count_gy = 0x7f080030;

		public static final int mzw_test_count_hz = 0x7f08002d;

		public static final int mzw_test_count_lb = 0x7f080031;

		public static final int mzw_test_count_zf = 0x7f080032;

		public static final int mzw_test_name = 0x7f08002c;

		public static final int mzw_user_modify_error_key = 0x7f080061;

		public static final int mzw_user_modify_error_norandom = 0x7f08005d;

		public static final int mzw_user_modify_error_oldpwd = 0x7f08005f;

		public static final int mzw_user_modify_error_oldusername = 0x7f08005e;

		public static final int mzw_user_modify_error_uidnotfound = 0x7f080060;

		public static final int mzw_user_modify_success = 0x7f080062;

		public static final int mzw_user_modifying = 0x7f080063;

		public static final int mzw_weibo_login_game = 0x7f080023;

		public static final int nativeLog = 0x7f080086;

		public static final int network_failure_msg = 0x7f0800e2;

		public static final int notification_downloaded = 0x7f080067;

		public static final int notification_title = 0x7f0800d0;

		public static final int parse_error = 0x7f080102;

		public static final int please_update_msg = 0x7f0800f3;

		public static final int prepare_deploy = 0x7f0800bb;

		public static final int preparing_format = 0x7f0800f4;

		public static final int productName = 0x7f08008a;

		public static final int profilable = 0x7f0800ff;

		public static final int progress_dialog_message_prefix_connecting = 0x7f08006c;

		public static final int progress_dialog_message_prefix_downloading = 0x7f08006b;

		public static final int progress_dialog_msg = 0x7f0800d6;

		public static final int progress_dialog_title = 0x7f0800d5;

		public static final int progress_dialog_title_connecting = 0x7f08006a;

		public static final int progress_dialog_title_downloading = 0x7f080069;

		public static final int progress_login = 0x7f0800bf;

		public static final int progress_modify = 0x7f0800c1;

		public static final int progress_register = 0x7f0800c0;

		public static final int progress_send = 0x7f0800c2;

		public static final int releaseVersion = 0x7f080101;

		public static final int remote_call_failed = 0x7f080028;

		public static final int removing_unnecessary_files_text = 0x7f0800e5;

		public static final int resume_text = 0x7f0800f0;

		public static final int resume_text_lastchar = 0x7f0800f1;

		public static final int retry = 0x7f0800b7;

		public static final int sd_card_full_dialog_message = 0x7f0800de;

		public static final int server_connection_error = 0x7f0800b5;

		public static final int start_preparing_format = 0x7f0800cd;

		public static final int strict_mode = 0x7f080100;

		public static final int timingLog = 0x7f080088;

		public static final int title_activity_main = 0x7f08006f;

		public static final int toast_modify_prompt = 0x7f0800c4;

		public static final int toast_no_new_version = 0x7f080082;

		public static final int toast_sdmounted = 0x7f0800b8;

		public static final int toast_welcome = 0x7f0800c3;

		public static final int unable_con_msg = 0x7f0800f9;

		public static final int unable_to_load_msg = 0x7f0800f2;

		public static final int update_get = 0x7f0800da;

		public static final int update_message = 0x7f0800d9;

		public static final int update_quit = 0x7f0800db;

		public static final int update_title = 0x7f0800d8;

		public static final int usb_not_present_dialog_msg = 0x7f0800dd;

		public static final int usb_not_ready_dialog_msg = 0x7f0800dc;

		public static final int useOpenSL = 0x7f0800b3;

		public static final int useOtherBGM = 0x7f0800b4;

		public static final int user_canceled = 0x7f0800f8;

		public static final int working_connection_msg = 0x7f0800e3;
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f090000;

		public static final int AppTheme = 0x7f090002;

		public static final int CustomProgressBarHorizontal = 0x7f09001e;

		public static final int DialogStyle = 0x7f090003;

		public static final int FullHeightDialog = 0x7f090001;

		public static final int NewDialog = 0x7f090021;

		public static final int PayButtonStyle = 0x7f090011;

		public static final int PayCancelButtonStyle = 0x7f090012;

		public static final int PayCardInfoLayoutStyle = 0x7f09000a;

		public static final int PayCardInfoLookTextStyle = 0x7f09000b;

		public static final int PayCardInfoTextStyle = 0x7f090009;

		public static final int PayContentStyle = 0x7f090013;

		public static final int PayDCBankCardNumStyle = 0x7f090019;

		public static final int PayDCCardLayoutStyle = 0x7f090016;

		public static final int PayDCCardTextStyle = 0x7f09001a;

		public static final int PayDCCardTitleStyle = 0x7f090017;

		public static final int PayDCCheckBtnStyle = 0x7f090015;

		public static final int PayDialogStyle = 0x7f090014;

		public static final int PayInfoCreditNumStyle = 0x7f09000d;

		public static final int PayInfoStyle = 0x7f09000c;

		public static final int PayInfoTextStyle = 0x7f09000f;

		public static final int PayListStyle = 0x7f090006;

		public static final int PayMoneyEditStyle = 0x7f090008;

		public static final int PayMoneySelectStyle = 0x7f09000e;

		public static final int PayMoneyStyle = 0x7f090010;

		public static final int PayMoneyTextStyle = 0x7f090007;

		public static final int PayTitleStyle = 0x7f090004;

		public static final int PayTitleTextStyle = 0x7f090005;

		public static final int Theme = 0x7f09001b;

		public static final int Theme_CoreSplash = 0x7f09001d;

		public static final int Theme_NoBackground = 0x7f09001c;

		public static final int mzw_item_loading_progressbar = 0x7f090018;

		public static final int nicknameDialog = 0x7f09001f;

		public static final int normalText = 0x7f090020;
	}

	public static final class xml {
		public static final int ralnevan_alliance = 0x7f050000;

		public static final int ralnevan_init = 0x7f050001;

		public static final int ralnevan_market = 0x7f050002;
	}
}
