package com.miroro.corelib;

public final class R {
    public static final class anim {
        public static final int bottom_enter = 0x7f040000;
        public static final int bottom_exit = 0x7f040001;
        public static final int bottom_view_enter = 0x7f040002;
        public static final int bottom_view_exit = 0x7f040003;
        public static final int slide_in_right = 0x7f040006;
        public static final int slide_out_right = 0x7f040007;
        public static final int stay = 0x7f040008;
    }

    public static final class attr {
        public static final int dotsize = 0x7f010001;
        public static final int marginLeft = 0x7f010000;
    }

    public static final class color {
        public static final int bg_color = 0x7f060002;
        public static final int category_tab_highlight_bg = 0x7f060022;
        public static final int category_tab_highlight_dark_bg = 0x7f060023;
        public static final int category_tab_highlight_text = 0x7f060020;
        public static final int category_tab_highlight_text_dark = 0x7f060021;
        public static final int category_tab_text = 0x7f06001e;
        public static final int category_tab_text_dark = 0x7f06001f;
        public static final int city_list_header_grgray = 0x7f06001d;
        public static final int contents_text = 0x7f060003;
        public static final int encode_view = 0x7f060004;
        public static final int grgray = 0x7f06001c;
        public static final int header = 0x7f06001b;
        public static final int help_button_view = 0x7f060005;
        public static final int help_view = 0x7f060006;
        public static final int home_bg = 0x7f060001;
        public static final int ngc_color = 0x7f060000;
        public static final int possible_result_points = 0x7f060007;
        public static final int result_image_border = 0x7f060008;
        public static final int result_minor_text = 0x7f060009;
        public static final int result_points = 0x7f06000a;
        public static final int result_text = 0x7f06000b;
        public static final int result_view = 0x7f06000c;
        public static final int sbc_header_text = 0x7f06000d;
        public static final int sbc_header_view = 0x7f06000e;
        public static final int sbc_layout_view = 0x7f060010;
        public static final int sbc_list_item = 0x7f06000f;
        public static final int sbc_page_number_text = 0x7f060011;
        public static final int sbc_snippet_text = 0x7f060012;
        public static final int share_text = 0x7f060013;
        public static final int share_view = 0x7f060014;
        public static final int status_text = 0x7f060016;
        public static final int status_view = 0x7f060015;
        public static final int transparent = 0x7f060017;
        public static final int viewfinder_frame = 0x7f060018;
        public static final int viewfinder_laser = 0x7f060019;
        public static final int viewfinder_mask = 0x7f06001a;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f070000;
        public static final int activity_vertical_margin = 0x7f070001;
        public static final int category_tab_text = 0x7f070005;
        public static final int head_size = 0x7f070003;
        public static final int title_bar_height = 0x7f070002;
        public static final int top_category_height = 0x7f070004;
    }

    public static final class drawable {
        public static final int _default = 0x7f020000;
        public static final int _ic_user = 0x7f020001;
        public static final int base_pull_list_msg_indicator_arrow_down_drawable = 0x7f020003;
        public static final int base_pull_list_msg_indicator_arrow_up_drawable = 0x7f020004;
        public static final int bg_category_indicator = 0x7f020007;
        public static final int default_img = 0x7f020019;
        public static final int dialog_bg = 0x7f02001a;
        public static final int ic_category_left_edge = 0x7f020021;
        public static final int ic_category_right_edge = 0x7f020022;
        public static final int loading_progress = 0x7f020053;
        public static final int ngc_dialog_bg = 0x7f020054;
        public static final int ngc_dialog_top_bg = 0x7f020055;
        public static final int round_background = 0x7f020058;
        public static final int round_background_press = 0x7f020059;
        public static final int round_background_press_dark = 0x7f02005a;
        public static final int round_background_press_dark_center = 0x7f02005b;
        public static final int round_background_press_dark_left = 0x7f02005c;
        public static final int selector_round_btn = 0x7f02005d;
        public static final int selector_round_btn_center = 0x7f02005e;
        public static final int selector_round_btn_left = 0x7f02005f;
    }

