/*
 * Static checks that throw a JudgeException with either a caller's message or one of the default
 * messages below, plus nested interfaces that hold status codes, limits and message texts for
 * inspections, repairs, uploads, certificates, Excel import and attendance. All throwing checks
 * end in isTrue or notTrue. They are fed by the null tests and by compare0, and the typed checks
 * such as id, gt0 or notBlank first reject null and then test the value. As static interface
 * methods they are called as Judge.name(...), not through an implementing class. The constants are
 * implicitly public static final.
 */
package cn.com.ty.lift.common.judge;

import cn.hutool.core.util.ObjectUtil;
import cyrera.judge.JudgeException;

public interface Judge {

	//异常信息
	String IDENTIFIER_INVALID = "标识ID无效";
	String MUST_GT0 = "数值必须大于0";
	String MUST_LT0 = "数值必须小于0";
	String MUST_EQ0 = "数值必须等于0";
	String MUST_NGT0 = "数值必须小于或等于0";
	String MUST_NLT0 = "数值必须大于或等于0";
	String MUST_NEQ0 = "数值必须不等于0";
	String DATA_MUST_EMPTY = "数据必须为空";
	String DATA_MISSING_INCORRECT = "缺少相关数据";
	/**
	 * Default messages used when a check is called without its own message. Null and empty checks
	 * fall back to missing data, and the bare isTrue and notTrue fall back to invalid conditions.
	 */
	String DATA_INVALID_CONDITIONS = "数据无效或条件不成立";

	/**
	 * 异常
	 * @param message 异常消息
	 * @return
	 */
	static JudgeException judgeException(String message){
		// Every failing check in this interface throws through here, so changing the exception
		// type changes what all callers must catch.
		return new JudgeException(message);
	}

	/**
	 * 是否为null
	 * @param obj 对象
	 */
	static boolean yesNull(Object obj){
		return null == obj;
	}

	/**
	 * 是否不为null
	 * @param obj 对象
	 */
	static boolean noNull(Object obj){
		return null != obj;
	}

	/**
	 * 比较Number与0
	 * @param number 数值
	 * @return
	 */
	static int compare0(Number number){
		// Only the six boxed primitive types are recognised, in this order. For example, a Long of
		// 5 gives Long.compare(5, 0) = 1, and a Double of -0.5 gives -1.
		if (isLong(number)){
			return Long.compare(number.longValue(),0L);
		}else if (isInteger(number)){
			return Integer.compare(number.intValue(),0);
		}else if (isDouble(number)){
			return Double.compare(number.doubleValue(),0D);
		}else if (isFloat(number)){
			return Float.compare(number.floatValue(),0F);
		}else if (isByte(number)){
			return Byte.compare(number.byteValue(),(byte)0);
		}else if (isShort(number)){
			return Short.compare(number.shortValue(),(short)0);
		}
		// Any other Number type, and also null, ends up with -2. Since -2 is below zero, lt0, lte0
		// and neq0 then return true, while gt0, gte0 and eq0 return false.
		return -2;
	}

	/**
	 * 大于0
	 * @param number 数值
	 * @return
	 */
	static boolean gt0(Number number){
		// A call with one Number argument resolves to this boolean overload, not the throwing
		// varargs gt0, because Java tries fixed-arity methods before varargs ones. To throw on a
		// single value, call gt0(number, message). The same holds for lt0 and eq0.
		return compare0(number) > 0;
	}

	/**
	 * 小于0
	 * @param number 数值
	 * @return
	 */
	static boolean lt0(Number number){
		return compare0(number) < 0;
	}

	/**
	 * 大于或等于0
	 * @param number 数值
	 * @return
	 */
	static boolean gte0(Number number){
		return compare0(number) >= 0;
	}

	/**
	 * 小于或等于0
	 * @param number 数值
	 * @return
	 */
	static boolean lte0(Number number){
		return compare0(number) <= 0;
	}

	/**
	 * 等于0
	 * @param number 数值
	 * @return
	 */
	static boolean eq0(Number number){
		return compare0(number) == 0;
	}

	/**
	 * 不等于0
	 * @param number 数值
	 * @return
	 */
	static boolean neq0(Number number){
		return compare0(number) != 0;
	}

	/**
	 * 是否为Long型
	 * @param number 数值
	 * @return
	 */
	static boolean isLong(Object number){
		return number instanceof Long;
	}

	/**
	 * 是否为Integer型
	 * @param number 数值
	 * @return
	 */
	static boolean isInteger(Object number){
		return number instanceof Integer;
	}

	/**
	 * 是否为Double型
	 * @param number 数值
	 * @return
	 */
	static boolean isDouble(Object number){
		return number instanceof Double;
	}

