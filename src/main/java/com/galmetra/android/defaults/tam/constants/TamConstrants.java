/*
 * Keys, request codes and limits for the activity module. They cover intent extra keys, request
 * codes 130 to 135, a 500-character text limit, and small ints for user counts, integral values
 * and cup ranks.
 */
package com.galmetra.android.defaults.tam.constants;

public class TamConstrants {
	public static final String ACTIVITYID="activityId";
	/**
	 * The request codes spread through this class are 130, 131, 132, 133, 134 and 135. They stay
	 * distinct so results can be told apart, and a new code needs an unused value.
	 */
	public static final int PUBLISH_MICRO_ACT_CODE=130;
    public static final String WEB_URL = "web_url";
    public static final String WEB_TITLE = "web_title";
	public static final int LAUNCH_SIGN_IN_CODE=131;
	public static final int LAUNCH_VOTE_CODE=132;
	public static final int LAUNCH_AUTHORIZE_CODE=133;
	public static  final String LAUNCHSIGNINFO_ENTITY="signInfo";
	/**
	 * The case of these key strings differs from the constant names. SIGNCREATETIME holds
	 * SignCreateTime with a capital S, while the neighbouring keys start lowercase, so lookups
	 * must use the exact value.
	 */
	public static  final String SIGNCREATETIME="SignCreateTime";
	public static  final String SIGNEFFECTTIME="signEffectTime";
	public static  final String SIGNID="signId";
	public static  final String SIGNSTATUS="signStatus";
	public static  final String VOTETYPE="voteType";
	public static  final String USERID="userId";
	public static  final String NORMALCHATENABLE="normalChatEnable";
	public static  final String USERNAME="userName";
	public static  final String FACEURL="faceUrl";
	public static  final String ACTIVITY_STATE = "activityState";
	public static  final String IS_MANAGER = "isManager";
	public static  final String ACTMATID = "actMatId";
	public static  final String ACTIONTYPE = "actionType";
	public static  final String ACTIVITYNAME = "activityName";
	public static  final String ACTION_START_TIME = "startTime";

	public static  final String IS_TITLE_FIXED = "isTitleFixed";

	/**
	 * The USER_NUMBER, INTEGRAL and CUP groups reuse the values 1 to 5, so an int alone does not
	 * show which group it came from.
	 */
	public static final int USER_NUMBER_ONE = 1;
	public static final int USER_NUMBER_TWO = 2;
	public static final int USER_NUMBER_THREE = 3;

	public static  final String MATERIALID = "materialId";
	public static  final String MATERIALINFO = "materialInfo";
	public static  final String MATERIALCONTENT = "material_content";
	public static  final String ISMANAGERTOTAMALUMNIACTIVITY = "isManagerToTamAlumniActivity";
	public static final String NEED_AUTHORITY = "need_authority";
	public static  final String MIRCOSET = "mircoSet";
	public static final String ACTIVITY_GROUPID = "activity_group_id";
	public static final String ACTIVITY_CHARGE_PRESON_ID = "activity_charge_preson_id";
	public static final String IS_EXTENSION = "is_extension";

	public static final String CUSTOM_CONSTRANTS = "custom_constrants";

	public static final String IMMEDIATELY_FINISHED_MATERIAL_ID = "IMMEDIATELY_FINISHED_MATERIAL_ID";
	public static final String ONWALL_PARAMS = "onwall_params";
	public static final String ONWALL_SESSION_ID = "sessionId";
	public static final String ONWALL_REDIRECT_URL = "redirectUrl";

	public static final String ONWALL_QRCODE_EXTRA_PARAM = "extra_param";


	public static final int SCAN_WALL_CODE = 135;
	/**
	 * 500 characters, compared with 140 for WbConstrants.MAX_BLOG_CONTENT_LENGTH.
	 */
	public static final int TEXT_MAX_LENGTH = 500;

	public static final int ONE_INTEGRAL = 1;
	public static final int TWO_INTEGRAL = 2;
	public static final int THREE_INTEGRAL = 3;
	public static final int FOUR_INTEGRAL = 4;
	public static final int FIVE_INTEGRAL = 5;

	public static final int GOLDEN_CUP = 1;
	public static final int SILVER_CUP = 2;
	public static final int COPPER_CUP = 3;


	public static final int LAUNCH_PUBLIC_NOTICE_CODE = 134;

}