    public static final class id {
        public static final int alert = 0x7f080069;
        public static final int auto_focus = 0x7f080000;
        public static final int cancel = 0x7f08006d;
        public static final int category_text = 0x7f0800d0;
        public static final int center = 0x7f08006b;
        public static final int decode = 0x7f080001;
        public static final int decode_failed = 0x7f080002;
        public static final int decode_succeeded = 0x7f080003;
        public static final int diver = 0x7f08006c;
        public static final int encode_failed = 0x7f080004;
        public static final int encode_succeeded = 0x7f080005;
        public static final int imageview = 0x7f08000f;
        public static final int img_loading = 0x7f080073;
        public static final int launch_product_query = 0x7f080006;
        public static final int listview_footer_content = 0x7f0800d1;
        public static final int listview_footer_hint_textview = 0x7f0800d3;
        public static final int listview_footer_progressbar = 0x7f0800d2;
        public static final int listview_header_arrow = 0x7f0800d8;
        public static final int listview_header_content = 0x7f0800d4;
        public static final int listview_header_progressbar = 0x7f0800d9;
        public static final int listview_header_text = 0x7f0800d5;
        public static final int listview_header_time = 0x7f0800d7;
        public static final int message = 0x7f080074;
        public static final int ok = 0x7f08006a;
        public static final int photo_open_camare = 0x7f080070;
        public static final int photo_open_galerry = 0x7f080071;
        public static final int photo_other_view = 0x7f08006f;
        public static final int photo_share_cancel = 0x7f080072;
        public static final int preview_view = 0x7f08000c;
        public static final int quit = 0x7f080007;
        public static final int restart_preview = 0x7f080008;
        public static final int return_scan_result = 0x7f080009;
        public static final int search_book_contents_failed = 0x7f08000a;
        public static final int search_book_contents_succeeded = 0x7f08000b;
        public static final int share_view = 0x7f08006e;
        public static final int top_right = 0x7f08000e;
        public static final int tv_cancel = 0x7f08007e;
        public static final int tv_open_camera = 0x7f08007c;
        public static final int tv_open_gallery = 0x7f08007d;
        public static final int version_update_code = 0x7f080075;
        public static final int version_update_content = 0x7f080077;
        public static final int version_update_line = 0x7f08007a;
        public static final int version_update_ll = 0x7f080078;
        public static final int version_update_no_btn = 0x7f08007b;
        public static final int version_update_time = 0x7f080076;
        public static final int version_update_yes_btn = 0x7f080079;
        public static final int viewfinder_view = 0x7f08000d;
        public static final int xlistview_header_hint_textview = 0x7f0800d6;
    }

    public static final class layout {
        public static final int act_qr_camera = 0x7f030000;
        public static final int act_select_album = 0x7f030001;
        public static final int dialog_common = 0x7f03001a;
        public static final int dialog_photo_item_click = 0x7f03001b;
        public static final int dialog_progress = 0x7f03001c;
        public static final int dialog_update = 0x7f03001d;
        public static final int dialog_upload_image = 0x7f03001e;
        public static final int view_category_tab = 0x7f030035;
        public static final int view_listview_footer = 0x7f030036;
        public static final int view_listview_header = 0x7f030037;
    }

    public static final class raw {
        public static final int beep = 0x7f050000;
    }

    public static final class string {
        public static final int NULL = 0x7f090006;
        public static final int pull_to_refresh_footer_pull_label = 0x7f090004;
        public static final int pull_to_refresh_footer_refreshing_label = 0x7f090005;
        public static final int pull_to_refresh_footer_release_label = 0x7f090003;
        public static final int pull_to_refresh_pull_label = 0x7f090000;
        public static final int pull_to_refresh_refreshing_label = 0x7f090002;
        public static final int pull_to_refresh_release_label = 0x7f090001;
    }

    public static final class style {
        public static final int NGCTheme = 0x7f0a0000;
        public static final int AnimationActivity = 0x7f0a0001;
        public static final int DialogStyle = 0x7f0a0002;
        public static final int share_dialog = 0x7f0a0003;
        public static final int ngc_main_linearlayout = 0x7f0a0004;
        public static final int BottomViewTheme_Defalut = 0x7f0a0005;
        public static final int BottomToTopAnim = 0x7f0a0006;
        public static final int divide_dark = 0x7f0a0007;
    }

    public static final class styleable {
        public static final int[] PageControlView = {
            R.attr.marginLeft,
            R.attr.dotsize
        };
        public static final int PageControlView_marginLeft = 0;
        public static final int PageControlView_dotsize = 1;
    }
}
