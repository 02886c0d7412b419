package ir.teldavex.shabanWidget;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int banner1=0x7f020000;
        public static final int banner2=0x7f020001;
        public static final int banner3=0x7f020002;
        public static final int btn1=0x7f020003;
        public static final int btn2=0x7f020004;
        public static final int btn3=0x7f020005;
        public static final int btn4=0x7f020006;
        public static final int btn5=0x7f020007;
        public static final int fontsizedown=0x7f020008;
        public static final int fontsizeup=0x7f020009;
        public static final int icon=0x7f02000a;
        public static final int m_01=0x7f02000b;
        public static final int m_02=0x7f02000c;
        public static final int m_03=0x7f02000d;
        public static final int m_04=0x7f02000e;
        public static final int m_05=0x7f02000f;
        public static final int n_01=0x7f020010;
        public static final int n_02=0x7f020011;
        public static final int n_03=0x7f020012;
        public static final int n_04=0x7f020013;
        public static final int n_05=0x7f020014;
        public static final int s7=0x7f020015;
        public static final int widget_frame=0x7f020016;
    }
    public static final class id {
        public static final int ButtonPlayStop=0x7f070009;
        public static final int SeekBar01=0x7f07000a;
        public static final int banner=0x7f07000c;
        public static final int imageView1=0x7f070000;
        public static final int img1=0x7f070002;
        public static final int img2=0x7f070001;
        public static final int img3=0x7f070003;
        public static final int img4=0x7f070004;
        public static final int img5=0x7f070005;
        public static final int panelPlayer=0x7f070008;
        public static final int scrollView1=0x7f070006;
        public static final int textView1=0x7f07000d;
        public static final int textView2=0x7f07000b;
        public static final int webView1=0x7f070007;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int widget=0x7f030001;
    }
    public static final class raw {
        public static final int shaban=0x7f050000;
        public static final int shabanieh=0x7f050001;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int pause_str=0x7f060002;
        public static final int play_str=0x7f060001;
    }
    public static final class xml {
        public static final int widget_provider=0x7f040000;
    }
}
