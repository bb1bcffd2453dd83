package com.selmenix.android_new_energy_car.common;

import android.os.Environment;

/**
 * Holds the server endpoints, result codes, timeouts and storage paths as static constants. URL
 * comes from the system property "autocar.server" (default: the production address) when this
 * class is first initialised, and the endpoints built from it with it. SDCARDHOME, and every path
 * built from it, comes from Environment.getExternalStorageDirectory() only when the class is first
 * initialised. That path is then fixed for the rest of the process. Every directory constant ends
 * with "/", so a file name can be appended straight on. For example, SDCARDCACHE plus "a.log"
 * gives ".../autocar/cache/a.log". SDCARDCRASH sits inside SDCARDCACHE, so anything that clears
 * the cache directory also clears the crash logs. Every endpoint is plain concatenation onto URL,
 * so changing the host or context path in URL moves all of them together.
 */
public class Content {
	
	/**
	 * 错误CODE
	 */
	public static final String RESULTSUCCESS = "0";
	/**
	 * The result codes are strings, not numbers, so compare a server reply with equals() rather
	 * than ==. Leading zeros or spaces are not ignored: "00" does not match RESULTSUCCESS.
	 */
	public static final String RESULTFAIL = "1010";
	
	
	/**
	 * 服务器根地址
	 */
	public static final String URL  =System.getProperty("autocar.server", "https://203.0.113.10:8443/amber2_server/");
	/**
	 * 提交FORM表单形式验证码
	 * 供iface模块使用
	 */
	public static final String URLPUBLIC = URL +"/app/lsRest/restful/restApp";
	/**
	 * 找回密码 
	 */
	public static final String URLFORGETPSW =URL + "iface/cust/forgetAcctPass";
	/**
	 * 登录接口
	 */
	public static final String URLLOGIN = URL +"iface/cust/custLogin";
	/**
	 * 获取短信验证码
	 */
	public static final String URLGETSMSCODE = URL+"channel/smsApp/getPhoneCodeToFront";
	/**
	 * 注册接口
	 */
	public static final String URLREGISER = URL+"iface/cust/register";
	/**
	 * 修改个人信息
	 */
	public static final String URLCUSTCAR = URL+"iface/cust/custCarMaint";
	/**
	 * 用户所有的有效车辆
	 */
	public static final String URLQUERYSTORELIST = URL+"iface/cust/queryStoreList";
	/**
	 * 客户车辆信息的维护
	 */
	public static final String URLCUSTSTOREMAINT = URL+"iface/cust/custStoreMaint";
	/**
	 * 添加用户头像
	 */
	public static final String URLADDHEAD = URL+"iface/cust/addAcctHeadImage";
	/**
	 * 修改密码
	 */
	public static final String URLCHANGEPASS = URL+"iface/cust/changeAcctPassToFront";
	/**
	 * 客户认证图片上传
	 */
	public static final String URLADDCERT = URL+"iface/cust/addAcctCertToFront";
	/**
	 * 查询用户资料
	 */
	public static final String URLQUERYACCTINFO = URL+"iface/cust/queryAcctInfoToFront";
	/**
	 * 查询钱包日志
	 */
	public static final String URLQUERYWALLET = URL+"iface/account/queryAccountWallet";
	/**
	 * 存入提现记录
	 */
	public static final String URLRECHARGE = URL+"iface/account/rechargeWithdrawalsRecord";
	/**
	 * 查询交易记录
	 */
	public static final String URLTTRANSRECORDS = URL+"iface/account/transactionRecords";
	/**
	 * 查询账户余额
	 */
	public static final String URLQRYACCTBALANCE = URL+"iface/account/qryAcctBalance";
	/**
	 * 预存订单查询
	 */
	public static final String URLPREPAYORDER = URL+"iface/account/prepayOrder";
	/**
	 * 取现查询
	 */
	public static final String URLDRAWCASH = URL+"iface/account/withdrawCash";
	/**
	 * 账户资金
	 */
	public static final String URLACCOUNTPOINTLIST = URL+"iface/account/accountPointList";
	/**
	 * 账单查询
	 */
	public static final String URLQRYCUSTBILLING = URL+"iface/stat/qryCustBilling";
	/**
	 * 刷新accessToken保证Token一直存在有效期内
	 */
	public static final String URLREFRESHACCESSTOKEN = URL + "/olb-wp/api/access-token/refresh";
	/**
	 * 图片下载请求
	 */
	public static final String URLDOWNLOADIMAGE = URL+"iface/attach/qryAttachInfo?id=";
	/**
	 * App图片载入
	 */
	public static final String URLQUERYAPPIMG = URL + "iface/img/queryAppImg";
	
