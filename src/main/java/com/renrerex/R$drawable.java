package com.renrerex;

/**
 * Drawable ids, type byte 0x02, entries 0x00 to 0xc8 with no gaps, assigned in name order. Like
 * the other id classes, the values are inlined into readers at build time.
 */
public final class R$drawable {
    public static final int app_close1=0x7f020000;
    public static final int app_close2=0x7f020001;
    public static final int app_close_right=0x7f020002;
    public static final int app_icon=0x7f020003;
    public static final int applog=0x7f020004;
    public static final int btn_back=0x7f020005;
    public static final int btn_big=0x7f020006;
    public static final int btn_blue_small1=0x7f020007;
    public static final int btn_cling_normal=0x7f020008;
    public static final int btn_cling_pressed=0x7f020009;
    public static final int btn_huoqu=0x7f02000a;
    public static final int button=0x7f02000b;
    public static final int button_normal=0x7f02000c;
    public static final int chating_messagerecord=0x7f02000d;
    public static final int chating_sendmessage=0x7f02000e;
    public static final int chating_textbg=0x7f02000f;
    public static final int cling=0x7f020010;
    public static final int cling_bleached=0x7f020011;
    public static final int cling_button_bg=0x7f020012;
    public static final int contact_bg=0x7f020013;
    public static final int default_ptr_flip=0x7f020014;
    public static final int default_ptr_rotate=0x7f020015;
    public static final int delnotice=0x7f020016;
    /**
     * f_start1 to f_start3 are consecutive (0x17 to 0x19) only because single-digit suffixes sort
     * the same as numbers.
     */
    public static final int f_start1=0x7f020017;
    public static final int f_start2=0x7f020018;
    public static final int f_start3=0x7f020019;
    public static final int group_add=0x7f02001a;
    public static final int grouplist_item_img=0x7f02001b;
    public static final int grouplist_ranksname=0x7f02001c;
    public static final int hand=0x7f02001d;
    public static final int home_dyq_bg=0x7f02001e;
    public static final int home_dyq_lg1=0x7f02001f;
    public static final int home_dyq_lg2=0x7f020020;
    public static final int home_dyq_lg3=0x7f020021;
    public static final int home_index=0x7f020022;
    public static final int home_nosize=0x7f020023;
    public static final int home_nosize1=0x7f020024;
    public static final int home_sm=0x7f020025;
    public static final int home_tongzhilan=0x7f020026;
    /**
     * home_tou_1 to home_tou_4 are consecutive (0x27 to 0x2a) for the same reason. Arithmetic on
     * them holds only while every suffix stays one digit.
     */
    public static final int home_tou_1=0x7f020027;
    public static final int home_tou_2=0x7f020028;
    public static final int home_tou_3=0x7f020029;
    public static final int home_tou_4=0x7f02002a;
    public static final int home_wo1=0x7f02002b;
    public static final int home_wo2=0x7f02002c;
    public static final int home_wsdy=0x7f02002d;
    public static final int home_yi1=0x7f02002e;
    public static final int home_yi2=0x7f02002f;
    public static final int home_yiyou1=0x7f020030;
    public static final int home_yiyou2=0x7f020031;
    public static final int ic_launcher=0x7f020032;
    public static final int icon_back=0x7f020033;
    public static final int indicator_arrow=0x7f020034;
    public static final int indicator_bg_bottom=0x7f020035;
    public static final int indicator_bg_top=0x7f020036;
    /**
     * Name order is string order, so frame ids cannot be found by adding to loading_dark1. For
     * example, 0x7f020037 + 1 is loading_dark10 (0x7f020038), while loading_dark2 is 0x7f02003b.
     * Pick each frame by its own constant.
     */
    public static final int loading_dark1=0x7f020037;
    public static final int loading_dark10=0x7f020038;
    public static final int loading_dark11=0x7f020039;
    public static final int loading_dark12=0x7f02003a;
    public static final int loading_dark2=0x7f02003b;
    public static final int loading_dark3=0x7f02003c;
    public static final int loading_dark4=0x7f02003d;
    public static final int loading_dark5=0x7f02003e;
    public static final int loading_dark6=0x7f02003f;
    public static final int loading_dark7=0x7f020040;
    public static final int loading_dark8=0x7f020041;
    public static final int loading_dark9=0x7f020042;
    public static final int loading_light=0x7f020043;
    public static final int login_daoyou=0x7f020044;
    public static final int login_haoma=0x7f020045;
    public static final int login_mima=0x7f020046;
    public static final int login_yanzheng=0x7f020047;
    public static final int map_deletedian=0x7f020048;
    public static final int map_dialog=0x7f020049;
    public static final int map_dian=0x7f02004a;
    public static final int map_godian=0x7f02004b;
    public static final int map_gomapbg=0x7f02004c;
    public static final int map_imgleader=0x7f02004d;
    public static final int map_imgme=0x7f02004e;
    public static final int map_imgpeople=0x7f02004f;
    public static final int map_liebiao=0x7f020050;
    public static final int map_pic_dizhi=0x7f020051;
    public static final int map_setdian=0x7f020052;
    public static final int message_captain=0x7f020053;
    public static final int message_captain2=0x7f020054;
    public static final int message_getphoto=0x7f020055;
    public static final int message_gg_bg=0x7f020056;
    public static final int message_settz=0x7f020057;
    public static final int message_sx_bg=0x7f020058;
    public static final int message_topbtn0=0x7f020059;
    public static final int message_topbtn1=0x7f02005a;
    public static final int my_dyz_no=0x7f02005b;
    public static final int my_dyz_yes=0x7f02005c;
    public static final int my_fankui=0x7f02005d;
    public static final int my_js=0x7f02005e;
    public static final int my_jt_light=0x7f02005f;
    public static final int my_map=0x7f020060;
    public static final int my_map2=0x7f020061;
    public static final int my_mapbtn_guan=0x7f020062;
    public static final int my_mapbtn_kai=0x7f020063;
    public static final int my_shangchuan=0x7f020064;
    public static final int my_shenhe=0x7f020065;
    public static final int my_yaoqing=0x7f020066;
    public static final int nav_action1=0x7f020067;
    public static final int nav_action1_new=0x7f020068;
    public static final int nav_action2=0x7f020069;
    public static final int nav_action2_new=0x7f02006a;
    public static final int nav_duiwu1=0x7f02006b;
    public static final int nav_duiwu2=0x7f02006c;
    public static final int nav_map1=0x7f02006d;
    public static final int nav_map2=0x7f02006e;
    public static final int notice_dfs=0x7f02006f;
    public static final int notice_dfs_kong=0x7f020070;
    public static final int pinglun_bg=0x7f020071;
    public static final int pinglun_bg02=0x7f020072;
    public static final int pinglun_btn=0x7f020073;
    public static final int select_btn_bg=0x7f020074;
    public static final int select_btn_xc=0x7f020075;
    public static final int select_comment_bg=0x7f020076;
    public static final int select_comment_bg2=0x7f020077;
    public static final int select_delete_btn=0x7f020078;
    public static final int select_dialog_btn_cancel=0x7f020079;
    public static final int select_dialog_btn_submit=0x7f02007a;
    public static final int select_homelist=0x7f02007b;
    public static final int set_add_pic=0x7f02007c;
    public static final int set_clock=0x7f02007d;
    public static final int shape_dialog=0x7f02007e;
    public static final int shape_dialog_bg=0x7f02007f;
    public static final int shape_diandian=0x7f020080;
    public static final int shape_groupitem_msg_bg=0x7f020081;
    public static final int shape_home_lv=0x7f020082;
    public static final int shape_loading_bg=0x7f020083;
    public static final int shape_photo_tag_nomal=0x7f020084;
    public static final int shape_photo_tag_select=0x7f020085;
    public static final int shape_red_circle=0x7f020086;
    public static final int shape_user_header=0x7f020087;
    public static final int start_bg=0x7f020088;
    public static final int start_log=0x7f020089;
    public static final int tabhost_btnbg1=0x7f02008a;
    public static final int tabhost_btnbg2=0x7f02008b;
    public static final int tabhost_btnbg3=0x7f02008c;
    public static final int tabhost_groupbtnbg1=0x7f02008d;
    public static final int tabhost_groupbtnbg2=0x7f02008e;
    public static final int tabhost_groupbtnbg2_new=0x7f02008f;
    public static final int tabhost_groupbtnbg3=0x7f020090;
    public static final int tabhost_text_color=0x7f020091;
    public static final int tanchu_bg_09=0x7f020092;
    public static final int team_add_cj=0x7f020093;
    public static final int team_add_dy=0x7f020094;
    public static final int team_add_dy_big=0x7f020095;
    public static final int team_add_ewm=0x7f020096;
    public static final int team_add_fenzu=0x7f020097;
    public static final int team_add_gl=0x7f020098;
    public static final int team_add_qd=0x7f020099;
    public static final int team_add_renming=0x7f02009a;
    public static final int team_add_sys=0x7f02009b;
    public static final int team_add_tc=0x7f02009c;
    public static final int team_add_tz=0x7f02009d;
    public static final int team_add_xc=0x7f02009e;
    public static final int team_btn_call=0x7f02009f;
    public static final int team_btn_del_gl=0x7f0200a0;
    public static final int team_btn_qd1=0x7f0200a1;
    public static final int team_btn_qd2=0x7f0200a2;
    public static final int team_btn_sixin=0x7f0200a3;
    public static final int team_btn_sixin2=0x7f0200a4;
    public static final int team_call_bg=0x7f0200a5;
    public static final int team_call_bgt=0x7f0200a6;
    public static final int team_call_off=0x7f0200a7;
    public static final int team_choice=0x7f0200a8;
    public static final int team_choiceno=0x7f0200a9;
    public static final int team_del=0x7f0200aa;
    public static final int team_delgroup=0x7f0200ab;
    public static final int team_dian=0x7f0200ac;
    public static final int team_grouping_bg=0x7f0200ad;
    public static final int team_grouping_btn=0x7f0200ae;
    public static final int team_grouping_btn2=0x7f0200af;
    public static final int team_grouping_edit=0x7f0200b0;
    public static final int team_grouping_o=0x7f0200b1;
    public static final int team_grouping_warming=0x7f0200b2;
    public static final int team_grouping_yes=0x7f0200b3;
    public static final int team_leftsize=0x7f0200b4;
    public static final int team_menu_bg_jx=0x7f0200b5;
    public static final int team_menu_bg_sjx=0x7f0200b6;
    /**
     * team_rounded_0 to team_rounded_6 run from 0xb7 to 0xbd in step with their suffix. A
     * two-digit suffix would sort between _1 and _2 and break that step.
     */
    public static final int team_rounded_0=0x7f0200b7;
    public static final int team_rounded_1=0x7f0200b8;
    public static final int team_rounded_2=0x7f0200b9;
    public static final int team_rounded_3=0x7f0200ba;
    public static final int team_rounded_4=0x7f0200bb;
    public static final int team_rounded_5=0x7f0200bc;
    public static final int team_rounded_6=0x7f0200bd;
    public static final int team_setup=0x7f0200be;
    public static final int team_sizeone=0x7f0200bf;
    public static final int team_tip_dz=0x7f0200c0;
    public static final int team_xdy_del=0x7f0200c1;
    public static final int text_bai=0x7f0200c2;
    public static final int xc_btn01=0x7f0200c3;
    public static final int xc_btn02=0x7f0200c4;
    public static final int xx_bg=0x7f0200c5;
    public static final int xx_btn=0x7f0200c6;
    public static final int yesir_btn=0x7f0200c7;
    public static final int yesir_tag=0x7f0200c8;
}
