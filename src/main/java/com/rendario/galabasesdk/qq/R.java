package com.rendario.galabasesdk.qq;

public final class R {
    private R() {

    }

    public static final class attr {
        public static final int emojiFilterable = 0x7f0300c0;
        /**是否过滤空格*/
        public static final int filterSpace = 0x7f0300c7;
        public static final int inputLength = 0x7f030100;
        public static final int inputTypeEnum = 0x7f030101;
        public static final int maxNum = 0x7f030162;

        private attr() {

        }
    }

    public static final class color {
        public static final int colorTransparent = 0x7f050031;

        private color() {

        }
    }

    public static final class drawable {
        public static final int ic_music_close_gray_36dp = 0x7f0700a6;
        public static final int ic_music_next_gray_36dp = 0x7f0700a7;
        public static final int ic_music_pause_gray_36dp = 0x7f0700a8;
        public static final int ic_music_play_gray_36dp = 0x7f0700a9;
        public static final int ic_music_prev_gray_36dp = 0x7f0700aa;
        public static final int roundshape = 0x7f0700f4;
        public static final int video_view_close = 0x7f0700fc;

        private drawable() {

        }
    }

    public static final class id {
        public static final int close = 0x7f0800b4;
        public static final int close_button = 0x7f0800b6;
        public static final int pic = 0x7f08017f;
        public static final int root_fl = 0x7f0801b0;
        public static final int video = 0x7f080233;
        public static final int vp = 0x7f08023a;

        private id() {

        }
    }

    public static final class layout {
        public static final int activity_pinchimage = 0x7f0b001e;
        public static final int gala_video_view_layout = 0x7f0b003e;
        public static final int photo_item = 0x7f0b0060;

        private layout() {

        }
    }

    public static final class styleable {
        public static final int[] GalaBaseEmojiFilterEditText = {0x7f0300c0, 0x7f0300c7, 0x7f030100, 0x7f030101, 0x7f030162};
        public static final int GalaBaseEmojiFilterEditText_emojiFilterable = 0;
        public static final int GalaBaseEmojiFilterEditText_filterSpace = 1;
        public static final int GalaBaseEmojiFilterEditText_inputLength = 2;
        public static final int GalaBaseEmojiFilterEditText_inputTypeEnum = 3;
        public static final int GalaBaseEmojiFilterEditText_maxNum = 4;

        private styleable() {

        }
    }

    public static final class xml {
        public static final int gala_file_provider_paths = 0x7f100000;

        private xml() {

        }
    }
}
