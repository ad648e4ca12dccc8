package com.belmenex.crazy.ccmxl;

public final class R {
	public static final class style {
		public static final int AppBaseTheme = 0x7f0c0000;
		public static final int AppTheme = 0x7f0c0001;
		public static final int NextDialog = 0x7f0c0002;
		public static final int playerSeekBarStyle = 0x7f0c0003;
	}

	public static final class styleable {
		/**
		 * 广告属性
		 */ 
		public static final int[] com_baidu_mobads_AdView = {
			0x7f010000, 0x7f010001
		};
		
		/**
		 * 广告大小
		 */ 
		public static final int com_baidu_mobads_AdView_adSize = 0;
		/**
		 * 广告ID
		 */ 
		public static final int com_baidu_mobads_AdView_adId = 1;
	}
	
	public static final class anim {
		public static final int push_out = 0x7f040003;
		public static final int push_in = 0x7f040002;
		public static final int doudong_anim = 0x7f040001;
		public static final int cycle = 0x7f040000;
	}

	public static final class attr{
		public static final int adSize = 0x7f010000;
		public static final int adId = 0x7f010001;
	}
	
	public static final class bool {
		public static final int config_support_upgrade_apk = 0x7f070000;
		public static final int config_support_educatioin = 0x7f070001;
		public static final int config_support_easy = 0x7f070002;
		public static final int config_default_music_bg = 0x7f070003;
		public static final int study_mode_config = 0x7f070004;
	}

	public static final class color {
		public static final int black = 0x7f060001;
		public static final int white = 0x7f060000;
	}

	public static final class dimen {
		public static final int game_height = 0x7f090000;
		public static final int game_weight = 0x7f090001;
		public static final int margin_top_login = 0x7f090002;
		public static final int log_image_width = 0x7f090003;
		public static final int pass_image_width = 0x7f090004;
		public static final int paizi_width = 0x7f090005;
		public static final int paizi_height = 0x7f090006;
		public static final int menu_height = 0x7f090007;
		public static final int magin_top = 0x7f090008;
		public static final int magin_left = 0x7f090009;
		public static final int magin_right = 0x7f09000a;
		public static final int magin_bottom = 0x7f09000b;
		public static final int game_main_caitu_height = 0x7f09000c;
	}

