package com.nd.contentService;

import com.nd.sdp.imapp.fix.Hack;

public final class R
{
    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class string {
        public static final int CS_CHECK_DENTRY_NAME_FAILED = 2131297616;
        public static final int CS_CHUNK_NOT_FOUND = 2131297617;
        public static final int CS_CREATE_DENTRY_FAILED = 2131297618;
        public static final int CS_CREATE_SERVICE_FAILED = 2131297619;
        public static final int CS_DELETE_DENTRY_FAILED = 2131297620;
        public static final int CS_DELETE_SERVICE_FAILED = 2131297621;
        public static final int CS_DENTRY_CANNOT_BE_DELETED = 2131297622;
        public static final int CS_DENTRY_EXIST_SAME_NAME = 2131297623;
        public static final int CS_DENTRY_EXPIRED = 2131297624;
        public static final int CS_DENTRY_NOT_ALLOWED_MOVE = 2131297625;
        public static final int CS_DENTRY_NOT_BE_DELETED = 2131297626;
        public static final int CS_DENTRY_NOT_FOUND = 2131297627;
        public static final int CS_DENTRY_NOT_NEED_MOVE = 2131297628;
        public static final int CS_DENTRY_NOT_SHARE = 2131297629;
        public static final int CS_DENTRY_TYPE_NOT_CORRECT = 2131297630;
        public static final int CS_DOMAIN_FORBIDDEN = 2131297631;
        public static final int CS_DOWNLOAD_DENTRY_IS_PACKING = 2131297632;
        public static final int CS_DOWNLOAD_DENTRY_NOT_FOUND = 2131297633;
        public static final int CS_FILESTREAM_NOT_FOUND = 2131297634;
        public static final int CS_FILE_COUNTNOT_COVER = 2131297635;
        public static final int CS_FILE_IS_EXIST = 2131297636;
        public static final int CS_FILE_NAME_IS_EXIST = 2131297637;
        public static final int CS_FILE_NOT_EXIST = 2131297638;
        public static final int CS_FILE_NOT_PACKING = 2131297639;
        public static final int CS_FILE_PROCESS_NOT_FOUND = 2131297640;
        public static final int CS_FILE_TYPE_NOT_CORRECT = 2131297641;
        public static final int CS_IMAGE_CONVERT_FAILED = 2131297642;
        public static final int CS_INFOJSON_CONVERT_FAILED = 2131297643;
        public static final int CS_INODE_NOT_FOUND = 2131297644;
        public static final int CS_INVALID_ARGUMENT = 2131297645;
        public static final int CS_METAJSON_CONVERT_FAILED = 2131297646;
        public static final int CS_MONGODB_OPTION_FAILED = 2131297647;
        public static final int CS_NOT_IN_COMMON_DENTRY = 2131297648;
        public static final int CS_PASSWORD_NOT_CORRECT = 2131297649;
        public static final int CS_RANGE_NG_THUMBNAIL = 2131297650;
        public static final int CS_READ_DENTRY_FAILED = 2131297651;
        public static final int CS_READ_FROM_GRIDFS_FAILED = 2131297652;
        public static final int CS_READ_FROM_S3_FAILER = 2131297653;
        public static final int CS_READ_MONOGODB_CONFIG_FAILED = 2131297654;
        public static final int CS_READ_S3_CONFIG_FAILED = 2131297655;
        public static final int CS_READ_SERVICE_FAILED = 2131297656;
        public static final int CS_REQUIRE_ARGUMENT = 2131297657;
        public static final int CS_REQUIRE_PASSWORD = 2131297658;
        public static final int CS_REQUIRE_TWO_SELECT_ONE = 2131297659;
        public static final int CS_REQUIRE_UPLOAD_FILE = 2131297660;
        public static final int CS_SERVICE_FORBIDDEN = 2131297661;
        public static final int CS_SERVICE_NAME_IS_EXIST = 2131297662;
        public static final int CS_SERVICE_NAME_LENGTH_CROSSED = 2131297663;
        public static final int CS_SERVICE_NOT_FOUND = 2131297664;
        public static final int CS_SESSION_EXPIRED = 2131297665;
        public static final int CS_SESSION_FORBIDDEN = 2131297666;
        public static final int CS_SESSION_IS_EMPTY = 2131297667;
        public static final int CS_SESSION_NOT_FOUND = 2131297668;
        public static final int CS_THUMBNAIL_ERROR = 2131297669;
        public static final int CS_UNKNOWN_DENTRY_TYPE = 2131297670;
        public static final int CS_UNKNOWN_ROLE = 2131297671;
        public static final int CS_UNSUPPORTED_DOWNLOAD_FOLDER = 2131297672;
        public static final int CS_UPDATE_DENTRY_FAILED = 2131297673;
        public static final int CS_UPDATE_SERVICE_FAILED = 2131297674;
        public static final int CS_UPLOAAD_FILE_FAILED = 2131297675;
        public static final int CS_UPLOAD_TO_GRIDFS_FAILED = 2131297676;
        public static final int CS_UPLOAD_TO_S3_FAILED = 2131297677;
        public static final int contentservicesdk_app_name = 2131298359;
        public static final int contentservicesdk_download_fail_file_empty;
        public static final int contentservicesdk_download_fail_url_empty;
        public static final int contentservicesdk_is_download_fail;
        public static final int contentservicesdk_is_downloading;
        public static final int contentservicesdk_is_upload_fail;
        public static final int contentservicesdk_is_uploading;
        public static final int contentservicesdk_network_unavailable;
        public static final int contentservicesdk_unknownhost = 2131298367;
        public static final int contentservicesdk_upload_file_is_empty;
        public static final int contentservicesdk_upload_file_name_path_empty;
        public static final int contentservicesdk_upload_info_is_empty;

        static { 
            contentservicesdk_download_fail_file_empty = 2131298360;
            contentservicesdk_download_fail_url_empty = 2131298361;
            contentservicesdk_is_download_fail = 2131298362;
            contentservicesdk_is_downloading = 2131298363;
            contentservicesdk_is_upload_fail = 2131298364;
            contentservicesdk_is_uploading = 2131298365;
            contentservicesdk_network_unavailable = 2131298366;
            contentservicesdk_upload_file_is_empty = 2131298368;
            contentservicesdk_upload_file_name_path_empty = 2131298369;
            contentservicesdk_upload_info_is_empty = 2131298370;
        }
        public string() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    public static final class drawable {
        public static final int contentservice_ic_circle_default;
        public static final int contentservice_ic_default;
        static {
            contentservice_ic_circle_default = 2130838907;
            contentservice_ic_default = 2130838908;
        }
        
        public drawable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