	/**
	 * 是否为Float型
	 * @param number 数值
	 * @return
	 */
	static boolean isFloat(Object number){
		return number instanceof Float;
	}

	/**
	 * 是否为Byte型
	 * @param number 数值
	 * @return
	 */
	static boolean isByte(Object number){
		return number instanceof Byte;
	}

	/**
	 * 是否为Short型
	 * @param number 数值
	 * @return
	 */
	static boolean isShort(Object number){
		return number instanceof Short;
	}

	
	/**
	 * This throws when the object is not null, so it asserts that the value is absent. notNull
	 * below is the opposite check.
	 */
	static void isNull(Object object,String message){
		notTrue(noNull(object),message);
	}

	static void isNull(Object object){
		isNull(object,DATA_MISSING_INCORRECT);
	}

	static void notNull(Object object,String message){
		notTrue(yesNull(object),message);
	}

	static void notNull(Object object){
		notNull(object, DATA_MISSING_INCORRECT);
	}

	/**
	 * isTrue throws when the expression is false and notTrue throws when it is true; every other
	 * throwing check ends in one of these two.
	 */
	static void isTrue(boolean expression,String message){
		if (!expression){
			throw judgeException(message);
		}
	}

	static void isTrue(boolean expression){
		isTrue(expression, DATA_INVALID_CONDITIONS);
	}

	static void notTrue(boolean expression,String message){
		if (expression){
			throw judgeException(message);
		}
	}

	static void notTrue(boolean expression){
		notTrue(expression, DATA_INVALID_CONDITIONS);
	}

	//ID条件----------------------------------------------------------------------------------------------------------//

	static void id(Long id,String message){
		// A valid id is a non-null Long above zero. For example, 0 or -3 throws with the given
		// message, while 7 passes.
		notNull(id,message);
		notTrue(lte0(id),message);
	}

	static void id(Long...id){
		// Only a null array is rejected here. A call with no arguments passes an empty array, so
		// the loop does nothing and no exception is thrown.
		notNull(id,IDENTIFIER_INVALID);
		for (Long i : id) {
			// yesNull is tested first and short-circuits, so a null element fails with
			// IDENTIFIER_INVALID before lte0 sees it.
			notTrue(yesNull(i) || lte0(i),IDENTIFIER_INVALID);
		}
	}

	//数值条件--------------------------------------------------------------------------------------------------------//

	static void gt0(Number number,String message){
		// Here gt0(number) picks the boolean overload, so the value must be strictly above zero.
		// The null check ahead of it gives null the caller's message.
		notNull(number,message);
		isTrue(gt0(number),message);
	}

	static void gt0(Number...number){
		// Each element is checked with MUST_GT0. The first null or non-positive element throws,
		// and later elements are not examined.
		notNull(number,MUST_GT0);
		for (Number n : number) {
			gt0(n,MUST_GT0);
		}
	}

	static void lt0(Number number,String message){
		notNull(number,message);
		isTrue(lt0(number),message);
	}

	static void lt0(Number...number){
		notNull(number,MUST_LT0);
		for (Number n : number) {
			lt0(n,MUST_LT0);
		}
	}

	static void eq0(Number number,String message){
		notNull(number,message);
		isTrue(eq0(number),message);
	}

	static void eq0(Number...number){
		notNull(number,MUST_EQ0);
		for (Number n : number) {
			eq0(n,MUST_EQ0);
		}
	}

	/**
	 * This check requires lte0, so 0 and -2 pass and 1 throws.
	 */
	static void nogt0(Number number,String message){
		notNull(number,message);
		isTrue(lte0(number),message);
	}

	static void nogt0(Number...number){
		notNull(number,MUST_NGT0);
		for (Number n : number) {
			nogt0(n,MUST_NGT0);
		}
	}

	/**
	 * This check requires gte0, so 0 passes and -1 throws.
	 */
	static void nolt0(Number number,String message){
		notNull(number,message);
		isTrue(gte0(number),message);
	}

	static void nolt0(Number...number){
		notNull(number,MUST_NLT0);
		for (Number n : number) {
			nolt0(n,MUST_NLT0);
		}
	}

	static void noeq0(Number number,String message){
		notNull(number,message);
		isTrue(neq0(number),message);
	}

	static void noeq0(Number...number){
		notNull(number,MUST_NEQ0);
		for (Number n : number) {
			noeq0(n,MUST_NEQ0);
		}
	}

	//字符串条件-------------------------------------------------------------------------------------------------------//

