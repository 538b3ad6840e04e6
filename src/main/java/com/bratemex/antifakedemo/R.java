package com.bratemex.antifakedemo;

public final class R {
	public static final class attr {
	}
	public static final class dimen {
		public static final int activity_horizontal_margin=0x7f070000;
		public static final int activity_vertical_margin=0x7f070001;
	}
	public static final class drawable {
		public static final int ic_launcher=0x7f020000;
	}
	public static final class id {
		public static final int action_settings=0x7f090015;
		public static final int button_apply=0x7f09000b;
		public static final int button_guide=0x7f090009;
		public static final int button_login=0x7f090008;
		public static final int button_recover=0x7f09000c;
		public static final int button_write=0x7f090011;
		public static final int container=0x7f090000;
		public static final int edit_account=0x7f090003;
		public static final int edit_passwd=0x7f090006;
		public static final int label_account=0x7f090002;
		public static final int label_passwd=0x7f090005;
		public static final int label_product_name=0x7f09000d;
		public static final int linear_items=0x7f090010;
		public static final int list_item=0x7f090012;
		public static final int list_item_input=0x7f090014;
		public static final int list_item_label=0x7f090013;
		public static final int ll_account=0x7f090001;
		public static final int ll_button=0x7f09000f;
		public static final int ll_button1=0x7f090007;
		public static final int ll_button2=0x7f09000a;
		public static final int ll_passwd=0x7f090004;
		public static final int scroll_items=0x7f09000e;
	}
	public static final class layout {
		public static final int activity_base=0x7f030000;
		public static final int fragment_login=0x7f030001;
		public static final int fragment_write_tag=0x7f030002;
		public static final int fragment_write_tag_no_data=0x7f030003;
		public static final int list_item=0x7f030004;
	}
	public static final class menu {
		public static final int main=0x7f080000;
	}
	public static final class string {
		public static final int account=0x7f050003;
		public static final int account_not_be_empty=0x7f05000a;
		public static final int app_name=0x7f050001;
		public static final int apply=0x7f050008;
		public static final int apply_url=0x7f050017;
		public static final int apply_url_default=0x7f05001d;
		public static final int apply_url_id=0x7f050022;
		public static final int cant_open_web_page=0x7f050012;
		public static final int get_items_url=0x7f050015;
		public static final int get_items_url_default=0x7f05001b;
		public static final int get_items_url_id=0x7f050020;
		public static final int getting_items=0x7f05000c;
		public static final int guide=0x7f050007;
		public static final int guide_url=0x7f050016;
		public static final int guide_url_default=0x7f05001c;
		public static final int guide_url_id=0x7f050021;
		public static final int host_url=0x7f050013;
		public static final int host_url_default=0x7f050019;
		public static final int host_url_id=0x7f05001e;
		public static final int login=0x7f050005;
		public static final int login_url=0x7f050014;
		public static final int login_url_default=0x7f05001a;
		public static final int login_url_id=0x7f05001f;
		public static final int logining=0x7f05000b;
		public static final int no_data_to_show=0x7f050010;
		public static final int no_recover_data=0x7f050011;
		public static final int passwd=0x7f050004;
		public static final int recover=0x7f050009;
		public static final int settings=0x7f050002;
		public static final int url_invalid=0x7f050018;
		public static final int use_now=0x7f050000;
		public static final int write=0x7f050006;
		public static final int write_failure=0x7f05000f;
		public static final int write_success=0x7f05000e;
		public static final int writing=0x7f05000d;
	}
	public static final class style {
		public static final int AppBaseTheme=0x7f060000;
		public static final int AppTheme=0x7f060001;
	}
	public static final class xml {
		public static final int pref=0x7f040000;
	}
}
