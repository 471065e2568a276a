/*
 * Holds the integer result codes shared across the utilities: 0 for success, negative values for
 * local failures grouped by area into numeric blocks, and small positive values for warnings and
 * for outcomes whose meaning depends on the call that returned them. Several constants share a
 * value, so a code read back can match more than one name, and a switch cannot list two such
 * constants as separate cases.
 */
package com.mp.utils;

public class EReturnCode {
	/**
	 * Generic codes: the failures are negative, while the two eWARN values, 9 and 12, are
	 * positive.
	 */
	public static final int eSUCCESS = 0;
	public static final int eERROR_TIMEOUT = -2;
	public static final int eERROR_UNKNOWN = -4;
	public static final int eERROR_INVALID_PARAMETER = -5;
	public static final int eERROR_NULL_POINTER = -6;
	public static final int eERROR_TRY_CATCH = -7;
	public static final int eERROR_INITIALIZED = -8;
	public static final int eWARN_DEFAULT_PARAMETER_USED = 9;
	public static final int eERROR_NOT_INITIALIZED = -10;
	public static final int eERROR_INCORRECT_DATA_TYPE = -11;
	/**
	 * Distinct from eERROR_TIMEOUT (-2), so a check against one does not catch the other.
	 */
	public static final int eERROR_TIME_OUT = -12;
	public static final int eERROR_NO_CONNECTION = -13;
	public static final int eERROR_CLASS_NOT_FIND = -14;
	public static final int eWARN_OPERATION_INTERRUPTED = 12;

	/**
	 * Memory and buffer failures sit in the -200 block.
	 */
	public static final int eERROR_MEMORY_NOT_ENOUGH = -201;
	public static final int eERROR_BUFFER_INSUFFICIENT = -202;

	/**
	 * Key failures use the -2000 block.
	 */
	public static final int eERROR_DUPLIACTE_KEY = -2001;
	public static final int eERROR_KEY_NOT_FIND = -2002;

	/**
	 * File failures fill -1001 to -1007.
	 */
	public static final int eERROR_FILE_OPEN = -1001;
	public static final int eERROR_FILE_READ = -1002;
	public static final int eERROR_FILE_WRITE = -1003;
	public static final int eERROR_FILE_NOT_FIND = -1004;
	public static final int eERROR_FILE_INVALID = -1005;
	public static final int eERROR_FILE_DELETE = -1006;
	public static final int eERROR_FILE_LOCKED = -1007;
	
	/**
	 * These three values equal eERROR_COOKIE_NOT_FIND, eERROR_COOKIE_READ and eERROR_COOKIE_WRITE,
	 * so a folder failure and a cookie failure with the same number cannot be told apart by code
	 * alone.
	 */
	public static final int eERROR_FOLDER_CREATE = -1201;
	public static final int eERROR_FOLDER_DELETE = -1202;
	public static final int eERROR_FOLDER_NOT_FIND = -1203;

	public static final int eERROR_XML_READ = -1101;
	public static final int eERROR_XML_WRITE = -1102;
	public static final int eERROR_XML_DELETE = -1103;
	public static final int eERROR_XML_INVALID = -1104;
	/**
	 * Save and load reuse the numbers of eERROR_XML_READ and eERROR_XML_WRITE, so comparing
	 * against either name matches both.
	 */
	public static final int eERROR_XML_SAVE_FAIL = -1101;
	public static final int eERROR_XML_LOAD_FAIL = -1102;

	/**
	 * Registry failures fill -1300 to -1305.
	 */
	public static final int eERROR_REG_NOT_FIND = -1300;
	public static final int eERROR_REG_OPEN = -1301;
	public static final int eERROR_REG_READ = -1302;
	public static final int eERROR_REG_WRITE = -1303;
	public static final int eERROR_REG_DELETE = -1304;
	public static final int eERROR_REG_INVALID = -1305;

	public static final int eERROR_COOKIE_EXPIRED = -1200;
	public static final int eERROR_COOKIE_NOT_FIND = -1201;
	public static final int eERROR_COOKIE_READ = -1202;
	public static final int eERROR_COOKIE_WRITE = -1203;
	public static final int eERROR_COOKIE_INVALID = -1204;
	
	// Json Exception
	public static final int eERROR_JSON_TYPE_NOT_MAP = -1400;
	public static final int eERROR_JSON_FIELD_NOT_FIND = -1401;
	public static final int eERROR_JSON_CONVERT_FAIL = -1402;

	// SQLite
	public static final int eERROR_SQLITE_FAIL = -3001;
	public static final int eERROR_SQLITE_INTERNAL = -3002;

	// crypt 
	public static final int eERROR_CRYPT_ENCRYPT = -5001;
	public static final int eERROR_CRYPT_DECRYPT = -5002;

	public static final int eERROR_UNIMPLEMENT = -3;
	public static final int eERROR_THREAD_LOCKED = -100;