	public static final class drawable {
		public static final int about = 0x7f020000;
		public static final int again_btn = 0x7f020001;
		public static final int again_btn_sel = 0x7f020002;
		public static final int again_selector = 0x7f020003;
		public static final int alert_bg = 0x7f020004;
		public static final int answer = 0x7f020005;
		public static final int answer_button = 0x7f020006;
		public static final int answer_press = 0x7f020007;
		public static final int answer_selector = 0x7f020008;
		public static final int bg = 0x7f020009;
		public static final int bt_no = 0x7f02000a;
		public static final int bt_no_press = 0x7f02000b;
		public static final int bt_yes = 0x7f02000c;
		public static final int bt_yes_press = 0x7f02000d;
		public static final int btn_back = 0x7f02000e;
		public static final int btn_back_press = 0x7f02000f;
		public static final int btn_gold = 0x7f020010;
		public static final int btn_gold_press = 0x7f020011;
		public static final int btn_gold_selector = 0x7f020012;
		public static final int btn_no_selector = 0x7f020013;
		public static final int btn_yes_selector = 0x7f020014;
		public static final int ceshi = 0x7f020015;
		public static final int crazy_beijing = 0x7f020016;
		public static final int crazy_biaoti = 0x7f020017;
		public static final int crazy_btn_back_selector = 0x7f020018;
		public static final int crazy_btn_jingsai = 0x7f020019;
		public static final int crazy_btn_jingsai_sel = 0x7f02001a;
		public static final int crazy_btn_jingsai_selector = 0x7f02001b;
		public static final int crazy_btn_kaishi = 0x7f02001c;
		public static final int crazy_btn_kaishi_sel = 0x7f02001d;
		public static final int crazy_btn_kaishi_selector = 0x7f02001e;
		public static final int crazy_btn_kuang = 0x7f02001f;
		public static final int crazy_btn_shezhi = 0x7f020020;
		public static final int crazy_btn_xiayiti = 0x7f020021;
		public static final int crazy_btn_xiayiti_sel = 0x7f020022;
		public static final int crazy_btn_xiayiti_selector = 0x7f020023;
		public static final int crazy_cn = 0x7f020024;
		public static final int crazy_en = 0x7f020025;
		public static final int crazy_green_btn = 0x7f020026;
		public static final int crazy_green_btn_sel = 0x7f020027;
		public static final int crazy_green_btn_selector = 0x7f020028;
		public static final int crazy_line_2 = 0x7f020029;
		public static final int crazy_paizi = 0x7f02002a;
		public static final int crazy_qizi_finish = 0x7f02002b;
		public static final int crazy_qizi_lock = 0x7f02002c;
		public static final int crazy_qizi_playing = 0x7f02002d;
		public static final int crazy_tanchuang = 0x7f02002e;
		public static final int crazy_tanchuang_fankui = 0x7f02002f;
		public static final int crazy_tanchuang_shengyin = 0x7f020030;
		public static final int crazy_tanchuang_shengyin_sel = 0x7f020031;
		public static final int crazy_tanchuang_yinyue = 0x7f020032;
		public static final int crazy_tanchuang_yinyue_sel = 0x7f020033;
		public static final int crazy_tw = 0x7f020034;
		public static final int crazy_wenzi = 0x7f020035;
		public static final int crazy_wenzi_kaishi_cn = 0x7f020036;
		public static final int crazy_wenzi_kaishi_tw = 0x7f020037;
		public static final int crazy_wz_back = 0x7f020038;
		public static final int crazy_wz_free_cn = 0x7f020039;
		public static final int crazy_wz_share = 0x7f02003a;
		public static final int crazy_wz_tishi = 0x7f02003b;
		public static final int crazy_yxbj = 0x7f02003c;
		public static final int easy_mode = 0x7f02003d;
		public static final int face_1 = 0x7f02003e;
		public static final int face_2 = 0x7f02003f;
		public static final int face_3 = 0x7f020040;
		public static final int face_4 = 0x7f020041;
		public static final int face_5 = 0x7f020042;
		public static final int face_6 = 0x7f020043;
		public static final int game_beijing = 0x7f020044;
		public static final int game_line = 0x7f020045;
		public static final int game_stage_finish = 0x7f020046;
		public static final int game_stage_lock = 0x7f020047;
		public static final int game_stage_playing = 0x7f020048;
		public static final int ic_launcher = 0x7f020049;
		public static final int icn_play_disc = 0x7f02004a;
		public static final int icn_play_needle = 0x7f02004b;
		public static final int kaishi_bg = 0x7f02004c;
		public static final int levelname_1 = 0x7f02004d;
		public static final int levelname_2 = 0x7f02004e;
		public static final int levelname_3 = 0x7f02004f;
		public static final int levelname_4 = 0x7f020050;
		public static final int levelname_5 = 0x7f020051;
		public static final int levelname_6 = 0x7f020052;
		public static final int light = 0x7f020053;
		public static final int line = 0x7f020054;
		public static final int listenning_mode = 0x7f020055;
		public static final int loading_logo = 0x7f020056;
		public static final int loe_bg = 0x7f020057;
		public static final int loe_dayoff = 0x7f020058;
		public static final int loe_dayon = 0x7f020059;
		public static final int loe_draw = 0x7f02005a;
		public static final int loop_mode = 0x7f02005b;
		public static final int next = 0x7f02005c;
		public static final int next_sel = 0x7f02005d;
		public static final int next_selector = 0x7f02005e;
		public static final int passallbg = 0x7f02005f;
		public static final int picture_mode = 0x7f020060;
		public static final int pre = 0x7f020061;
		public static final int pre_sel = 0x7f020062;
		public static final int pre_selector = 0x7f020063;
		public static final int question1 = 0x7f020064;
		public static final int radio_bg = 0x7f020065;
		public static final int sc_btn = 0x7f020066;
		public static final int sc_btn_sel = 0x7f020067;
		public static final int sc_btn_selector = 0x7f020068;
		public static final int sc_guanbi = 0x7f020069;
		public static final int sc_guanbi_sel = 0x7f02006a;
		public static final int sc_jinbi = 0x7f02006b;
		public static final int sc_jinbi_an = 0x7f02006c;
		public static final int sc_jinbi_sel = 0x7f02006d;
		public static final int second_start = 0x7f02006e;
		public static final int second_start_press = 0x7f02006f;
		public static final int seekbar_bg = 0x7f020070;
		public static final int seekbar_handle_normal = 0x7f020071;
		public static final int seekbar_handle_pressed = 0x7f020072;
		public static final int seekbar_progress = 0x7f020073;
		public static final int seekbar_progress_drawable = 0x7f020074;
		public static final int seekbar_second_progress = 0x7f020075;
		public static final int seekbar_second_progress_image = 0x7f020076;
		public static final int seekbar_thumb_selector = 0x7f020077;
		public static final int sjdl_jiemian = 0x7f020078;
		public static final int sjjz_pinmingshujujiazai = 0x7f020079;
		public static final int start = 0x7f02007a;
		public static final int start_continue = 0x7f02007b;
		public static final int start_continue_sel = 0x7f02007c;
		public static final int start_selector = 0x7f02007d;
		public static final int stop = 0x7f02007e;
		public static final int stop_pause = 0x7f02007f;
		public static final int stop_pause_sel = 0x7f020080;
		public static final int stop_selector = 0x7f020081;
		public static final int submit = 0x7f020082;
		public static final int tg_beijing = 0x7f020083;
		public static final int tiaozhang = 0x7f020084;
		public static final int top_bg = 0x7f020085;
		public static final int umeng_common_gradient_green = 0x7f020086;
		public static final int umeng_common_gradient_orange = 0x7f020087;
		public static final int umeng_common_gradient_red = 0x7f020088;
		public static final int umeng_update_btn_check_off_focused_holo_light = 0x7f020089;
		public static final int umeng_update_btn_check_off_holo_light = 0x7f02008a;
		public static final int umeng_update_btn_check_off_pressed_holo_light = 0x7f02008b;
		public static final int umeng_update_btn_check_on_focused_holo_light = 0x7f02008c;
		public static final int umeng_update_btn_check_on_holo_light = 0x7f02008d;
		public static final int umeng_update_btn_check_on_pressed_holo_light = 0x7f02008e;
		public static final int umeng_update_button_cancel_bg_focused = 0x7f02008f;
		public static final int umeng_update_button_cancel_bg_normal = 0x7f020090;
		public static final int umeng_update_button_cancel_bg_selector = 0x7f020091;
		public static final int umeng_update_button_cancel_bg_tap = 0x7f020092;
		public static final int umeng_update_button_check_selector = 0x7f020093;
		public static final int umeng_update_button_close_bg_selector = 0x7f020094;
		public static final int umeng_update_button_ok_bg_focused = 0x7f020095;
		public static final int umeng_update_button_ok_bg_normal = 0x7f020096;
		public static final int umeng_update_button_ok_bg_selector = 0x7f020097;
		public static final int umeng_update_button_ok_bg_tap = 0x7f020098;
		public static final int umeng_update_close_bg_normal = 0x7f020099;
		public static final int umeng_update_close_bg_tap = 0x7f02009a;
		public static final int umeng_update_dialog_bg = 0x7f02009b;
		public static final int umeng_update_title_bg = 0x7f02009c;
		public static final int umeng_update_wifi_disable = 0x7f02009d;
		public static final int wechat_normal = 0x7f02009e;
		public static final int wechat_press = 0x7f02009f;
		public static final int wechat_selector = 0x7f0200a0;
		public static final int weixin_cancel = 0x7f0200a1;
		public static final int weixin_cancel_press = 0x7f0200a2;
		public static final int word = 0x7f0200a3;
		public static final int word_press = 0x7f0200a4;
		public static final int word_selector = 0x7f0200a5;
	}

