/*
 * Gathers the app's server base URLs, the resource paths built from them, preference file and key
 * names, and fixed numeric-string codes. It also provides two helpers that write and read a single
 * string value in SharedPreferences. Derived paths are joined from BASEPATH or PATH when the class
 * loads, so they keep whatever those fields held at that moment. Reassigning BASEPATH later only
 * affects code that reads BASEPATH itself, such as the APK URL in UpdataService. Both helpers
 * catch and print exceptions instead of throwing, so callers see failures only as a null read or a
 * silent skipped write.
 */
package com.example.administrator.sdsweather.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {

	// 基础地址
	public static String BASEPATH = "http://203.0.113.50:15004/shandongt/";

//  基础地址
	public static final String BASE_URL_PATH = "http://203.0.113.50:15004";

	/**
	 * Computed once at class load from BASEPATH; it ends with "shareCode=" so a code can be
	 * appended directly.
	 */
	public static String SHARE_URL = SharedPreferencesUtils.BASEPATH + "extensionRecordController.do?shareApk&shareCode=";

	public static String CROP_IMAGE_PATH = "http://203.0.113.50:15004/cropImg/";

	// 天气农气，天气病害，作物虫害
	public static String SYQTYPE = "1";
	/**
	 * These type codes are strings, so they must be compared with equals, not ==.
	 */
	public static String WEATHERDIASASTERTYPE = "2";
	public static String ACTIVITYTYPE = "4";
	public static String INSECTDISASTERTYPE = "3";

	// 语音文件地址
	public static final String VOICEPATH = "http://203.0.113.50:15004/distinguishVoice/";

	// 经纬度
	public static final String CURRENT_LATITUDE = "latitude";
	/**
	 * CURRENT_LATITUDE and LATITUDE share the key "latitude", CURRENT_LONGITUDE and LONGITUDE
	 * share "longitude", and CURRENT_ADDR and DISTRICT share "district". Within one preference
	 * file, each pair reads and writes the same entry.
	 */
	public static final String CURRENT_LONGITUDE = "longitude";
	public static final String CURRENT_ADDR = "district";
	public static final String ADDRESS_LOCATION = "Location_value";
	public static final String LATITUDE = "latitude";
	public static final String LONGITUDE = "longitude";
	public static final String CURRENTLAT ="CURRENTLAT";
	public static final String CURRENTLON ="CURRENTLON";
	public static final String CURRENTADDR ="CURRENTADDR";
	public static final String CURRENTCITY ="CURRENTCITY";
	public static final String CURRENTPROVINCE ="CURRENTPROVINCE";

	//xml SharedPreferences
	public static final String IS_YUJING = "isyujing";
	public static final String IS_YUZHI = "isyuzhi";
	/**
	 * Used as a preference file name as well; NotificationService reads IS_YUJING and PHONE_NUM
	 * from the file named by PHONE.
	 */
	public static final String PHONE = "Phone";
	public static final String LoginState ="LoginState";
	public static final String LOCALHOSTID ="LOCALHOSTID";
	public static final String USERNAME = "userming";
	public static final String LOGIN_USERNAME = "username";
	public static final String PASSWORD = "mima";
	public static final String REGAIONID ="regionid";
	/**
	 * The numeric-string codes in this class, from GAOJING through to MENUSHEZHI, each cover one
	 * value from 4 to 63 with no repeats. A new code that reused one of them would make two
	 * entries indistinguishable.
	 */
	public static final String GAOJING ="35";
	public static final String GAOJINGSHEZHI ="42";
	public static final String FARMID ="REGAIONIDfarmId";
	public static final String BIRTHNAME ="birthName";
	public static final String USERADDR ="useraddr";
	public static final String GPIDLEVEL ="gpIdlevel";
	public static final String FARMNAME ="farmName";
	public static final String USERLAT ="userlat";
	public static final String SEX = "sex";
	public static final String GENDER ="gender";
	public static final String USERLNG ="userlng";
	public static final String ROLEID ="roleid";
	public static final String PHONE_NUM ="phone_num";
	public static final String MECITY ="mecity";
	public static final String MENULISTKEY = "MENULISTKEY";
	public static final String MENULISTVALUE = "MENULISTVALUE";
	public static final String COUNTY ="county";
	public static final String MENUFANKUI ="29";
	public static final String MECODE ="mecode";
	public static final String MENUGEREN ="27";
	public static final String MEPROVINCE ="meprovince";
	public static final String MENULIVE="21";
	public static final String MENUMINUTEWEATHER = "53";
	public static final String MENUHOURWEATHER = "52";
	public static final String MENUCHANGGUIZAIHAI = "48";
	public static final String MENULIVEMAP ="47";
	public static final String MENUZHIBIAO ="16";
	public static final String MENUNONGQIYUEBAO = "57";
	public static final String MENUNONGZAIFENXI = "50";
	public static final String MECOUNTY ="mecounty";
	public static final String MENUSHUOGUO ="13";
	public static final String MENUCHANPING ="23";
	public static final String MENUYUJINGXINGHAO ="51";
	public static final String MENUSHIYIDU = "49";
	public static final String MENUKEPU = "4";
	public static final String TESEXIAOZHEN ="5";
	public static final String MENUZHENGMING ="6";
	public static final String MENUBAOXIAN ="7";
	public static final String MENUNSGUANZHU ="9";
	/**
	 * NotificationService uses REGIONCITY as both the file name and the key for the stored city.
	 */
	public static final String REGIONCITY ="REGIONCITY";
	public static final String TRUENAME ="truename";
	public static final String REGIONCOUTY ="REGIONCOUTY";
	public static final String MENUINFOSELECT ="8";
	public static final String MENUSUYUAN ="14";
	public static final String MENUTIANYUAN ="12";
	public static final String MENUPENGNEI ="24";
	public static final String REGIONLEVEL ="REGIONLEVEL";
	public static final String MENURIJI ="18";
	public static final String MENUZIZHU ="17";
	public static final String MENUTIAOZHENG ="19";
	public static final String MENUTIXING ="28";
	public static final String MENUSHANGQING ="22";
	public static final String MENULEIDATU ="25";
	public static final String MENUTONGJI ="30";
	public static final String MENUJILU ="31";
	public static final String USERLOGINTYPE ="USERLOGINTYPE";
	public static final String MYSHARECODE ="MYSHARECODE";
	public static final String NICKNAME ="nickname";
	public static final String MENUZAIQING ="15";
	public static final String MENUGANHANJIANCE ="59";
	public static final String MENUNONGYEZAIHAI ="54";
	public static final String MENUBINGCHONGHAI ="55";
	public static final String MENUNONGSHIYUBAO ="58";
	public static final String CITY ="city";
	public static final String DISTRICT ="district";
	public static final String MENUJINGXIHUA ="20";
	public static final String MENUZHENDUAN ="11";
	public static final String MENUNSSERVICE ="10";
	public static final String SECLET_VALUE_CIYYHOMESHISTR ="shistr";
	public static final String SECLET_VALUE_CIYYHOMEVALUE ="cityvalue";
	public static final String SECLET_VALUE_CIYYHOMEXIAN ="xianxian";
	public static final String SECLET_VALUE_ZHUANGYUAN ="zhuangyuan";
	public static final String MENUYUNTU ="26";
	public static final String MENUTONGZHI ="36";
	public static final String VOICEPLAY ="voiceplay";
	public static  final  String CLICKSPEAK ="CLICKSPEAK";
	public static  final  String CLICKNUMBER ="clickNumber";
	public static  final  String POPOUTCLOSE ="POPOUTCLOSE";
	/**
	 * These coordinates are held as strings and must be parsed before any numeric use.
	 */
	public static final String LAT ="36.652116";
	public static final String LON ="117.152414";
	public static final String JIEQI ="34";
	public static final String HUINONG ="37";
	public static final String XINWEN ="39";
	public static final String TAIFENGJIANCE ="41";
	public static final String ZHOUWEIDEREN ="45";
	public static final String ZQIQINGZHIBAO ="46";
	public static final String KONGQIZHILIANG ="40";
	public static final String JIAOTONGQIXIANG ="62";
	public static final String NONGQICHANP ="63";
	public static final String GREY ="GREY";
	public static  final String HEADIMG ="headimg";
	public static final String CROPTYPE ="CROPTYPE";
	public static final String CROPIMAGE ="CROPIMAGE";
	public static final String YINSI ="YINSI";
	public static final String APITOKEN = "APITOKEN";
	public static final String NEWTOKEN = "NEWTOKEN";
	public static final String QIANYAN ="38";
	public static final String ZHIHUIDAPENG ="44";
	public static final String ZAIQINGJILU ="43";
	public static final String SYQID ="SYQID";
	/**
	 * NotificationService uses this as both file name and key for the id of the warning it
	 * compares against.
	 */
	public static final String NOTIFICATION ="notification";
	public static final String VERSIONS ="version";

	public final static String yingtaoCropId = "100003";// 樱桃

	public static final String distinguishSwitch ="distinguishSwitch";
	public static final String floatview ="floatview";
	//农事活动数据
	public static final String ACTIVITYCOUNTTABLE ="61";
	//农作物类型
	public static final String AGRICULTURE ="60";
	//农气预报
	public static final String MENUNONGQIXUNBAO ="56";
	//天气预报
	public static final String TIANQIYUBAO ="33";
	public static final String MENUSHEZHI ="32";
	public static final String SELECT_DISTRICT = "select_district";
	public static final String SELECT_CITY = "select_city";
	/**
	 * SELECT_CITY and SELECT_CITYHOME both hold "select_city", and SECLET_VALUE_CIYYHOME holds
	 * "city" like CITY, so each pair refers to the same stored entry.
	 */
	public static final String SELECT_CITYHOME ="select_city";
	public static final String SECLET_VALUE_CIYYHOME  = "city";

	// 图片存储基础地址
	public static String PATH = "http://203.0.113.50:15004/sdfiles/";

	// 出生证明
    public static String SHENGYUQIIMG_PATH = SharedPreferencesUtils.PATH + "/farmBirthImg/";
	/**
	 * BASEPATH already ends in a slash, so this joined path, and the two like it below, contain a
	 * doubled slash before the appended segment.
	 */
	public static final String UPLOADPERSONIMGBASEPATH = SharedPreferencesUtils.BASEPATH + "/images/personImg/";
	// 天气气象证明照片路径
	public static final String UPLOADQIXIANGZHENGMINGPATH = SharedPreferencesUtils.BASEPATH + "/scenceImg/";
	public static final String UPLOADMANORIMGBASEPATH = SharedPreferencesUtils.BASEPATH + "/images/manorImg/";
	//农气预报
	public static final String QITIANYUBAO = SharedPreferencesUtils.BASEPATH + "dataFile/qxImg/";
	//天气预报
	public static final String QITIANYUBAO_DAY = SharedPreferencesUtils.BASEPATH + "dataFile/weather_icon/day/";
	public static final String QITIANYUBAO_NIGHT = SharedPreferencesUtils.BASEPATH + "dataFile/weather_icon/night/";

	//实景地图(图片地址)
	public static final String LATTYBIMGAGEPATH = SharedPreferencesUtils.PATH + "griddata/yb/";
	public static final String DISASTERYBPATH = SharedPreferencesUtils.PATH + "griddata/";
	//天气预警
	public static final String YJIMGPATH = SharedPreferencesUtils.BASEPATH + "dataFile/yjImgStr/";
	public static final String ZHLQPATH = SharedPreferencesUtils.PATH + "griddata/zhlq/yb/";



	/**
	 * Writes one string with commit, which runs synchronously on the calling thread; its boolean
	 * result is ignored. A null value removes the key, since that is how SharedPreferences.Editor
	 * treats putString with null. Any exception is only printed, so a failed write goes unnoticed
	 * by the caller.
	 */
	public static void SavaSharedPreferences(Context context,String fileName, String key,
											 String value) {
		try {
			SharedPreferences share = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = share.edit();
			editor.putString(key, value);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns null when the key is absent or the read throws, so every caller must handle null.
	 * MODE_MULTI_PROCESS makes Android recheck the file for changes made by other processes. The
	 * file opened here is the same one SavaSharedPreferences writes with MODE_PRIVATE.
	 */
	public static String getSharedPreferences(Context context,String fileName, String key) {
		String value = null;

		try {
			value = context.getSharedPreferences(fileName, Context.MODE_MULTI_PROCESS)
					.getString(key, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * imgPath and imgHuida hold identical strings.
	 */
	public static String imgPath = "http://203.0.113.50:15004/sdfiles/bbs/";
	public static String  imgHuida = "http://203.0.113.50:15004/sdfiles/bbs/";

}
