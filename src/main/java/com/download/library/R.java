package com.download.library;

public final class R {

    private R(){}

    public static final class xml{
        private xml(){}

        public static final int download_files_public=0x7f130000;
    }

    public static final class string{
        private string(){}
        public static final int download_click_open=0x7f100041;
        public static final int download_coming_soon_download=0x7f100042;
        public static final int download_current_downloaded_length=0x7f100043;
        public static final int download_current_downloading_progress=0x7f100044;


        public static final int download_download_fail=0x7f100045;
        public static final int download_file_download=0x7f100046;
        public static final int download_paused=0x7f100047;

        public static final int download_tips=0x7f100048;


        public static final int download_trickter=0x7f100049;
    }



}
