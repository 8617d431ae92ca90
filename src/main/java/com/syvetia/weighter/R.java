package com.syvetia.weighter;

/**
 * 自动生成的有用的静态值的 包装组件。
 *  
 */
public final class R {
	/**
	 * 属性值。
	 */
	public static final class attr {
	}
	
	/**
	 * APP主题ID。
	 */
	public static final class style {
		public static final int AppBaseTheme = 0x7f060000;

		public static final int AppTheme = 0x7f060001;
		
        public static final int font0 = 0x7f060002;
        public static final int font1 = 0x7f060003;
        public static final int font2 = 0x7f060004;
		
	}
	
	
	
	/**
	 * 尺寸值。
	 */
	public static final class dimen {

		public static final int activity_horizontal_margin = 0x7f040000;

		public static final int activity_vertical_margin = 0x7f040001;
	}

	/**
	 * 绘图对象值。
	 */
	public static final class drawable {

		public static final int home_bg = 0x7f020007;

		public static final int ic_launcher = 0x7f020008;
		public static final int text_corner = 0x7f020011;
		public static final int active_icon = 0x7f020000;
		public static final int ic_signle = 0x7f020009;
		public static final int ic_wifi = 0x7f02000a;
		public static final int list_corner = 0x7f02000b;
		public static final int selector_btn_bottom_green = 0x7f02000d;
		public static final int selector_btn_bottom_grey = 0x7f02000e;
		public static final int selector_btn_bottom_none = 0x7f02000f;
		public static final int selector_btn_bottom_red = 0x7f020010;
		public static final int btn_bottom_red_normal = 0x7f020005;
		public static final int btn_bottom_red_pressed = 0x7f020006;
		public static final int btn_bottom_grey_normal = 0x7f020003;
		public static final int btn_bottom_grey_pressed = 0x7f020004;
		public static final int btn_bottom_green_normal = 0x7f020001;
		public static final int btn_bottom_green_pressed = 0x7f020002;
		public static final int none = 0x7f02000c;
	}

	/**
	 * 选项值。
	 */
	public static final class id {
		public static final int initScreen = 0x7f080000;

		public static final int action_settings = 0x7f080029;

		public static final int imageView1 = 0x7f080002;
		
		public static final int linearLayout1 = 0x7f080001;
		
		public static final int textView1 = 0x7f080003;
		public static final int textVersion = 0x7f080004;
		public static final int linearLayout2 = 0x7f080005;
		public static final int textTips = 0x7f080006;
		public static final int btnSubmit = 0x7f080007;
		public static final int btnClose = 0x7f080008;
		public static final int layTop = 0x7f08000a;

		public static final int editTextRealWeight = 0x7f08000b;
		
		public static final int layBody = 0x7f08000e;
		public static final int textView2 = 0x7f08000c;
		public static final int button2 = 0x7f08000d;
		public static final int txtPhoneWeight = 0x7f080012;

		public static final int editTextPhoneWeight = 0x7f08000f;
		public static final int editTextPrice = 0x7f080010;
		public static final int editTextWeight = 0x7f080011;

		public static final int txtBaifenbi = 0x7f080013;
		public static final int textView5 = 0x7f080014;
		public static final int txtWeight = 0x7f080015;
		public static final int txtWeight_s = 0x7f080017;

		public static final int txtPrice = 0x7f080016;
		public static final int textView6 = 0x7f080018;
		public static final int txtPrice_s = 0x7f080019;
		public static final int txtInfo = 0x7f08001a;
		
		public static final int AdLinearLayout = 0x7f080009;
		public static final int button1 = 0x7f08001b;
		
		public static final int listView2 = 0x7f08001c;		
		public static final int rlayoutTop = 0x7f08001d;				
		public static final int empty_layout = 0x7f080020;		
		public static final int textContent = 0x7f080021;		
		public static final int textTitle = 0x7f08001e;		
		public static final int listFooter = 0x7f08001f;
		public static final int btnRemoveAd = 0x7f080022;
 
		public static final int btnShare = 0x7f080023;
		public static final int icon_more = 0x7f080024;
		public static final int icon = 0x7f080025;
		public static final int line = 0x7f080026;
		public static final int text = 0x7f080027;
		public static final int textInfo = 0x7f080028;
	}
	

	/**
	 * 布局值。
	 */
	public static final class layout {
		
		public static final int activity_main = 0x7f030001;

		public static final int activity_result = 0x7f030002;
		public static final int setting_list_item_2 = 0x7f030004;
		public static final int about_layout = 0x7f030000;
		
		public static final int remove_ad_layout = 0x7f030003;
	}

	/**
	 * 菜单值。
	 */
	public static final class menu {

		public static final int main = 0x7f070000;
	}

	/**
	 * 字符串ID。
	 */
	public static final class string {

		public static final int app_name = 0x7f050000;

		public static final int action_settings = 0x7f050001;

		public static final int hello_world = 0x7f050002;
	}

}
