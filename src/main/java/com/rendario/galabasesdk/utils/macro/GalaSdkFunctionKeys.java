/*
 * Holds string constants, split by the section comments into function keys, callback keys and IM
 * keys. Every member is a public static final String with a literal value, so the class keeps no
 * state and needs no instance or call order. Each is a compile-time constant, so javac copies the
 * literal into every class that reads it; a changed value only reaches those classes once they are
 * recompiled.
 */
package com.rendario.galabasesdk.utils.macro;

/**
 * WeakerAccess and unused are inspection names; they silence warnings that a public constant could
 * have narrower access or is never referenced.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class GalaSdkFunctionKeys {
    //功能函数-----------
    public static final String FUNCTION_INIT_SDK = "gala_base_init_sdk";
    // Most function keys are gala_base_ plus a snake_case action. The literal is the key and the
    // field name is only a handle, so renaming a field leaves the key alone while editing a
    // literal changes the key itself.
    public static final String FUNCTION_GETDEVICEID = "gala_base_get_device_id";
    // The field name mentions device id info, but the value names device system info; use the
    // constant rather than rebuilding the string from the field name.
    public static final String FUNCTION_GETDEVICEIDINFO = "gala_base_get_device_system_info";
    public static final String FUNCTION_GET_DEVICE_INFO = "gala_base_get_device_info";
    public static final String FUNCTION_GET_SYSTEM_USAGE_INFO = "gala_base_get_system_usage_info";
    public static final String FUNCTION_GET_BATTERY_LEVEL = "gala_base_get_battery_level";
    public static final String FUNCTION_GET_WIFI_FREQUENCY = "gala_base_get_wifi_frequency";
    public static final String FUNCTION_GET_NETWORK_OPERATOR = "gala_base_get_network_operator";
    public static final String FUNCTION_GET_NETWORK_INFO = "gala_base_get_network_info";
    public static final String FUNCTION_GET_DEVICE_TEMPERATURE = "gala_base_get_device_temperature";
    public static final String FUNCTION_GET_BLUETOOTH_STATE = "gala_base_get_bluetooth_state";
    public static final String FUNCTION_PREFS_GET_STRING = "gala_base_prefs_get_string";
    public static final String FUNCTION_SDK_LOGIN = "gala_base_sdk_login";
    public static final String FUNCTION_PREFS_SET_STRING = "gala_base_prefs_set_string";
    public static final String FUNCTION_CUSTOM_APP_START_WAY = "gala_base_app_start_way";
    public static final String FUNCTION_PLAYVIBRATION = "gala_base_play_vibration";
    public static final String FUNCTION_CHANGEGYROSCOPE = "gala_base_change_gyroscope";
    // Use this field name as it stands; its value reads gala_base_send_mail.
    public static final String FUNCTION_SENDMAINL = "gala_base_send_mail";
    public static final String FUNCTION_SDK_EXIT = "gala_base_sdk_exit";
    public static final String FUNCTION_CALL_MODULE = "gala_base_call_module";
    public static final String FUNCTION_CALL_UPLOAD_FILE = "gala_base_call_upload_file";
    // The value keeps an upper-case V in Video_Player, unlike most keys here. String equality is
    // case-sensitive, so gala_base_call_video_player would not equal it.
    public static final String FUNCTION_CALL_VIDEO_PLAYER = "gala_base_call_Video_Player";
    public static final String FUNCTION_CALL_PHOTO_VIEWER = "gala_base_call_photo_viewer";
    // Both V2 player keys also keep the capital V in Video_Player and end in upper-case V2; they
    // differ from each other only by close versus open.
    public static final String FUNCTION_CALL_CLOSE_VIDEO_PLAYER_V2 = "gala_base_call_close_Video_Player_V2";
    public static final String FUNCTION_CALL_OPEN_VIDEO_PLAYER_V2 = "gala_base_call_open_Video_Player_V2";
    public static final String FUNCTION_CALL_PLATFORM_MODULE_PRELOAD = "gala_base_call_platform_module_preload";
    // The value is spelled gala_base_update_notification, whatever the field name suggests.
    public static final String FUNCTION_UPATENOTIFICATION = "gala_base_update_notification";
    public static final String FUNCTION_SDK_SHARE = "gala_base_sdk_share";
    public static final String FUNCTION_REQUEST_RECORDING = "gala_base_request_recording";
    public static final String FUNCTION_START_RECORDING = "gala_base_start_recording";
    public static final String FUNCTION_STOP_RECORDING = "gala_base_stop_recording";
    public static final String FUNCTION_SET_NEW_WEB_VISIBILITY = "gala_base_set_new_web_visibility";
    public static final String FUNCTION_OPEN_NEW_WEB = "gala_base_open_new_web";
    public static final String FUNCTION_CLOSE_NEW_WEB = "gala_base_close_new_web";
    public static final String FUNCTION_JUMP_APP = "gala_base_jump_app";
    // The value has an sdk_ part that FUNCTION_CALL_UPLOAD_FILE lacks, so these two upload keys
    // are separate strings.
    public static final String FUNCTION_UPLOAD_ANY_FILE = "gala_base_sdk_upload_any_file";
    public static final String FUNCTION_OPEN_INTERNAL_BROWSER = "gala_base_open_internal_browser";
    public static final String FUNCTION_GET_TRACKING_SDK_INFO = "gala_base_get_tracking_sdk_info";
    public static final String FUNCTION_GET_VERSION_INFO_BY_PACKAGE_NAME = "gala_base_get_version_info_by_package_name";
    public static final String FUNCTION_SDK_INIT_PAY = "gala_base_sdk_init_pay";
    public static final String FUNCTION_SDK_LOGOUT = "gala_base_sdk_logout";
    public static final String FUNCTION_SDK_SHOWCENTER = "gala_base_sdk_showcenter";
    public static final String FUNCTION_SDK_PAY = "gala_base_sdk_pay";
    // Use this field name as it stands; its value ends in pay_check_login.
    public static final String FUNCTION_SDK_PAY_CHECK_LIGON = "gala_base_sdk_pay_check_login";
    public static final String FUNCTION_SDK_PAY_CREATE_ORDER_PARAMETER = "gala_base_sdk_pay_create_order_parameter";
    // The value ends in endorder with no underscore, so a key written as
    // gala_base_sdk_pay_end_order would not equal it.
    public static final String FUNCTION_SDK_PAY_END_ORDER = "gala_base_sdk_pay_endorder";

    // The field name has SDK_ but the value does not: it is gala_base_is_emulator.
    public static final String FUNCTION_SDK_IS_EMULATOR = "gala_base_is_emulator";
    public static final String FUNCTION_SDK_TOKEN = "gala_base_sdk_token";
    public static final String FUNCTION_SDK_UPDATE_USERINFO = "gala_base_sdk_update_userinfo";//更新用户信息

    public static final String FUNCTION_ADD_CALENDAR_EVENT = "gala_base_add_calendar_event";
    public static final String FUNCTION_DELETE_CALENDAR_EVENT = "gala_base_delete_calendar_event";
    public static final String FUNCTION_CLEAR_CALENDAR_EVENTS = "gala_base_clear_calendar_events";
    public static final String FUNCTION_SDK_TRACE = "gala_base_sdk_trace";//trace调用
    public static final String FUNCTION_SDK_GET_INSTALLED_APP = "gala_base_get_installed_app";//获取本机安装的App列表
    // The value is gala_base_get_device_push_token, while CALLBACK_GET_PUSH_TOKEN_SUCCESS is
    // gala_base_get_push_token_success. The callback string is therefore not this key with a
    // suffix added.
    public static final String FUNCTION_SDK_GET_PUSH = "gala_base_get_device_push_token";//获取推送token
    public static final String FUNCTION_OPEN_WEB_COMMUNITY = "gala_base_open_web_community";//打开社区webview
    // These two values use the on_base_call_back_ prefix of the callback section even though they
    // sit among the function keys.
    public static final String ON_BASE_CALL_BACK_WEB_COMMUNITY_OPEN = "on_base_call_back_web_community_open";//打开社区webview成功回调
    public static final String ON_BASE_CALL_BACK_WEB_COMMUNITY_CLOSE = "on_base_call_back_web_community_close";//关闭社区webview成功回调
    public static final String FUNCTION_CLOSE_WEB_COMMUNITY = "gala_base_close_web_community";

    // The digit 2 is part of the value; CALLBACK_COPY_FILE_2_PATH_STATE is this same value with
    // _state appended.
    public static final String FUNCTION_COPY_FILE_2_PATH = "gala_base_copy_file_2_path";

    // FUNCTION_SDK_LOG's value gala_base_sdk_log is a prefix of this one, so the two can only be
    // told apart by comparing whole strings.
    public static final String FUNCTION_SDK_LOG_TA = "gala_base_sdk_log_ta";
    public static final String FUNCTION_SDK_INCREMENTAL_UPDATE = "gala_base_incremental_update";
    public static final String FUNCTION_GETMEDIAFILES = "gala_base_get_media_files";
    public static final String FUNCTION_FETCH_TXT_FOR_FILE = "gala_base_fetch_txt_for_file";
    public static final String FUNCTION_FILE_INFORMATION = "gala_base_file_information";
    public static final String FUNCTION_CUSTOM_FUNCTION = "gala_base_custom_function";
    public static final String FUNCTION_SDK_LOG = "gala_base_sdk_log";
    public static final String FUNCTION_BIND_SOCKET = "gala_base_bind_socket";
    public static final String FUNCTION_GET_LOCATION_INFO = "gala_base_get_location_info";
    public static final String FUNCTION_CHECK_IF_APP_INSTALLED = "gala_base_check_if_app_installed";
    public static final String FUNCTION_GET_COUNTRY_CODE = "gala_base_get_country_code";
    public static final String FUNCTION_GET_ATTRIBUTION_DATA = "gala_base_get_attribution_data";//归因sdk内容
    // Start and stop monitoring differ only in the verb, and CALLBACK_NETWORK_STATE_CHANGE uses a
    // different prefix, so neither key can be built from the other.
    public static final String FUNCTION_START_NETWORK_MONITORING = "gala_base_start_network_monitoring";// 开始网络检测
    public static final String FUNCTION_STOP_NETWORK_MONITORING = "gala_base_stop_network_monitoring";// 结束网络检测
    public static final String FUNCTION_PING = "gala_base_ping";// ping
    public static final String FUNCTION_SDK_PARAMETER_FOR_ADS = "gala_base_sdk_parameter_for_ads";
    public static final String FUNCTION_SDK_AD_REWARD_VIDEO = "gala_base_ad_reward_video";
    public static final String FUNCTION_SDK_PLAY_AD_VIDEO = "gala_base_play_ad_video";//播放广告视频
    public static final String FUNCTION_EVALUATE_INAPP = "gala_base_evaluate_inapp";
    //回调函数------
    public static final String CALLBACK_INITSDK_SUCCESS = "gala_base_init_sdk_success";
    public static final String CALLBACK_INITSDK_FAIL = "gala_base_init_sdk_fail";
    public static final String CALLBACK_SDK_LOGIN_SUCCESS = "gala_base_sdk_login_success";
    public static final String CALLBACK_SDK_LOGIN_FAIL = "gala_base_sdk_login_fail";
    public static final String CALLBACK_SDK_RECORDING_SUCCESS = "gala_base_sdk_recording_success";
    public static final String CALLBACK_SDK_RECORDING_FAIL = "gala_base_sdk_recording_fail";
    // Recording has four outcome keys: success and fail, plus permitted and disallowed. They are
    // four separate strings.
    public static final String CALLBACK_SDK_RECORDING_PERMITTED = "gala_base_sdk_recording_permitted";
    public static final String CALLBACK_SDK_RECORDING_DISALLOWED = "gala_base_sdk_recording_disallowed";
    // The value is gala_base_sdk_start_recording; only the sdk_ part separates it from
    // FUNCTION_START_RECORDING's gala_base_start_recording.
    public static final String CALLBACK_SDK_START_RECORDING = "gala_base_sdk_start_recording";
    public static final String CALLBACK_SDK_EXIT_SUCCESS = "gala_base_sdk_exit_success";
    public static final String CALLBACK_SDK_LOGOUT_SUCCESS = "gala_base_sdk_logout_success";
    public static final String CALLBACK_SDK_SHARE_FAIL = "gala_base_sdk_share_fail";
    public static final String CALLBACK_SDK_SHARE_SUCCESS = "gala_base_sdk_share_success";
    public static final String CALLBACK_SDK_GYROSCOPE_CHANGE = "gala_base_sdk_gyroscope_change";
    public static final String CALLBACK_MUSICPLAYERSTATE = "gala_base_music_player_state";
    public static final String CALLBACK_SDK_APP_NOT_INSTALLED = "gala_base_sdk_app_not_installed";
    public static final String CALLBACK_DISPLAY_SIZE_CHANGED = "gala_base_display_size_changed";
    public static final String CALLBACK_REWARD_VIDEO_EVENT = "gala_base_reward_video_event";
    public static final String CALLBACK_SDK_PAY_SUCCESS = "gala_base_sdk_pay_success";
    public static final String CALLBACK_SDK_PAY_CANCEL = "gala_base_sdk_pay_cancel";
    public static final String CALLBACK_SDK_PAY_FAIL = "gala_base_sdk_pay_fail";
    // The init-pay pair puts init_pay after sdk_, while FUNCTION_SDK_INIT_PAY is
    // gala_base_sdk_init_pay; here the callback does equal the function value plus a suffix.
    public static final String CALLBACK_SDK_INITPAY_FAIL = "gala_base_sdk_init_pay_fail";
    public static final String CALLBACK_SDK_INITPAY_SUCCESS = "gala_base_sdk_init_pay_success";
    public static final String CALLBACK_CALL_SCHEME_CALL_UNITY = "gala_base_scheme_call_unity";
    public static final String CALLBACK_CALL_GALA_MODULE_VIEW = "gala_base_call_module_callback";
    public static final String CALLBACK_GET_PUSH_TOKEN_SUCCESS = "gala_base_get_push_token_success";
    // Both authorization keys carry the on_base_call_back_ prefix; this class defines no function
    // key with authorization in its value.
    public static final String CALLBACK_SDK_AUTHORIZATION_SUCCESS = "on_base_call_back_sdk_authorization_success";// 授权 callback
    public static final String CALLBACK_SDK_AUTHORIZATION_FAIL = "on_base_call_back_sdk_authorization_fail";// 授权 callback
    // The three calendar callbacks insert sdk_ after the on_base_call_back_ prefix, so they do not
    // repeat the words of the gala_base_ function keys above.
    public static final String CALLBACK_ADD_CALENDAR_EVENT = "on_base_call_back_sdk_add_calendar_event";
    public static final String CALLBACK_DELETE_CALENDAR_EVENT = "on_base_call_back_sdk_delete_calendar_event";
    public static final String CALLBACK_CLEAR_CALENDAR_EVENTS = "on_base_call_back_sdk_clear_calendar_events";
    public static final String CALLBACK_GET_LOCATION_INFO = "on_base_call_back_sdk_get_location_info";
    // The field name carries SDK_, but the value is gala_base_log_manager_network_data with no sdk
    // part.
    public static final String CALLBACK_SDK_LOG_MANAGER_NETWORK_DATA = "gala_base_log_manager_network_data"; // log 上传 网络返回数据
    public static final String CALLBACK_GET_MEDIA_FILES_SUCCESS = "gala_base_get_media_files_success";
    public static final String CALLBACK_GET_MEDIA_FILES_FAIL = "gala_base_get_media_files_fail";
    // The success value ends in _succ, not _success as the other success keys do; equality checks
    // must use the shorter form.
    public static final String CALLBACK_ON_UPLOAD_FILE_SUCC = "gala_base_on_upload_file_succ";
    public static final String CALLBACK_ON_UPLOAD_FILE_FAIL = "gala_base_on_upload_file_fail";
    public static final String CALLBACK_ON_SCREEN_ORIENTATION_CHANGE = "gala_base_on_screen_orientation_change";
    public static final String CALLBACK_COPY_FILE_2_PATH_STATE = "gala_base_copy_file_2_path_state";
    // Here callback is a suffix, as in gala_base_start_way_callback, while
    // FUNCTION_CUSTOM_APP_START_WAY is gala_base_app_start_way, with an extra app_ part.
    public static final String CALLBACK_CALL_START_WAY = "gala_base_start_way_callback";
    public static final String ON_BASE_CALL_BACK_WEB_VIEW_OPEN = "on_base_call_back_web_view_open";
    public static final String ON_BASE_CALL_BACK_WEB_VIEW_CLOSE = "on_base_call_back_web_view_close";
    // The value ends in lower-case v2, while the V2 player function keys use upper case, so the
    // suffix differs in case between the two groups.
    public static final String CALLBACK_PLAY_VIDEO_FINISH_V2 = "on_base_call_back_sdk_play_video_finish_v2";
    public static final String CALLBACK_AUDIO_FOCUS_CHANGE = "on_base_call_back_audio_focus_change";
    public static final String CALLBACK_NETWORK_STATE_CHANGE = "on_base_call_back_network_state_change";// 网络状态改变
    public static final String CALLBACK_DEVICE_LOG_OSS_EXTRA = "gala_base_device_log_oss_extra";// 设备日志上传
    public static final String CALLBACK_UPLOAD_OSS_RESULT = "on_base_call_back_upload_oss_result";// 设备日志或者gb日志上传结果
    // The diagnose keys differ only in their final start or end word.
    public static final String CALLBACK_NETWORK_DIAGNOSE_STEP_START = "on_base_call_back_network_diagnose_step_start";
    public static final String CALLBACK_NETWORK_DIAGNOSE_STEP_END = "on_base_call_back_network_diagnose_step_end";
    public static final String CALLBACK_PING_RESULT = "on_base_call_back_ping_result";


    //SDK_IM
    public static final String CALLBACK_SDK_IM_SDK_EVENT = "gala_base_call_im_sdk_event";

    // Each IM key's value is the same as its field name, upper case with no gala_base_ prefix.
    // CALLBACK_SDK_IM_SDK_EVENT, just above, keeps the lower-case gala_base_ scheme instead.
    public static final String GALA_IM_FUNCTION_INIT_SDK = "GALA_IM_FUNCTION_INIT_SDK";
    public static final String GALA_IM_FUNCTION_LOGIN = "GALA_IM_FUNCTION_LOGIN";
    public static final String GALA_IM_FUNCTION_LOGOUT = "GALA_IM_FUNCTION_LOGOUT";
    public static final String GALA_IM_FUNCTION_SEND_MSG = "GALA_IM_FUNCTION_SEND_MSG";
    public static final String GALA_IM_FUNCTION_UPDATE_USER_INFO = "GALA_IM_FUNCTION_UPDATE_USER_INFO";
    // From here the field names drop FUNCTION_, but each value still equals its field name
    // character for character.
    public static final String GALA_IM_GET_MESSAGE_LIST = "GALA_IM_GET_MESSAGE_LIST";
    public static final String GALA_IM_DEL_MESSAGE_LIST = "GALA_IM_DEL_MESSAGE_LIST";
    public static final String GALA_IM_REVOKE_MSG = "GALA_IM_REVOKE_MSG";
    public static final String GALA_IM_MARK_MESSAGE_AS_READ = "GALA_IM_MARK_MESSAGE_AS_READ";
    public static final String GALA_IM_GET_CONVERSATION_LIST = "GALA_IM_GET_CONVERSATION_LIST";
    public static final String GALA_IM_DEL_CONVERSATION_LIST = "GALA_IM_DEL_CONVERSATION_LIST";
}