	/**
	 * 不为空
	 * @param str 字符串
	 * @param message 异常消息
	 */
	static void notEmpty(Object str,String message){
		// Hutool's ObjectUtil.isEmpty counts null and a zero-length string, collection, map or
		// array as empty, so this check accepts any non-empty object, not only strings.
		notTrue(ObjectUtil.isEmpty(str),message);
	}

	static void notEmpty(Object str){
		notEmpty(str, DATA_MISSING_INCORRECT);
	}

	/**
	 * 为空
	 * @param str 字符串
	 * @param message 异常消息
	 */
	static void isEmpty(Object str,String message){
		// This is the inverse of notEmpty: a non-empty value throws, and the default message is
		// DATA_MUST_EMPTY.
		notTrue(ObjectUtil.isNotEmpty(str),message);
	}

	static void isEmpty(Object str){
		isEmpty(str,DATA_MUST_EMPTY);
	}

	/**
	 * 为空白字符
	 * @param str 字符串
	 * @param message 异常消息
	 */
	static void isBlank(CharSequence str,String message){
		// null passes because yesNull short-circuits before toString is called. Otherwise trim
		// drops leading and trailing characters up to space, so "  " passes and " a " throws.
		isTrue(yesNull(str) || str.toString().trim().isEmpty(),message);
	}

	/**
	 * 不为空白字符
	 * @param str 字符串
	 * @param message 异常消息
	 */
	static void notBlank(CharSequence str,String message){
		// notNull runs first, so toString is never called on null. null, "" and "   " all throw
		// with the same message.
		notNull(str,message);
		notTrue(str.toString().trim().isEmpty(),message);
	}

	//自查年检状态判断---------------------------------------------------------------------------------------------------//

	/**
	 * 年检
	 */
	interface Inspection{

		//对应---------------------------
		//step年检步骤
		//status年检状态
		
		//未开始
		int STEP_NOT_START = 0;
		/**
		 * Step codes 0 to 4 group the finer status codes 0 to 10, as status2StepName maps them. A
		 * step and a status with the same number mean different things, for example step 2 versus
		 * status 2.
		 */
		int STATUS_NOT_START = 0;

		//维保确认年检计划
		int STEP_ONE = 1;
		int STATUS_CONFIRM = 1;
		String confirm = "请确认年检计划";
		//自检完善自检上报信息
		int STATUS_SELFCHECK = 2;
		String selfcheckUpload = "请完善自检报告信息";
		String selfcheckDate = "请设置自检时间";
		String selfcheckReportImg = "请设置自检报告";
		
		//发起检验确认
		int STEP_TWO = 2;
		int STATUS_CHECK_CONFIRM = 3;
		String checkConfirm = "请确认检验结果";
		String checkDate = "请设置现场检验时间";
		String checkResultImg = "请设置现场检验结果";
		String inspector = "请设置政府质检人员";
		String operator = "请设置公司质检人员";
		String telephone = "请设置人员联系电话";
		
		//结果上传
		int STEP_THREE = 3;
		int STATUS_CHECK_UPLOAD = 4;
		int STATUS_CHECK_QUALIFIED = 5;
		int STATUS_CHECK_RECTIFICATION = 6;
		int STATUS_CHECK_UNQUALIFIED = 7;
		
		//等待证书
		int STEP_FOUR = 4;
		int STATUS_CERTIFICATE_REPORT_UPLOAD = 8;
		String certificateReportUpload = "请上传年检报告和合格证";
		int STATUS_CERTIFICATE_REPORT_QUALIFIED = 9;
		String nextInspectionTime = "请设置下次年检时间";
		int STATUS_CERTIFICATE_REPORT_UNQUALIFIED = 10;
		
		//状态错误
		String statusError = "年检状态有误";
		
		static boolean notStart(int step){
			return STEP_NOT_START == step;
		}

		static boolean stepOne(int step){
			return STEP_ONE == step;
		}

		static boolean stepTwo(int step){
			return STEP_TWO == step;
		}

		static boolean stepThree(int step){
			return STEP_THREE == step;
		}

		static boolean stepFour(int step){
			return STEP_FOUR == step;
		}
		
		static boolean statusNotStart(int status){
			return STATUS_NOT_START == status;
		}
		
		static boolean statusConfirm(int status){
			return STATUS_CONFIRM == status;
		}
		
		static boolean statusSelfcheck(int status){
			return STATUS_SELFCHECK == status;
		}
		
		static boolean statusCheckConfirm(int status){
			return STATUS_CHECK_CONFIRM == status;
		}
		
		static boolean statusCheckUpload(int status){
			return STATUS_CHECK_UPLOAD == status;
		}
		
