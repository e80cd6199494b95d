package com.fenratro.pawvector;

public final class R {
    private R() {}

    public static final class color {
        public static int black = 0x7f050021;
        public static int drawer_background = 0x7f05005a;
        public static int drawer_divider = 0x7f05005b;
        public static int purple_200 = 0x7f0502fa;
        public static int purple_500 = 0x7f0502fb;
        public static int purple_700 = 0x7f0502fc;
        public static int status_bar_bg = 0x7f050303;
        public static int status_offline = 0x7f050304;
        public static int status_online = 0x7f050305;
        public static int teal_200 = 0x7f05030c;
        public static int teal_700 = 0x7f05030d;
        public static int top_bar_brown = 0x7f050310;
        public static int track_line_blue = 0x7f050311;
        public static int white = 0x7f050312;

        private color() {}
    }

    public static final class drawable {
        public static int ic_app_logo_foreground = 0x7f070089;
        public static int ic_crosshair = 0x7f070093;
        public static int ic_current_location = 0x7f070094;
        public static int ic_dog = 0x7f070095;
        public static int ic_handler = 0x7f070096;
        public static int ic_history = 0x7f070097;
        public static int ic_launcher_background = 0x7f070099;
        public static int ic_launcher_foreground = 0x7f07009a;
        public static int ic_launcher_foreground_asset = 0x7f07009b;
        public static int ic_location = 0x7f07009c;
        public static int ic_session = 0x7f0700a9;
        public static int ic_settings = 0x7f0700aa;
        public static int ic_share = 0x7f0700ab;
        public static int ic_stop = 0x7f0700ac;
        public static int ic_warning = 0x7f0700ad;
        public static int ic_waypoint = 0x7f0700ae;
        public static int locate_button_bg = 0x7f0700b0;
        public static int marker_dot = 0x7f0700be;
        public static int splash_background = 0x7f070109;
        public static int splash_image = 0x7f07010a;
        public static int toast_background = 0x7f07010c;

        private drawable() {}
    }

    public static final class id {
        public static int btnHistory = 0x7f08005b;
        public static int btnLocate = 0x7f08005c;
        public static int btnSessionToggle = 0x7f08005d;
        public static int btnSetAddress = 0x7f08005e;
        public static int btnSettings = 0x7f08005f;
        public static int btnShare = 0x7f080060;
        public static int btnDogs = 0x7f080059;
        public static int btnHandlers = 0x7f08005a;
        public static int btnWaypoint = 0x7f080061;
        public static int mapView = 0x7f0800eb;
        public static int inputAddress = 0x7f0800d7;
        public static int inputField = 0x7f0800d8;
        public static int inputSessionNote = 0x7f0800d9;
        public static int statusBar = 0x7f080195;
        public static int statusConnectivity = 0x7f080196;
        public static int statusTracking = 0x7f080197;
        public static int toastIcon = 0x7f0801c3;
        public static int toastText = 0x7f0801c4;
        public static int btnClearData = 0x7f080058;
        public static int textDistanceLabel = 0x7f0801ad;
        public static int textDistanceValue = 0x7f0801ae;
        public static int textDurationLabel = 0x7f0801af;
        public static int textDurationValue = 0x7f0801b0;
        public static int switchNightMode = 0x7f08019c;
        public static int drawerLayout = 0x7f08009f;
        public static int drawerContent = 0x7f08009e;
        public static int drawerTitle = 0x7f0800a0;
        public static int topAppBar = 0x7f0801c7;

        private id() {}
    }

    public static final class layout {
        public static int activity_main = 0x7f0b001c;
        public static int dialog_profile_input = 0x7f0b002e;
        public static int dialog_session_summary = 0x7f0b002f;
        public static int dialog_set_address = 0x7f0b0030;
        public static int dialog_settings = 0x7f0b0031;
        public static int toast_with_icon = 0x7f0b0071;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0d0000;
        public static int ic_launcher_round = 0x7f0d0001;

        private mipmap() {}
    }