	public static final int eGET_HTTP_RESPONSE_STATUS_CODES_BASE = -12000;
	public static final int ePOST_HTTP_RESPONSE_STATUS_CODES_BASE = -13000;
	/**
	 * eOFFSELVES is positive and lies outside every other block here.
	 */
	public static final int eOFFSELVES = 50006;
	
	/**
	 * Video failures use the -21000 block, with subtitle errors at -21100.
	 */
	public static final int eERROR_VIDEO = -21000;
	public static final int eERROR_VIDEO_SUBTITLE_EXCEPTION = -21100;
	
	/**
	 * From here the positive values 100 to 105 are reused: eNEED_REGISTER, eNO_SUCH_MEMBER,
	 * eREGISTER_DEVICE_FAIL, eNOT_ALLOWED and others all equal 100, so which meaning applies
	 * depends on the request that returned it.
	 */
	public static final int eNEED_REGISTER = 100; // 尚未登入
	public static final int eFAIL_MORE_THAN_FIVE_TIME = 100; // 需等待指定時間後才能發SMS
	public static final int eNO_SUCH_MEMBER = 100; // 該會員不存在  
	
	public static final int eREGISTER_DEVICE_FAIL = 100; // 裝置註冊失敗
	public static final int eFAIL_TO_UNSUBSCRIBE = 101; // 取消訂閱失敗
	public static final int eNOT_ALLOWED = 100; // 超過容許的資料筆數
	
	public static final int ePAYMENT_TRANSACTION_FAIL = 100; // fail for 100 in get payment(get transaction info)
	public static final int eVERIFICATION_NEEDED = 101; // non verified user, => registration && verification
	public static final int ePAYMENT_GAYWAY_NOT_SUPPORT = 102; // fail for 102 in  get payment(gateway is not supported) 
	
	/**
	 * 101 is both eUSER_HAS_BEEN_VERIFIED and eCODE_IS_INACTIVE, so these two cannot be told apart
	 * by value.
	 */
	public static final int eUSER_HAS_BEEN_VERIFIED = 101;// fail for 101 in  get verify code (user has been verified)
	public static final int eCODE_IS_EXPIRED = 102;
	public static final int eCODE_IS_INACTIVE = 101;
	public static final int eCODE_HAS_BEEN_REDEEMED = 103;
	public static final int eINVALID_CODE = 105;
	public static final int eEXCEED_REDEMPTION = 104;
	
	/**
	 * These reuse 100 and 101 again, as does eMAX_DEVICE_COUNT_REACH below.
	 */
	public static final int eUSER_NOT_SUBSCRIBED_SVOD = 100;
	public static final int eINSUFFICIENT_CREDIT = 101;
	
	public static final int eMAX_DEVICE_COUNT_REACH = 101;
	
	/**
	 * Shop errors count down from the -6000 base: -6001 to -6012, then -6021 to -6023.
	 */
	public static final int eERROR_SHOP_IABHELPER_ERROR_BASE = -6000;
	public static final int eERROR_SHOP_IABHELPER_REMOTE_EXCEPTION = -6001;
	public static final int eERROR_SHOP_IABHELPER_BAD_RESPONSE = -6002;
	public static final int eERROR_SHOP_IABHELPER_VERIFICATION_FAILED = -6003;
	public static final int eERROR_SHOP_IABHELPER_SEND_INTENT_FAILED = -6004;
	public static final int eERROR_SHOP_IABHELPER_USER_CANCELLED = -6005;
	public static final int eERROR_SHOP_IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -6006;
	public static final int eERROR_SHOP_IABHELPER_MISSING_TOKEN = -6007;
	public static final int eERROR_SHOP_IABHELPER_UNKNOWN_ERROR = -6008;
	public static final int eERROR_SHOP_IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE = -6009;
	public static final int eERROR_SHOP_IABHELPER_INVALID_CONSUMPTION = -6010;
	public static final int eERROR_SHOP_IABHELPER_SUBSCRIPTION_UPDATE_NOT_AVAILABLE = -6011;
	public static final int eERROR_SHOP_IABHELPER_SETUP = -6012;
	public static final int eERROR_SHOP_GENERATE_PAYLOAD_FAILED = -6022;
	/**
	 * Billing-unavailable and invalid-product both equal -6023.
	 */
	public static final int eERROR_SHOP_BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = -6023;
	public static final int eERROR_SHOP_INVALID_PRODUCT = -6023;
	public static final int eERROR_SHOP_SETUP_FAILED = -6021;
	
	
	
	// DownloadManager
	public static final int eERROR_ANDROID_DOWNLOAD_MANAGER_BASE = -20000;
	/**
	 * Download errors use -7000 and -7001, well apart from the -20000 base above.
	 */
	public static final int eERROR_DOWNLOAD_INVALID_OPERATION = -7000;
	public static final int eERROR_DOWNLOAD_OVER_CONCURRENT_TASK_LIMIT = -7001;
	
}
