package com.zxing.demo;

public final class R {
    public static final class color {
        public static final int zxing_contents_text=0x7f060000;
        public static final int zxing_encode_view=0x7f060001;
        public static final int zxing_help_button_view=0x7f060002;
        public static final int zxing_help_view=0x7f060003;
        public static final int zxing_possible_result_points=0x7f060004;
        public static final int zxing_result_image_border=0x7f060005;
        public static final int zxing_result_minor_text=0x7f060006;
        public static final int zxing_result_points=0x7f060007;
        public static final int zxing_result_text=0x7f060008;
        public static final int zxing_result_view=0x7f060009;
        public static final int zxing_sbc_header_text=0x7f06000a;
        public static final int zxing_sbc_header_view=0x7f06000b;
        public static final int zxing_sbc_list_item=0x7f06000c;
        public static final int zxing_sbc_layout_view=0x7f06000d;
        public static final int zxing_sbc_page_number_text=0x7f06000e;
        public static final int zxing_sbc_snippet_text=0x7f06000f;
        public static final int zxing_share_text=0x7f060010;
        public static final int zxing_share_view=0x7f060011;
        public static final int zxing_status_text=0x7f060013;
        public static final int zxing_status_view=0x7f060012;
        public static final int zxing_transparent=0x7f060014;
        public static final int zxing_viewfinder_frame=0x7f060015;
        public static final int zxing_viewfinder_laser=0x7f060016;
        public static final int zxing_viewfinder_mask=0x7f060017;
    }
    public static final class id {
        public static final int zxing_auto_focus=0x7f070000;
        public static final int zxing_button_cancel=0x7f070010;
        public static final int zxing_button_ok=0x7f07000f;
        public static final int zxing_decode=0x7f070001;
        public static final int zxing_decode_failed=0x7f070002;
        public static final int zxing_decode_succeeded=0x7f070003;
        public static final int zxing_encode_failed=0x7f070004;
        public static final int zxing_encode_succeeded=0x7f070005;
        public static final int zxing_launch_product_query=0x7f070006;
        public static final int zxing_layout_bottom=0x7f07000e;
        public static final int zxing_preview_view=0x7f07000c;
        public static final int zxing_quit=0x7f070007;
        public static final int zxing_restart_preview=0x7f070008;
        public static final int zxing_return_scan_result=0x7f070009;
        public static final int zxing_search_book_contents_failed=0x7f07000a;
        public static final int zxing_search_book_contents_succeeded=0x7f07000b;
        public static final int zxing_tag_barcode_bitmap=0x7f070012;
        public static final int zxing_tag_barcode_result=0x7f070011;
        public static final int zxing_viewfinder_view=0x7f07000d;
    }
    public static final class raw {
        public static final int zxing_beep=0x7f050000;
    }
    public static final class string {
        public static final int zxing_cancel=0x7f080001;
        public static final int zxing_ok=0x7f080000;
    }
}