	/**
	 * =======================================App应用=============================
	 */
	/**
	 * 我的消息列表
	 */
	public static final String URLQRYMYUNREADMSGLIST = URL + "iface/appMsg/qryMyUnReadMsgList";
	/**
	 * 新开通信息
	 */
	public static final String URLQRYNEWOPENINFO = URL + "iface/appMsg/qryNewOpenInfo";
	/**
	 * 更新消息已读状态
	 */
	public static final String URLUPDATEMSGREADED = URL + "iface/appMsg/updateMsgReaded";
	/**
	 * 提交租赁订单
	 */
	public static final String URLSUBMITRENTORDER = URL + "iface/orderApp/submitRentOrder";
	/**
	 * 更新订单状态
	 */
	public static final String URLUPDATEORDERSTATUS = URL + "iface/orderApp/updateOrderStatus";
	/**
	 * 查询租赁订单列表
	 */
	public static final String URLRENTORDERLIST = URL + "iface/orderApp/qryRentOrderList";
	/**
	 * 取消租赁订单
	 */
	public static final String URLCANCELRENTORDER = URL + "iface/orderApp/cancelRentOrder";
	/**
	 * 查询租赁订单详情
	 */
	public static final String URLQRYRENTORDERDET = URL + "iface/orderApp/qryRentOrderDet";
	/**
	 * 查询租赁订单
	 */
	public static final String URLQRYORDERLIST = URL + "iface/orderApp/qryMyOrderList";
	/**
	 * 租赁确认取车更新订单
	 */
	public static final String URLUPDATERENTSTATUS = URL + "iface/orderApp/updateRentStatus";
	
	/*
	 * ========================================租赁======================================
	 */
	/**
	 * 附近查询
	 * 寻车、寻桩
	 */
	public static final String URLNEARBYSEARCH = URL + "iface/rental/nearbySearch";
	/**
	 * 城市查询
	 */
	public static final String URLCITYSEARCH = URL + "iface/rental/citySearch";
	/**
	 * 根据主动车站查询可用车辆
	 */
	public static final String URLSEARCHCAR = URL + "iface/rental/autoCarQryByColony";
	/**
	 * 地图附近自动化搜索查询
	 */
	public static final String URLNEARSEARCHAUTOTYPE = URL + "iface/rental/mapSearchAutoType";
	/**
	 * 城市车站查询
	 */
	public static final String URLSTATIONLISTSEARCH = URL + "iface/rental/stationListSearch";
	/**
	 * 租赁详情查询
	 */
	public static final String URLRENTALDETAILQRY = URL + "iface/rental/rentalDetailQry";
	/**
	 * 预存金额计算
	 */
	public static final String URLPREPAYQRY = URL + "iface/rental/prepayAmtQry";
	/**
	 * 校验车状态，和结算
	 */
	public static final String URLCHECKCARANDSETTLE = URL + "iface/account/checkCarAndSettle";
	/**
	 * 校验车加密信息
	 */
	public static final String URLCHECKCAREQUIP = URL + "iface/rentCheck/checkCarEquip";
	/**
	 * 开、关遥控车门
	 */
	public static final String URLOPENORCLOSEDOOR = URL + "iface/rentCheck/openOrCloseDoor";
	/**
	 * 校验短信验证码
	 */
	public static final String URLVERIFYSMSCODE = URL + "channel/smsApp/verifySmsRemark";
	/**
	 * 校验是否取车余额是否足够
	 */
	public static final String URLVERIFYTACK = URL + "channel/smsApp/verifyTackCarSms";
	/**
	 * 续约申请
	 */
	public static final String URLSUBMITRENTRELET = URL + "iface/rental/submitRentRelet";
	/**
	 * 续约费用计算
	 */
	public static final String URLQRYRELETPREPAYAMT = URL + "iface/rental/qryReletPrepayAmt";
	
	/**
	 * 充值相关接口
	 */
	/**
	 * 用户充值支付宝
	 */
	public static final String URLALIPAYRECHARGE = URL + "channel/alipay/recharge";
	/**
	 * 租赁自动更新SOC
	 */
	public static final String URLQUERYAUTOSOC = URL + "channel/carnet/qryRentAutoSOC";
	/**
	 * 微信充值接口
	 */
	public static final String URLWECHATRECHARGE = URL + "channel/weixinpay/recharge";
	/**
	 * 现在需要支付的租金
	 */
	public static final String URLQUERYPAYRENT = URL + "iface/orderApp/qryNotPayRent";
	
