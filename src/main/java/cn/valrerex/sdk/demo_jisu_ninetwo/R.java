package cn.valrerex.sdk.demo_jisu_ninetwo;

public final class R {

    public static final class style {
        public static final int AppBaseTheme = 2131165184;
        public static final int AppTheme = 2131165185;
    }

    public static final class string {
        public static final int action_settings = 2131099648;
        public static final int app_name = 2131099649;
        public static final int keys = 2131099650;
        public static final int title_activity_price = 2131099651;
        public static final int title_activity_subscribe = 2131099652;
    }

    public static final class menu {
        public static final int demo = 2131034112;
        public static final int main = 2131034113;
    }

    public static final class layout {
        public static final int activity_demo = 2130968576;
        public static final int griditem = 2130968577;
        public static final int player = 2130968578;
        public static final int selec_price = 2130968579;
    }

    public static final class id {
        public static final int action_settings = 2130903040;
        public static final int captchaEdit = 2130903041;
        public static final int captchaImg = 2130903042;
        public static final int gird_image = 2130903043;
        public static final int gird_txt = 2130903044;
        public static final int img_gird0 = 2130903045;
        public static final int nameTxt = 2130903046;
        public static final int nameValTxt = 2130903047;
        public static final int payInfoLayout = 2130903048;
        public static final int payTypeGroup = 2130903049;
        public static final int payTypeLayout = 2130903050;
        public static final int payTypeTxt = 2130903051;
        public static final int priceTxt = 2130903052;
        public static final int priceValTxt = 2130903053;
        public static final int subscribeBtn = 2130903054;
        public static final int subscribeBtn1 = 2130903055;
        public static final int subscribeLayout = 2130903056;
        public static final int textView1 = 2130903057;
        public static final int validateLayout = 2130903058;
        public static final int videoView = 2130903059;
    }

    public static final class drawable {
        public static final int baijiangongzhudaren = 2130837504;
        public static final int beijingyushang = 2130837505;
        public static final int beixiaobeigushi6 = 2130837506;
        public static final int dialogbk = 2130837507;
        public static final int doula3d6 = 2130837508;
        public static final int doulajianggushi6 = 2130837509;
        public static final int doulasazijing6 = 2130837510;
        public static final int fengkuangdemai = 2130837511;
        public static final int hanzhan2 = 2130837512;
        public static final int heiyechuanshuo = 2130837513;
        public static final int hejieyuerjing = 2130837514;
        public static final int houpeicen = 2130837515;
        public static final int ic_launcher = 2130837516;
        public static final int icon = 2130837517;
        public static final int jianbingxia = 2130837518;
        public static final int jueditaowang = 2130837519;
        public static final int kuwoyingshi = 2130837520;
        public static final int landijieri6 = 2130837521;
        public static final int landilanerge6 = 2130837522;
        public static final int landishow6 = 2130837523;
        public static final int maopao = 2130837524;
        public static final int meijue = 2130837525;
        public static final int migu_checked = 2130837526;
        public static final int migu_compact_close = 2130837527;
        public static final int migu_compact_logo = 2130837528;
        public static final int migu_contract_press = 2130837529;
        public static final int migu_edit_del = 2130837530;
        public static final int migu_icon_extend = 2130837531;
        public static final int migu_icon_shrink = 2130837532;
        public static final int migu_piccode = 2130837533;
        public static final int migu_piccode_refresh = 2130837534;
        public static final int migu_unchecked = 2130837535;
        public static final int oudipeilamei = 2130837536;
        public static final int putongputong = 2130837537;
        public static final int qiaoshangdenvhai = 2130837538;
        public static final int qiling = 2130837539;
        public static final int shuuxedashi6 = 2130837540;
        public static final int tieshenxiaohua = 2130837541;
        public static final int tuxiaobiegushi6 = 2130837542;
        public static final int wukequn = 2130837543;
        public static final int wuqili = 2130837544;
        public static final int wuyuezhihou = 2130837545;
        public static final int xiaotianxin = 2130837546;
        public static final int xuqing = 2130837547;
        public static final int xuzhian = 2130837548;
        public static final int xzhanjing = 2130837549;
        public static final int yingshixiuchang = 2130837550;
        public static final int yuanlitiantang = 2130837551;
        public static final int yuzhoutongxingzheng = 2130837552;
        public static final int zaijianlaopodaren = 2130837553;
        public static final int zaijianzaiye = 2130837554;
        public static final int zhainanyingyuan = 2130837555;
        public static final int zhanghong = 2130837556;
        public static final int zhangyuqi = 2130837557;
        public static final int zhangze = 2130837558;
        public static final int zhuangsimin = 2130837559;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2130771968;
        public static final int activity_vertical_margin = 2130771969;
    }
}
