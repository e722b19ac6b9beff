package fm.jiecao.jcvideoplayer_lib;

public final class R {
    public static final class string {
        public static final int app_name = 2131165234;
    }
    public static final class layout {
        public static final int activity_fullscreen = 2130968603;
        public static final int video_control_view = 2130968646;
    }
    public static final class id {
        public static final int start = 2131558433;
        public static final int title = 2131558421;
        public static final int back = 2131558596;
        public static final int parentview = 2131558645;
        public static final int cover = 2131558646;
        public static final int thumb = 2131558647;
        public static final int bottom_control = 2131558648;
        public static final int current = 2131558649;
        public static final int progress = 2131558650;
        public static final int total = 2131558651;
        public static final int fullscreen = 2131558652;
        public static final int bottom_progressbar = 2131558653;
        public static final int title_container = 2131558654;
        public static final int loading = 2131558655;
        public static final int jcvideoplayer = 2131558588;
    }
    public static final class drawable {
        public static final int ic_back_white = 2130837629;
        public static final int enlarge_video = 2130837622;
        public static final int shrink_video = 2130837664;
        public static final int video_progress = 2130837672;
        public static final int video_loading_icon = 2130837671;
        public static final int video_loading = 2130837670;
        public static final int seek_thumb_normal = 2130837661;
        public static final int new_play_error = 2130837640;
        public static final int biz_video_expand = 2130837591;
        public static final int seek_thumb = 2130837660;
        public static final int click_video_error_selector = 2130837594;
        public static final int click_video_pause_selector = 2130837595;
        public static final int click_video_play_selector = 2130837596;
        public static final int new_play_video_press = 2130837643;
        public static final int new_play_error_press = 2130837641;
        public static final int new_pause_video_press = 2130837639;
        public static final int new_play_video = 2130837642;
        public static final int new_pause_video = 2130837638;
        public static final int seek_thumb_press = 2130837662;
        public static final int seek_progress = 2130837659;
        public static final int title_gradient_bg = 2130837666;
    }
    public static final class dimen {
        public static final int media_controller_view_height = 2131231518;
        public static final int activity_vertical_margin = 2131231467;
    }
    public static final class color {
        public static final int biz_audio_progress_bg = 2131492875;
        public static final int biz_audio_progress_first = 2131492876;
        public static final int biz_audio_progress_second = 2131492877;
        public static final int white_fafaf8 = 2131492955;
        public static final int black_a10_color = 2131492880;
        public static final int default_bg = 2131492901;
    }
}