	public static final class id {
		public static final int item_game = 0x7f0a0040;
		public static final int result_explain = 0x7f0a0011;
		public static final int result_check_c = 0x7f0a000a;
		public static final int result_image = 0x7f0a0041;
		public static final int btn_yes = 0x7f0a0056;
		public static final int set_fankui = 0x7f0a004d;
		public static final int set_language = 0x7f0a004a;
		public static final int image = 0x7f0a0005;
		public static final int btn_listenning = 0x7f0a0034;
		public static final int next_dialog_root = 0x7f0a0010;
		public static final int left_layout = 0x7f0a0045;
		public static final int result_game = 0x7f0a0001;
		public static final int play = 0x7f0a0003;
		public static final int result_check_d = 0x7f0a000b;
		public static final int game_container = 0x7f0a0022;
		public static final int btn_kaishi = 0x7f0a0039;
		public static final int adsRl = 0x7f0a0067;
		public static final int level_name = 0x7f0a001d;
		public static final int btn_picture = 0x7f0a0035;
		public static final int result_tip = 0x7f0a0021;
		public static final int next = 0x7f0a0012;
		public static final int result_check_a = 0x7f0a0008;
		public static final int timer = 0x7f0a001e;
		public static final int bnt_ceshi = 0x7f0a0036;
		public static final int close = 0x7f0a000f;
		public static final int help = 0x7f0a000d;
		public static final int text = 0x7f0a0006;
		public static final int get_gold = 0x7f0a002e;
		public static final int title = 0x7f0a000c;
		public static final int scroll_view = 0x7f0a0015;
		public static final int btn_no = 0x7f0a0057;
		public static final int submit = 0x7f0a0007;
		public static final int max_lable = 0x7f0a001a;
		public static final int pass_lable = 0x7f0a0019;
		public static final int game_result = 0x7f0a0025;
		public static final int choice_group = 0x7f0a0026;
		public static final int btn_shezhi_1 = 0x7f0a004e;
		public static final int add_gold = 0x7f0a000e;
		public static final int main_game = 0x7f0a0018;
		public static final int loop_timer = 0x7f0a003d;
		public static final int score = 0x7f0a001f;
		public static final int result_check_b = 0x7f0a0009;
		public static final int video = 0x7f0a0004;
		public static final int show_result = 0x7f0a0044;
		public static final int show_score = 0x7f0a0050;
		public static final int adView = 0x7f0a002b;
		public static final int back = 0x7f0a0017;
		public static final int btn_easy = 0x7f0a0038;
		public static final int btn_loop = 0x7f0a0033;
		public static final int btn_shezhi = 0x7f0a003c;
		public static final int btn_start_game = 0x7f0a003b;
		public static final int control = 0x7f0a0043;
		public static final int describe_game = 0x7f0a0002;
		public static final int describe_group = 0x7f0a0027;
		public static final int describe_group_line1 = 0x7f0a0028;
		public static final int describe_group_line2 = 0x7f0a0029;
		public static final int describe_group_line3 = 0x7f0a002a;
		public static final int download_bar = 0x7f0a0049;
		public static final int eduction_container = 0x7f0a0032;
		public static final int game_list = 0x7f0a0016;
		public static final int game_text = 0x7f0a0024;
		public static final int game_text_container = 0x7f0a0023;
		public static final int game_view = 0x7f0a0052;
		public static final int gold = 0x7f0a001b;
		public static final int gold_line1 = 0x7f0a002c;
		public static final int gold_line2 = 0x7f0a002d;
		public static final int image_game = 0x7f0a0000;
		public static final int img_update_icon = 0x7f0a0046;
		public static final int level_face = 0x7f0a001c;
		public static final int login_center = 0x7f0a0031;
		public static final int login_top = 0x7f0a0030;
		public static final int loop_play = 0x7f0a003f;
		public static final int next_bnt = 0x7f0a0055;
		public static final int nornal_container = 0x7f0a003a;
		public static final int note = 0x7f0a0014;
		public static final int number_itmes = 0x7f0a003e;
		public static final int pre_bnt = 0x7f0a0053;
		public static final int result = 0x7f0a0042;
		public static final int root = 0x7f0a004f;
		public static final int set_shenyin = 0x7f0a004b;
		public static final int set_yinyue = 0x7f0a004c;
		public static final int share = 0x7f0a0020;
		public static final int share_mms = 0x7f0a0013;
		public static final int show_time = 0x7f0a0051;
		public static final int standard_container = 0x7f0a0037;
		public static final int start_bnt = 0x7f0a0054;
		public static final int text_download_process = 0x7f0a0047;
		public static final int text_download_title = 0x7f0a0048;
		public static final int umeng_common_icon_view = 0x7f0a0058;
		public static final int umeng_common_notification = 0x7f0a005c;
		public static final int umeng_common_notification_controller = 0x7f0a0059;
		public static final int umeng_common_progress_bar = 0x7f0a005f;
		public static final int umeng_common_progress_text = 0x7f0a005e;
		public static final int umeng_common_rich_notification_cancel = 0x7f0a005b;
		public static final int umeng_common_rich_notification_continue = 0x7f0a005a;
		public static final int umeng_common_title = 0x7f0a005d;
		public static final int umeng_update_content = 0x7f0a0062;
		public static final int umeng_update_id_cancel = 0x7f0a0065;
		public static final int umeng_update_id_check = 0x7f0a0063;
		public static final int umeng_update_id_close = 0x7f0a0061;
		public static final int umeng_update_id_ignore = 0x7f0a0066;
		public static final int umeng_update_id_ok = 0x7f0a0064;
		public static final int umeng_update_wifi_indicator = 0x7f0a0060;
		public static final int web_view = 0x7f0a002f;
	}