		static boolean statusCheckQualified(int status){
			return STATUS_CHECK_QUALIFIED == status;
		}
		
		static boolean statusCheckRectification(int status){
			return STATUS_CHECK_RECTIFICATION == status;
		}
		
		static boolean statusCheckUnqualified(int status){
			return STATUS_CHECK_UNQUALIFIED == status;
		}
		
		static boolean statusCertificateReportUpload(int status){
			return STATUS_CERTIFICATE_REPORT_UPLOAD == status;
		}
		
		static boolean statusCertificateReportQualified(int status){
			return STATUS_CERTIFICATE_REPORT_QUALIFIED == status;
		}
		
		static boolean statusCertificateReportUnqualified(int status){
			return STATUS_CERTIFICATE_REPORT_UNQUALIFIED == status;
		}
		
		/**
		 * The switch unboxes stepStatus, so a null argument throws NullPointerException instead of
		 * reaching the default branch. For example, status 6 falls through to step 3, and status 9
		 * maps to step 4.
		 */
		static int status2StepName(Integer stepStatus){
			int stepName;
			switch (stepStatus) {
				case STATUS_NOT_START:stepName = STEP_NOT_START;break;
				case STATUS_CONFIRM:
				case STATUS_SELFCHECK:stepName = STEP_ONE;break;
				case STATUS_CHECK_CONFIRM:stepName = STEP_TWO;break;
				case STATUS_CHECK_UPLOAD:
				case STATUS_CHECK_QUALIFIED:
				case STATUS_CHECK_RECTIFICATION:
				case STATUS_CHECK_UNQUALIFIED:stepName = STEP_THREE;break;
				case STATUS_CERTIFICATE_REPORT_UPLOAD:
				case STATUS_CERTIFICATE_REPORT_QUALIFIED:
				case STATUS_CERTIFICATE_REPORT_UNQUALIFIED:stepName = STEP_FOUR;break;
				// Any status outside 0 to 10 maps to -1, which matches no STEP_ constant, so
				// notStart and stepOne through stepFour all return false for it.
				default:stepName = -1;
			}
			return stepName;
		}

		//步骤状态-----------------------------------------------------------------------------------------------------//

		/**
		 * min <= middle <= max
		 * @param min 较小值
		 * @param middle 中间值
		 * @param max 较大值
		 * @return
		 */
		static boolean inStatus(int min,int middle,int max){
			// Both bounds are inclusive: inStatus(3, 3, 7) and inStatus(3, 7, 7) are true, and
			// inStatus(3, 8, 7) is false. If min is above max, no value passes.
			return min <= middle && middle <= max;
		}

		/**
		 * 两个数相同
		 * @param one 数1
		 * @param other 数2
		 * @return
		 */
		static boolean sameStatus(int one,int other){
			return one == other;
		}

		/**
		 * 两个数连接
		 * @param front 前数
		 * @param behind 后数
		 * @return
		 */
		static boolean nextStatus(int front,int behind){
			// This is true only when behind is exactly one more than front. For example, (3, 4) is
			// true, while (3, 5) and (4, 3) are false.
			return front + 1 == behind;
		}

		/**
		 * 两个数相同或两个数连接
		 * @param front 前数
		 * @param behind 后数
		 * @return
		 */
		static boolean sameNext(int front,int behind){
			// This accepts staying on a status or moving forward by one. For example, (3, 3) and
			// (3, 4) are true, and (3, 5) is false.
			return front == behind || front + 1 == behind;
		}
	}

	/**
	 * 急修
	 */
	interface Repair{

		//升降机急修状态
		int STATUS_STOPING = -1;
		/**
		 * STATUS_STOPING is -1 and sits below the sequence 0 to 3 (to repair, repairing, finished,
		 * closed).
		 */
		int STATUS_TO_REPAIRED = 0;
		int STATUS_REPAIRING = 1;
		int STATUS_FINISH = 2;
		int STATUS_CLOSE = 3;

		//急修业务描述
		String haveUnfinisedRepair = "该电梯存在未完成的急修，无法创建";
		String repairHadTaked = "急修已经接单，不能转派";
		String mustToRepair = "待急修才能操作";
		String mustInRepairing = "急修中才能操作";
		String missingFault = "缺少故障信息";
		String mustFinish = "急修完成后才能操作";
		String hadEvaluate = "急修已经评价了";
		String incorrectAmount = "金额有误";
		
		static boolean statusStoping(int status){
			return STATUS_STOPING == status;
		}

		static boolean statusToRepaired(int status){
			return STATUS_TO_REPAIRED == status;
		}

		static boolean statusRepairing(int status){
			return STATUS_REPAIRING == status;
		}

