package com.calrotia.chaodai2048;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f040004;
        public static final int category_blue=0x7f040005;
        public static final int gold=0x7f040002;
        public static final int gray=0x7f040003;
        public static final int transparent=0x7f040001;
        public static final int white=0x7f040000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int btn_update_dialog=0x7f020000;
        public static final int divider_heng=0x7f020001;
        public static final int divider_shu=0x7f020002;
        public static final int ic_launcher=0x7f020003;
        public static final int img1=0x7f020004;
        public static final int img2=0x7f020005;
        public static final int img3=0x7f020006;
        public static final int jingrubu=0x7f020007;
        public static final int page_indicator=0x7f020008;
        public static final int page_indicator_focused=0x7f020009;
        public static final int shuru_bg=0x7f02000a;
        public static final int unknow=0x7f02000b;
    }
    public static final class id {
        public static final int action_settings=0x7f09000c;
        public static final int adViewLayout=0x7f090001;
        public static final int btn=0x7f09000a;
        public static final int btnCancel=0x7f090005;
        public static final int btnEnter=0x7f090007;
        public static final int dividerShu=0x7f090006;
        public static final int guidePages=0x7f090008;
        public static final int imgIcon=0x7f090002;
        public static final int myshouye=0x7f09000b;
        public static final int tvContent=0x7f090004;
        public static final int tvTitle=0x7f090003;
        public static final int viewGroup=0x7f090009;
        public static final int webView=0x7f090000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int custom_update_dialog=0x7f030001;
        public static final int guideview=0x7f030002;
        public static final int shouye=0x7f030003;
        public static final int view1=0x7f030004;
        public static final int view2=0x7f030005;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        /** Application theme.
         */
        public static final int AppTheme=0x7f070001;
        public static final int CustomDialog3=0x7f070002;
    }
}
