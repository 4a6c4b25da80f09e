package com.rendario.galabasesdk.msasdk;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int emojiFilterable = 2130903232;

    public static final int filterSpace = 2130903239;

    public static final int inputLength = 2130903296;

    public static final int inputTypeEnum = 2130903297;

    public static final int maxNum = 2130903394;
  }

  public static final class color {
    private color() {}

    public static final int colorTransparent = 2131034161;
  }

  public static final class drawable {
    private drawable() {}

    public static final int ic_music_close_gray_36dp = 2131165350;

    public static final int ic_music_next_gray_36dp = 2131165351;

    public static final int ic_music_pause_gray_36dp = 2131165352;

    public static final int ic_music_play_gray_36dp = 2131165353;

    public static final int ic_music_prev_gray_36dp = 2131165354;

    public static final int roundshape = 2131165428;

    public static final int video_view_close = 2131165436;
  }

  public static final class id {
    private id() {}

    public static final int close = 2131230900;

    public static final int close_button = 2131230902;

    public static final int pic = 2131231103;

    public static final int root_fl = 2131231152;

    public static final int video = 2131231283;

    public static final int vp = 2131231290;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_pinchimage = 2131427358;

    public static final int gala_video_view_layout = 2131427390;

    public static final int photo_item = 2131427424;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] GalaBaseEmojiFilterEditText = {
      2130903232, 2130903239, 2130903296, 2130903297,
      2130903394
    };

    public static final int GalaBaseEmojiFilterEditText_emojiFilterable = 0;

    public static final int GalaBaseEmojiFilterEditText_filterSpace = 1;

    public static final int GalaBaseEmojiFilterEditText_inputLength = 2;

    public static final int GalaBaseEmojiFilterEditText_inputTypeEnum = 3;

    public static final int GalaBaseEmojiFilterEditText_maxNum = 4;
  }

  public static final class xml {
    private xml() {}

    public static final int gala_file_provider_paths = 2131886080;
  }
}
