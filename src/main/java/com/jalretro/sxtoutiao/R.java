package com.jalretro.sxtoutiao;

public final class R {

    private R() {}

    public static final class id {
        private id() {}

        public static final int iv_listitem_icon = 2131099697;
        public static final int iv_listitem_image = 2131099698;
        public static final int iv_listitem_image1 = 2131099699;
        public static final int iv_listitem_image2 = 2131099700;
        public static final int iv_listitem_image3 = 2131099701;
        public static final int iv_listitem_video = 2131099702;
        public static final int btn_listitem_creative = 2131099676;
        public static final int tv_listitem_ad_title = 2131099825;
        public static final int tv_listitem_ad_desc = 2131099823;
        public static final int tv_listitem_ad_source = 2131099824;

        public static final int iv_native_image = 2131099704;
        public static final int iv_native_ad_desc = 2131099703;
        public static final int btn_native_creative = 2131099677;

        public static final int LinearBox = 2131099648;
        public static final int relativebox = 2131099715;
        public static final int grouppicbox = 2131099692;
        public static final int layout_image_group = 2131099705;

        public static final int tv_source_desc_layout = 2131099826;
    }
    public static final class layout {
        private layout() {}

        public static final int tt_banner = 2131230741;
        public static final int tt_feed_grouppic = 2131230748;
        public static final int tt_feed_largepic = 2131230749;
        public static final int tt_feed_largevideo = 2131230750;
        public static final int tt_feed_smallpic = 2131230751;
    }

    public static final class string {
        private string() {}
        public static final int app_name = 2131361792;
    }

    public static final class xml {
        private xml() {}
        public static final int network_config = 2131558402;
        public static final int file_paths = 2131558400;

    }
}