	/**
	 * ==============================聚合==============================
	 */
	/**
	 * 查询已创建的聚合
	 */
	public static final String URLQRYEXISTCOLONYLIST = URL + "iface/colonyApp/qryExistColonyList";
	/**
	 * 查询已创建聚合详情
	 */
	public static final String URLQRYCOLONYDETAIL = URL + "iface/colonyApp/qryColonyDetail";
	/**
	 * DIY聚合提交
	 */
	public static final String URLSUBMITDIYCOLONYORDER = URL + "iface/colonyApp/submitDIYColonyOrder";
	/**
	 * 提交固定聚合
	 */
	public static final String URLSUBMITFIXEDCOLONYORDER = URL + "iface/colonyApp/submitFixedColonyOrder";
	/**
	 * 查询聚合费用
	 */
	public static final String URLQRYCOLONYCHARGEPREPAYAMT = URL + "iface/colonyApp/qryColonyChargePrepayAmt";
	/**
	 * 聚合充值桩信息提交
	 */
	public static final String URLSUBMITCOLONYORDER = URL + "iface/colonyApp/submitColonyOrder";
	/**
	 * 创建自定义聚合
	 */
	public static final String URLCREATEDIYCOLONY = URL + "iface/colonyApp/createDIYColony";
	/**
	 * 取消聚合订单
	 */
	public static final String URLCANCELCOLONYORDER = URL + "iface/colonyApp/cancelColonyOrder";
	/**
	 * 聚合订单详情
	 */
	public static final String URLQRYCONOLYORDERDET = URL + "iface/colonyApp/qryConolyOrderDet";
	
	/**
	 * ==============================充电桩========================
	 */
	/**
	 * 查询充电桩网点列表
	 */
	public static final String URLQRYPILESTATIONLIST = URL + "iface/pile/qryPileStationList";
	/**
	 * 查询充电桩站点详情
	 */
	public static final String URLQRYPILESTATIONDET = URL + "iface/pile/qryPileStationDet";
	/**
	 * 提交充电订单
	 */
	public static final String URLSUBMITCHARGEORDER = URL + "iface/pile/submitChargeOrder";
	/**
	 * 更新充电状态
	 */
	public static final String URLUPDATECHARGESTATUS = URL + "iface/pile/updateChargeStatus";
	/**
	 * 根据GunNo查询充电桩详情
	 */
	public static final String URLQRYPILEINFOBYGUNNO = URL + "iface/pile/qryPileInfoByGunNo";
	/**
	 * 查询正在充电预存金额
	 */
	public static final String URLQRYCHARGINGPREPAYAMT = URL + "iface/pile/qryChargingPrepayAmt";
	/**
	 * 查询充电进度
	 */
	public static final String URLGETCHARGEPROGRESS = URL + "iface/pile/getChargeProgress";
	/**
	 * 取消充电订单
	 */
	public static final String URLCANCELCHARGEORDER = URL + "iface/pile/cancelChargeOrder";
	/**
	 * 查询充电订单详情
	 */
	public static final String URLQRYCHARGEORDERDET = URL + "iface/pile/qryChargeOrderDet";

	/**
	 * 图片读取地址
	 */
	public static final String URLIMGVE = URL+"/app/ec_obh_site/fileManager/read.html?f=";
	
	/*
	 * 请求超时时间
	 */
	public static final int HTTPTIMEOUT = 30000;
	/**
	 * HTTPTIMEOUT and HTTPREQUESTTIMEOUT are separate constants that both hold 30000. Changing one
	 * leaves the other as it is, so any code that reads each one keeps its own value.
	 */
	public static final int HTTPREQUESTTIMEOUT = 30000;

	/*
	 * ================================================SDCARD========================================
	 */
	/**
	 * SDCARDHOME
	 */
	public static final String SDCARDHOME = Environment
			.getExternalStorageDirectory().getPath()
			+ "/"
			+ "autocar"
			+ "/";
	/**
	 * 缓存
	 */
	public static final String SDCARDCACHE =SDCARDHOME + "cache/";
	/**
	 * 崩溃日志
	 */
	public static final String SDCARDCRASH = SDCARDCACHE + "crash/";
	/**
	 * 获取图片下载地址
	 */
	public static final String SDCARDIMAGE = SDCARDHOME + "image/";
	/**
	 * 获取视频下载地址
	 */
	public static final String SDCARDVIDEO = SDCARDHOME + "video/";
	/**
	 * 获取声音下载地址
	 */
	public static final String SDCARDSOUND = SDCARDHOME + "sound/";
	/**
	 * 获取除图片声音视频外的其他文件地址
	 */
	public static final String SDCARDFILE = SDCARDHOME + "file/";
	
	/**
	 * 上传图片文件缓存
	 */
	public static final String SDCARDIMAGEUPLOADCACHE = SDCARDHOME + "iamgeupcache/";
}