	public static final class integer {
		public static final int gold_wight = 0x7f0b0001;
		public static final int gold_height = 0x7f0b0002;
		public static final int offcet = 0x7f0b0000;
		public static final int gold_height_y = 0x7f0b0003;
		public static final int playview_offer = 0x7f0b0004;
		public static final int play_margin_top = 0x7f0b0005;
	}

	public static final class layout {
		public static final int line_game = 0x7f030007;
		public static final int game_main = 0x7f030004;
		public static final int error_dialog = 0x7f030002;
		public static final int next_dialog = 0x7f03000a;
		public static final int notification = 0x7f03000b;
		public static final int about_dialog = 0x7f030000;
		public static final int umeng_common_download_notification = 0x7f030010;
		public static final int umeng_update_dialog = 0x7f030011;
		public static final int add_gold_dialog = 0x7f030001;
		public static final int game_list = 0x7f030003;
		public static final int gold_dialog = 0x7f030005;
		public static final int help = 0x7f030006;
		public static final int login = 0x7f030008;
		public static final int loop_mode = 0x7f030009;
		public static final int pass_dialog = 0x7f03000c;
		public static final int popup_menu = 0x7f03000d;
		public static final int study_main = 0x7f03000e;
		public static final int titmer_dialog = 0x7f03000f;
		public static final int welcome = 0x7f030012;
	}

