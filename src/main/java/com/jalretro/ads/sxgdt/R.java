package com.jalretro.ads.sxgdt;

public final class R {

    /**
     * Private constructor to prevent instantiation of this class.
     */
    private R() {
    }

    public static final class xml {
        private xml() {
        }
        public static final int gdt_file_path=2131558401;
    }
    public static final class string {
        private string() {
        }

        public static final int app_name = 2131361792;
    }

}