    public static final class string {
        public static int action_add = 0x7f0f001d;
        public static int action_done = 0x7f0f0020;
        public static int action_cancel = 0x7f0f001e;
        public static int action_save = 0x7f0f0022;
        public static int action_save_session = 0x7f0f0023;
        public static int action_show_session = 0x7f0f0024;
        public static int action_clear_all = 0x7f0f001f;
        public static int action_locate_me = 0x7f0f0021;
        public static int action_skip = 0x7f0f0025;
        public static int app_name = 0x7f0f0027;
        public static int content_desc_map = 0x7f0f0048;
        public static int content_locate_me = 0x7f0f0049;
        public static int desc_drawer_open = 0x7f0f004c;
        public static int desc_drawer_close = 0x7f0f004b;
        public static int hint_session_note = 0x7f0f0061;
        public static int hint_set_address = 0x7f0f0062;
        public static int label_distance = 0x7f0f0065;
        public static int label_duration = 0x7f0f0066;
        public static int label_handler = 0x7f0f0067;
        public static int label_night_mode = 0x7f0f0068;
        public static int label_note = 0x7f0f0069;
        public static int label_session_entry = 0x7f0f006a;
        public static int msg_active_profile = 0x7f0f0096;
        public static int msg_address_failed = 0x7f0f0097;
        public static int msg_address_saved = 0x7f0f0099;
        public static int msg_address_required = 0x7f0f0098;
        public static int msg_clear_data_prompt = 0x7f0f009a;
        public static int msg_data_cleared = 0x7f0f009b;
        public static int msg_empty_name = 0x7f0f009c;
        public static int msg_history_placeholder = 0x7f0f009d;
        public static int msg_location_unavailable = 0x7f0f009e;
        public static int msg_log_missing = 0x7f0f009f;
        public static int msg_no_roster_entries = 0x7f0f00a0;
        public static int msg_no_sessions = 0x7f0f00a1;
        public static int msg_permission_required = 0x7f0f00a2;
        public static int msg_roster_exists = 0x7f0f00a3;
        public static int msg_session_saved = 0x7f0f00a4;
        public static int msg_session_store_failure = 0x7f0f00a5;
        public static int msg_share_failure = 0x7f0f00a6;
        public static int msg_tracking_required = 0x7f0f00a7;
        public static int msg_waypoint_logged = 0x7f0f00a8;
        public static int msg_waypoint_no_fix = 0x7f0f00a9;
        public static int nav_dogs = 0x7f0f00e9;
        public static int nav_history = 0x7f0f00ea;
        public static int nav_log_waypoint = 0x7f0f00eb;
        public static int nav_session = 0x7f0f00ec;
        public static int nav_trainers = 0x7f0f00f2;
        public static int nav_set_address = 0x7f0f00ed;
        public static int nav_settings = 0x7f0f00ee;
        public static int nav_share_session = 0x7f0f00ef;
        public static int nav_start_session = 0x7f0f00f0;
        public static int nav_stop_session = 0x7f0f00f1;
        public static int option_share_latest = 0x7f0f00f4;
        public static int option_share_log = 0x7f0f00f5;
        public static int option_share_pick = 0x7f0f00f6;
        public static int share_log_subject = 0x7f0f0107;
        public static int share_log_text = 0x7f0f0108;
        public static int share_session_chooser = 0x7f0f0109;
        public static int share_session_subject = 0x7f0f010a;
        public static int share_session_text = 0x7f0f010b;
        public static int status_offline = 0x7f0f0111;
        public static int status_online = 0x7f0f0112;
        public static int status_tracking_active = 0x7f0f0113;
        public static int status_tracking_idle = 0x7f0f0114;
        public static int status_tracking_paused = 0x7f0f0115;
        public static int title_edit_handler = 0x7f0f0118;
        public static int title_session_history = 0x7f0f0119;
        public static int title_session_summary = 0x7f0f011a;
        public static int title_set_address = 0x7f0f011b;
        public static int title_share_options = 0x7f0f011c;
        public static int title_share_session = 0x7f0f011d;
        public static int title_dog_roster = 0x7f0f0116;
        public static int title_edit_dog = 0x7f0f0117;
        public static int title_trainer_roster = 0x7f0f011e;

        private string() {}
    }

    public static final class xml {
        public static int backup_rules = 0x7f120000;
        public static int data_extraction_rules = 0x7f120001;
        public static int file_paths = 0x7f120002;
        public static int osmdroid_config = 0x7f120003;

        private xml() {}
    }

    public static final class style {
        public static int Theme_PawVector = 0x7f100274;

        private style() {}
    }
}
