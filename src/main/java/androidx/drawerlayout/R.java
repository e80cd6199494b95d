package androidx.drawerlayout;

public final class R {
    private R() {}

    public static final class attr {
        public static int drawerLayoutStyle = 0x7f030179;
        public static int elevation = 0x7f030182;

        private attr() {}
    }

    public static final class dimen {
        public static int def_drawer_elevation = 0x7f06005d;

        private dimen() {}
    }

    public static final class styleable {
        public static int[] DrawerLayout = new int[] {0x7f030182};
        public static int DrawerLayout_elevation = 0;

        private styleable() {}
    }
}