		static boolean statusFinish(int status){
			return STATUS_FINISH == status;
		}

		static boolean statusClose(int status){
			return STATUS_CLOSE == status;
		}
	}

	/**
	 * 文件
	 */
	interface Upload{

		//文件大小
		long maxSizePic = 10 * 1024 * 1024;
		/**
		 * The limits are in bytes; for example, 10 * 1024 * 1024 = 10485760, computed in int
		 * arithmetic and widened to long. The Desc strings are written by hand, not derived from
		 * the numbers, so a change to a limit needs the matching Desc changed too.
		 */
		String maxSizePicDesc = "10M";
		long maxSizeFile = 50 * 1024 * 1024;
		String maxSizeFileDesc = "50M";
		long maxSizeVideo = 100 * 1024 * 1024;
		String maxSizeVideoDesc = "100M";
		
		//合法后缀
		String[] pics = {".jpg",".jpeg",".png",".bmp",".gif"};
		/**
		 * Suffixes carry the leading dot and are all lowercase, so a name compared against them
		 * must be matched in that form.
		 */
		String[] files = {".pdf",".txt",".rar",".zip",".7z",".xls",".xlsx",".doc",".docx",".ppt",".pptx"};
		String[] videos = {".mov",".mp4",".avi",".mpg",".mpeg",".rm",".rmvb",".wmv"};
		
		//消息描述
		String fileDataMissing = "没有文件数据";
		String fileUploadFail = "上传文件失败";
		String fileFormatNotSupport = "文件格式暂时不支持";
		String fileFormatIllegal = "文件格式不合法";
	
	}

	//操作证-----------------------------------------------------------------------------------------------------------//

	/**
	 * 操作证
	 */
	interface LiftCert{

		//操作证状态
		int Status_Unlicense = 0;
		int Status_ToAudit = 1;
		int Status_AuditFail = 2;
		int Status_AuditPass = 3;
		int Status_Overdue = 4;
		
		//操作证描述
		String MustToAudit = "待审核才能操作";
		String CertHadExist = "操作证已存在";
		String CertNotExist = "操作证不存在";
		
		//判断方法
		static boolean unlicense(int status){
			// Each predicate compares against one status constant. The statuses run from 0 to 4:
			// unlicensed, pending audit, failed, passed and overdue.
			return status == Status_Unlicense;
		}
		static boolean toAudit(int status){
			return status == Status_ToAudit;
		}
		static boolean auditFail(int status){
			return status == Status_AuditFail;
		}
		static boolean auditPass(int status){
			return status == Status_AuditPass;
		}
		static boolean overdue(int status){
			return status == Status_Overdue;
		}
	}

	//excel相关-----------------------------------------------------------------------------------------------------------//

	/**
	 * excel导入
	 */
	interface Excel{

		String ValidDataMissing = "未解析到有效数据";
		String FormatSupport = "文件格式不支持，暂时只支持xls,xlsx";
		String[] excelSuffix = {".xls",".xlsx"};
		int maxRows = 5000;
		/**
		 * maxRows is concatenated at compile time, so the message shows 5000 and follows any
		 * change to maxRows.
		 */
		String outMaxRows = "一次性导入不能超过" + maxRows + "条数据";
	}

	//考勤相关-----------------------------------------------------------------------------------------------------------//

	/**
	 * 考勤
	 */
	interface Attend{

		/**
		 * These are message texts only. The Set* strings ask for a missing time pair, the Invalid*
		 * strings report a bad pair, and the *Clock strings label the six punch kinds. The last
		 * two require the afternoon start to be no earlier than the morning end, and the overtime
		 * start no earlier than the afternoon end.
		 */
		String SetAmTime = "请设置上午的上/下班时间";
		String SetPmTime = "请设置下午的上/下班时间";
		String SetOtTime = "请设置加班的上/下班时间";
		String InvalidAmTime = "上午的上/下班时间有误";
		String InvalidPmTime = "下午的上/下班时间有误";
		String InvalidOtTime = "加班的上/下班时间有误";
		String AmTopClock = "上午上班打卡";
		String AmDownClock = "上午下班打卡";
		String PmTopClock = "下午上班打卡";
		String PmDownClock = "下午下班打卡";
		String OtTopClock = "加班上班打卡";
		String OtDownClock = "加班下班打卡";
		String hadClock = "打卡记录已存在";
		String missingTime = "请至少设置一组打卡时间";
		String AmDownPmTop = "下午的上班时间不得早于上午的下班时间";
		String PmDownOtTop = "加班的上班时间不得早于下午的下班时间";
		
	}

}