	public static final class raw {
		public static final int applause = 0x7f050000;
		public static final int bg0 = 0x7f050001;
		public static final int mainclick = 0x7f050002;
	}

	public static final class string {
		public static final int submit = 0x7f080038;
		public static final int back_tip = 0x7f08000a;
		public static final int request = 0x7f08000b;
		public static final int tip_pass = 0x7f080012;
		public static final int tip_result = 0x7f08000d;
		public static final int descrite_result = 0x7f08000c;
		public static final int UMGprsCondition = 0x7f08004f;
		public static final int UMUpdateNow = 0x7f080050;
		public static final int UMNotNow = 0x7f080052;
		public static final int UMTargetSize = 0x7f08004e;
		public static final int UMBreak_Network = 0x7f080049;
		public static final int UMIgnore = 0x7f080053;
		public static final int UMNewVersion = 0x7f08004b;
		public static final int UMDialog_InstallAPK = 0x7f080055;
		public static final int UMUpdateSize = 0x7f08004d;
		public static final int UMUpdateContent = 0x7f08004c;
		public static final int UMToast_IsUpdating = 0x7f080054;
		public static final int UMUpdateTitle = 0x7f08004a;
		public static final int UMAppUpdate = 0x7f080051;
		public static final int UMUpdateCheck = 0x7f080056;
		public static final int errcode_unknown = 0x7f08002e;
		public static final int errcode_deny = 0x7f08002d;
		public static final int errcode_cancel = 0x7f08002c;
		public static final int download_update_success = 0x7f080032;
		public static final int time = 0x7f080036;
		public static final int downloading = 0x7f080030;
		public static final int errcode_success = 0x7f080037;
		public static final int download_update_error = 0x7f080033;
		public static final int has_downloaded = 0x7f080031;
		public static final int connect_exception_message = 0x7f080039;
		public static final int download_update = 0x7f08002f;
		public static final int update_notify_title = 0x7f080034;
		public static final int timer_tip = 0x7f080018;
		public static final int listening_mode = 0x7f080022;
		public static final int six_day = 0x7f080009;
		public static final int stage_tip = 0x7f080019;
		public static final int add_gold_title = 0x7f080011;
		public static final int gold_title = 0x7f080003;
		public static final int note = 0x7f080002;
		public static final int study_mode = 0x7f080021;
		public static final int explain_error = 0x7f08001b;
		public static final int picture_mode = 0x7f080023;
		public static final int lable_time = 0x7f080026;
		public static final int lable_number = 0x7f080027;
		public static final int explain_right_tip = 0x7f08002a;
		public static final int error_tip_error = 0x7f080029;
		public static final int close = 0x7f080013;
		public static final int about_contact = 0x7f08001f;
		public static final int explain_note = 0x7f080015;
		public static final int about_forme = 0x7f080001;
		public static final int error_tip = 0x7f08001a;
		public static final int five_day = 0x7f080008;
		public static final int lable_max_score = 0x7f08002b;
		public static final int lable_score = 0x7f080028;
		public static final int start = 0x7f080025;
		public static final int two_day = 0x7f080005;
		public static final int next_pass = 0x7f08000e;
		public static final int four_day = 0x7f080007;
		public static final int explain_error_tip = 0x7f08001c;
		public static final int about = 0x7f08001e;
		public static final int share_mms = 0x7f080014;
		public static final int app_name = 0x7f080000;
		public static final int three_day = 0x7f080006;
		public static final int feedback = 0x7f08000f;
		public static final int one_day = 0x7f080004;
		public static final int feedback_text = 0x7f080010;
		public static final int dictation_mode = 0x7f080024;
		public static final int about_title = 0x7f080020;
		public static final int explain_note_tip = 0x7f080016;
		public static final int help = 0x7f080017;
		public static final int ok = 0x7f08001d;
		public static final int score = 0x7f080035;
		public static final int umeng_common_action_cancel = 0x7f08003e;
		public static final int umeng_common_action_continue = 0x7f08003d;
		public static final int umeng_common_action_info_exist = 0x7f08003a;
		public static final int umeng_common_action_pause = 0x7f08003c;
		public static final int umeng_common_download_failed = 0x7f080044;
		public static final int umeng_common_download_finish = 0x7f080045;
		public static final int umeng_common_download_notification_prefix = 0x7f08003f;
		public static final int umeng_common_icon = 0x7f080048;
		public static final int umeng_common_info_interrupt = 0x7f08003b;
		public static final int umeng_common_network_break_alert = 0x7f080043;
		public static final int umeng_common_patch_finish = 0x7f080046;
		public static final int umeng_common_pause_notification_prefix = 0x7f080040;
		public static final int umeng_common_silent_download_finish = 0x7f080047;
		public static final int umeng_common_start_download_notification = 0x7f080041;
		public static final int umeng_common_start_patch_notification = 0x7f080042;
	}
}
