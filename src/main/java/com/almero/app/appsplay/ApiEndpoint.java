/*
 * Maps each server API to the parts of its URL and its HTTP method, and writes the finished URL
 * into a TransferRecord. Each constant stores a protocol, a host, a domain segment, a path and a
 * method. addPart builds the URL from the stored host, and addPartNamed builds it from a host the
 * caller passes in. Both may then downgrade https to http, and both end in addAuthParams, which
 * appends UID and PCID query parameters. That last step reads and updates a one-way flag in the
 * AppSettings singleton, so whether PCID is filled depends on earlier calls from anywhere in the
 * app.
 */
package com.almero.app.appsplay;

import com.almero.app.appsplay.network.http.HttpMethod;
import com.almero.app.appsplay.network.http.Protocol;
import com.almero.app.appsplay.network.net.MultipartRequest;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.MemberPrefs;

import java.net.URLEncoder;
import java.util.Iterator;

/**
 * Every constant is built from five values that never change after construction, so the constants
 * carry no per-request state. Per-request data lives only in the TransferRecord passed to addPart
 * or addPartNamed, apart from the reconnect flag kept in AppSettings.
 */
public enum ApiEndpoint implements MultipartRequest {

	API_CATEGORY_MAIN(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/category/main", HttpMethod.POST),
    API_CATEGORY_DEPTH(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/category/depth", HttpMethod.POST),
    API_CATEGORY_CONTENTLIST(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/category/contentslist", HttpMethod.POST),
    API_SEARCH_POPULAR(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/search/popular", HttpMethod.POST),
    API_SEARCH_RECOMMEND(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/search/recommend", HttpMethod.POST),
    API_SEARCH_HISTORY(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/search/history", HttpMethod.POST),
    API_SEARCH_HISTORYDEL(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/search/historyDel", HttpMethod.POST),
    API_SEARCH(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/search/search", HttpMethod.POST),
    API_SMART_FIND(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/search/smartFind/main", HttpMethod.POST),
    API_SMART_FIND_POPULAR_MAN(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/search/smartFind/peopleRec", HttpMethod.POST), 
    API_SMART_FIND_MAN(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/search/smartFind/people", HttpMethod.POST), 
    API_SMART_FIND_GENRE(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/search/smartFind/genre", HttpMethod.POST), 
    API_OPTION_MYPAGE(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/option/mypage", HttpMethod.POST),
    API_OPTION_WISHLIST(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/option/wishList", HttpMethod.POST),
    API_OPTION_MILEAGE(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/option/mileage", HttpMethod.POST),
    API_OPTION_NOTIFICATION_LIST(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/option/notiList", HttpMethod.POST),
    API_OPTION_NOTIFICATION_DETAIL(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/option/notiView", HttpMethod.POST),
    API_OPTION_COUPON_POSS(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/option/coupon/poss", HttpMethod.POST),
    API_OPTION_COUPON_USED(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/option/coupon/use", HttpMethod.POST),
    API_OPTION_COUPONDOWN(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/option/couponDown", HttpMethod.POST),
    API_OPTION_COUPONREQPROC(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/option/couponRegProc", HttpMethod.POST),
    API_REQ_TNC_DESC(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/user/agreement", HttpMethod.POST), // 이용약관 동의
    API_OPTION_CLIENT_VER(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/option/curVersion", HttpMethod.POST), // 클라이언트 버전확인
    API_CONTENTS_DETAIL(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/contents/detail", HttpMethod.POST),
    API_CONTENTS_ESTIMATE(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/contents/estimate", HttpMethod.POST),
    API_CONTENTS_ESTIMATE_DEL(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/contents/estimateDel", HttpMethod.POST),
    API_CONTENTS_ESTIMATE_WRITE(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/contents/estimateWriteProc", HttpMethod.POST),
    API_CONTENTS_ADDSTAR(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/contents/addStar", HttpMethod.POST),
    API_CONTENTS_WISH_ADD(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/contents/wishAdd", HttpMethod.POST),
    API_CONTENTS_WISH_DEL(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/contents/wishDel", HttpMethod.POST),
    API_CONTENTS_PACKAGE(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/contents/package", HttpMethod.POST), 
    API_CONTENTS_BRANDPAGE(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/contents/brandpage", HttpMethod.POST), // Brand Page
    API_CONTENTS_QUESTION_PROC(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/contents/questionProc", HttpMethod.POST), 
    API_CONTENTS_QUESTION_FLAG_LIST(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/contents/questionFlagList", HttpMethod.POST), 
    /**
     * This is the one entry in the main group that uses backupHost and a path outside the
     * "/appsplay" tree, so its URL changes with that host rather than with mainHost.
     */
    API_CONTENTS_SHARE_URL(Protocol.HTTP, ServerConfig.backupHost, ServerConfig.contextPath, "/apps/apps_forwarding.sky", HttpMethod.POST), 
    API_CONTENTS_SOCIAL_LIST(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/category/socialList", HttpMethod.POST), 
    API_CONTENTS_SERIES(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/contents/series", HttpMethod.POST), 
    API_GET_CID(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/contents/getCID", HttpMethod.POST), 
    API_GET_CONTACTLIST(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/member/address", HttpMethod.POST), 
    API_GET_GIFTLIST(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/option/giftList", HttpMethod.POST), 
    API_RANKING_LIST_TOP(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/ranking/blocks", HttpMethod.POST),
    API_RANKING_LIST(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/ranking/main", HttpMethod.POST),
    API_MY_PLAY_LIST(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/myplay/orderList", HttpMethod.POST),
    API_MY_PLAY_UPDATE_LIST(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/myplay/updateList", HttpMethod.POST),
    
    API_RECOMMEND_TODAY(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/recommend/appsPlayTodayListV3", HttpMethod.POST),
    API_RECOMMEND_NEW(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/recommend/newArrivalList", HttpMethod.POST),
    API_RECOMMEND_EVENT(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/recommend/eventListV3", HttpMethod.POST),
    API_RECOMMEND_REVIEW(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/recommend/specialistReviewListV3", HttpMethod.POST),
    API_RECOMMEND_APPSTAR(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/recommend/appStartReviewListV3", HttpMethod.POST),
    API_RECOMMEND_SPECIAL(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/recommend/specialEvent", HttpMethod.POST),

    API_INSTALL_APPLIST(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/apps/appList", HttpMethod.POST),
    API_APP_SYNC(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/apps/appSync", HttpMethod.POST),
 
    /**
     * API_USER_INFO and API_USER_INFO_NO_AUTHCHECK have identical URL parts and method. Code that
     * treats them differently must compare the constants themselves, not the URLs they build.
     */
    API_USER_INFO(Protocol.HTTPS, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/user/info", HttpMethod.POST),
    API_USER_INFO_NO_AUTHCHECK(Protocol.HTTPS, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/user/info", HttpMethod.POST),
    API_MEMBERSHIP_JOIN(Protocol.HTTPS, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/user/join", HttpMethod.POST), // 회원가입
    API_MEMBERSHIP_REQ_SMS(Protocol.HTTPS, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/user/sms", HttpMethod.POST), // SMS인증문자 요청
    API_MEMBER_REALNAME(Protocol.HTTPS, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/user/realnm", HttpMethod.POST), // 실명인증
    API_CONFIRM_PASSWORD(Protocol.HTTPS, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/user/idPasswdCheck", HttpMethod.POST), // 비밀번호 확인
    API_APPSPLAY_UPDATE_CHK(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/apps/versionChk", HttpMethod.POST), // 앱스프레이 업데이트 확인
    
    /**
     * The path is empty, so the built URL ends at the domain segment, followed by the UID/PCID
     * query.
     */
    API_VIRTUAL_LOGIN(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "", HttpMethod.POST), // Virtual Login
    API_REG_PUSH(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/user/regPushDevice", HttpMethod.POST), // 푸시 등록
    
    API_INIT_SETTING(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/option/initSetting", HttpMethod.POST),    
    API_REQUEST_IMAGE(Protocol.HTTP, "", "", "", HttpMethod.GET),
    API_REQUEST_IMAGE_NO_CACHE(Protocol.HTTP, "", "", "", HttpMethod.GET),
    /**
     * The domain segment is empty, so the path follows streamingHost directly. Because the method
     * is POST, addAuthParams still appends UID and PCID to this URL.
     */
    BUGS_REQUEST_STREAMINGURL(Protocol.HTTP, ServerConfig.streamingHost, "", "/api/1/streaming/otu/almero", HttpMethod.POST),
    
    API_CLIENT_DOWNLOAD_REQUEST(Protocol.HTTP, ServerConfig.downloadHost, ServerConfig.contextPath, "/appsplay/down/updateapk", HttpMethod.GET),    
    /**
     * These three download constants build the same URL with the same method, so they differ only
     * by which constant a caller picks.
     */
    API_DOWNLOAD_REQUEST(Protocol.HTTP, ServerConfig.downloadHost, ServerConfig.contextPath, "/appsplay/down/file", HttpMethod.POST), 
    API_DOWNLOAD_1_GET_HEADER(Protocol.HTTP, ServerConfig.downloadHost, ServerConfig.contextPath, "/appsplay/down/file", HttpMethod.POST), 
    /**
     * Like the image requests, these two have no host, domain or path of their own and rely on
     * addPartNamed for the host.
     */
    API_DOWNLOAD_2_GET_URL(Protocol.HTTP, "", "", "", HttpMethod.POST), 
    API_DOWNLOAD_3_IN_DOWNLOAD(Protocol.HTTP, ServerConfig.downloadHost, ServerConfig.contextPath, "/appsplay/down/file", HttpMethod.POST), 
    API_DOWNLOAD_4_OUT_DOWNLOAD(Protocol.HTTP, "", "", "", HttpMethod.GET),
   
    API_DOWNLOAD_5_HISTORY(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/bugs/downProc", HttpMethod.POST),

    // IABL 관련 API
    IABL_PURCHASE_INFO(Protocol.HTTPS, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/inapp/itemPayInfo", HttpMethod.POST),
    IABL_SELLING_LIST(Protocol.HTTPS, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/inapp/itemList", HttpMethod.POST),
    IABL_TRANSACTION_LIST( Protocol.HTTPS, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/inapp/itemPayList", HttpMethod.POST),
    IABL_COMMIT_USE( Protocol.HTTPS, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/inapp/itemNoti", HttpMethod.POST),
    //////////////////////////////
    // Facebook url
    
    FACEBOOK_FEED_GET(Protocol.HTTPS, ServerConfig.socialHost, "", "", HttpMethod.GET), // GET
    FACEBOOK_COMMENTS_GET(Protocol.HTTPS, ServerConfig.socialHost, "", "/comments", HttpMethod.GET), // GET
    FACEBOOK_COMMENTS_POST(Protocol.HTTPS, ServerConfig.socialHost, "", "/comments", HttpMethod.POST), // POST
    /**
     * Here the path already holds a query string. In the POST branch of addAuthParams,
     * indexOf("?") then finds it and the UID is joined with "&", giving
     * "...?method=delete&UID=...".
     */
    FACEBOOK_COMMENTS_DELETE(Protocol.HTTPS, ServerConfig.socialHost, "", "?method=delete", HttpMethod.POST), // POST
    FACEBOOK_LIKES_POST(Protocol.HTTPS, ServerConfig.socialHost, "", "/likes", HttpMethod.POST), // POST
    /**
     * This path also has its own "?", so the POST branch appends "&UID=" rather than a second "?".
     */
    FACEBOOK_LIKES_DELETE(Protocol.HTTPS, ServerConfig.socialHost, "", "/likes?method=delete", HttpMethod.POST), // POST
    FACEBOOK_ACCOUNT_PICTURE_GET(Protocol.HTTPS, ServerConfig.socialHost, "", "/picture", HttpMethod.GET), // GET
    FACEBOOK_ACCOUNT_GET(Protocol.HTTPS, ServerConfig.socialHost, "", "", HttpMethod.GET), // GET
    /**
     * For this GET entry, any request params are written after a "?" that addAuthParams adds. It
     * does not check whether the URL already has one.
     */
    FACEBOOK_FQL(Protocol.HTTPS, ServerConfig.socialHost, "", "/fql", HttpMethod.GET), // GET
    
	/** 약관(Provision) 연동 API */
	API_GET_PROVISION(Protocol.HTTP, ServerConfig.activeCloudDomain, ServerConfig.activeCloudHost, "/sync/api/setup/getProvision", HttpMethod.POST),
	/** 약관(Provision) 연동 API */
	API_GET_APPROVAL_REQUIRED_PROVISIONS(Protocol.HTTP, ServerConfig.activeCloudDomain, ServerConfig.activeCloudHost, "/sync/api/member/getApprovalRequiredProvisions", HttpMethod.POST),
	/** 약관(Provision) 연동 API */
	API_UPDATE_MEMBER_PROVISION_APPROVAL(Protocol.HTTP, ServerConfig.activeCloudDomain, ServerConfig.activeCloudHost, "/sync/api/member/updateMemberProvisionApproval", HttpMethod.POST),
	/** 약관(Provision) 연동 API */
	API_GET_MAX_VERSION_PROVISIONS(Protocol.HTTP, ServerConfig.activeCloudDomain, ServerConfig.activeCloudHost, "/sync/api/setup/getMaxVersionProvisions", HttpMethod.POST),
	
	/** 약관(Provision) 연동 API */
	API_GET_PROVISION_NEW(Protocol.HTTPS, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/member/getProvision", HttpMethod.POST),
	/** 약관(Provision) 연동 API */
	API_GET_APPROVAL_REQUIRED_PROVISIONS_NEW(Protocol.HTTPS, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/member/getApprovalRequiredProvisions", HttpMethod.POST),
	/** 약관(Provision) 연동 API */
	API_UPDATE_MEMBER_PROVISION_APPROVAL_NEW(Protocol.HTTPS, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/member/updateMemberProvisionApproval", HttpMethod.POST),
	/** 약관(Provision) 연동 API */
	API_GET_MAX_VERSION_PROVISIONS_NEW(Protocol.HTTPS, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/member/getMaxProvisions", HttpMethod.POST),	
	/** 비회원 구매데이터를 회원 데이터로 MERGE 하기위한 API입니다. */
	API_MERGE_NORMAL_MEMBER_DATA(Protocol.HTTPS, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/user/updateNotBuyerApp", HttpMethod.POST),
	/** 회원의 비회원 구매데이터 건수를 받아오기 위한 API입니다. */
	API_NORMAL_MEMBER_ORDER_COUNT(Protocol.HTTPS, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/user/getNotBuyerAppCnt", HttpMethod.POST),

	/** 채널 앱의 CID 목록을 가져오기 위한 요청 **/
	API_GET_CHANNEL_APP_CID(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/category/getCateCidList", HttpMethod.POST),
	/**
	 * These two entries share host, path and method with the VegaApp auto-download pair below, so
	 * all four build the same URL.
	 */
	API_DOWNLOAD_CHANNEL_APP(Protocol.HTTP, ServerConfig.downloadHost, ServerConfig.contextPath, "/appsplay/down/fileAutoDown", HttpMethod.POST), 
	API_DOWNLOAD_CHANNEL_APP_IN_DOWNLOAD(Protocol.HTTP, ServerConfig.downloadHost, ServerConfig.contextPath, "/appsplay/down/fileAutoDown", HttpMethod.POST),	

	/** apk 등록요청 **/
	API_UPLOAD_REQUEST(Protocol.HTTP, ServerConfig.downloadHost, ServerConfig.contextPath, "/appsplay/upload/uploadFile", HttpMethod.POST), 
	/**
	 * Upload requests go to downloadHost, while this listing call goes to mainHost, so the two can
	 * reach different servers.
	 */
	API_UPLOAD_LIST(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/category/uploadList", HttpMethod.POST), 

	/** DesignHome > UI 수정요청 **/
	API_DESIGN_HOME_UPDATE_REQUEST(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/contents/updateContents", HttpMethod.POST),

	/** DesignHome > 진열 중지요청 **/
	API_DESIGN_HOME_DELETE_STOP_DISPLAY_ITEM(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath,	"/appsplay/contents/deleteContents", HttpMethod.POST),

	/** DesignHome > 앱심사 진행현황 체크 **/
	API_DESIGN_HOME_CHECK_INSPECTION_STATUS(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath,	"/appsplay/upload/getTestON", HttpMethod.POST),

	/** DesignHome > 반려사항 전송 **/
	API_DESIGN_HOME_SEND_REPORT(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath,	"/appsplay/contents/insertNotify", HttpMethod.POST),

	/** DesignHome > 반려사유 코멘트 **/
	API_GET_REJECT_COMMENT(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/contents/getNotifyList", HttpMethod.POST),
	
	/** 비회원 구매앱 정보를 받아오기 위한 API입니다. */
	API_MEMBER_GET_NOT_BUYER_MNO(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/user/getNotBuyerMno", HttpMethod.POST),
	/** 비회원 구매앱 총량을 받아오기 위한 API입니다. */
	API_MEMBER_GET_NOT_BUYER_COUNT(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/user/getNotBuyerCnt", HttpMethod.POST),
	/** 사용자의 비회원 구매앱의 변화 여부를 서버에서 확인하기 위한 API입니다. */
	API_MEMBER_NOT_BUYER_CHECK(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/member/NotBuyerCheck", HttpMethod.POST),
	
	/** VegaApp 업데이트 주기 받아오는 API */
	API_VEGAAPP_GET_UPDATE_PERIOD(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/contents/getVAUpdateTerm", HttpMethod.POST),
	/** VegaApp 업데이트 리스트 받아오는 API */
	API_VEGAAPP_GET_UPDATE_LIST(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/contents/getContentsUpdateList", HttpMethod.POST),
	/** VegaApp Preload 리스트 받아오는 API */
	API_VEGAAPP_GET_PRELOAD_LIST(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/contents/getPreloadContentsList", HttpMethod.POST),	
	/** VegaApp Preload List의 자동 다운로드 */
	API_VEGAAPP_AUTO_DOWNLOAD(Protocol.HTTP, ServerConfig.downloadHost, ServerConfig.contextPath, "/appsplay/down/fileAutoDown", HttpMethod.POST), 
	/** VegaApp Preload List의 자동 인 다운로드 */
	API_VEGAAPP_AUTO_DOWNLOAD_IN_DOWNLOAD(Protocol.HTTP, ServerConfig.downloadHost, ServerConfig.contextPath, "/appsplay/down/fileAutoDown", HttpMethod.POST),
	
	/** VegaApp 카운셀링 체크 */
	API_VEGAAPP_COUNSELING(Protocol.HTTP, ServerConfig.mainHost, ServerConfig.contextPath, "/appsplay/contents/setAdvice", HttpMethod.POST),
	
        
	///////////////// test html
	TEST_HTML(Protocol.HTTP, "192.168.10.105", "", "/test1.htm", HttpMethod.GET), 
    /**
     * The list of constants must end with this semicolon before fields and methods can be declared
     * inside the enum.
     */
    ;

	/*---------------------------------------------------------------------------------------------------------------*/


	private Protocol protocol;
	/**
	 * The host used by addPart, and the value getBoundary returns. addPartNamed ignores it in
	 * favour of its host argument.
	 */
	private String host;
	/**
	 * This is inserted between host and path as-is. In most entries it holds
	 * ServerConfig.contextPath, and in the provision group it holds ServerConfig.activeCloudHost.
	 */
	private String domain;
	private String path;
	private HttpMethod httpMethod;



	// enum 생성자는 private 접근을 가진다. 따라서 선언시 접근제한자는 생략되어야 한다.
	ApiEndpoint(Protocol protocol, String host, String domain, String path, HttpMethod method)
	{
		// The fields are only assigned here and have no setters, so each constant's URL parts stay
		// fixed for the life of the process.
		this.protocol=protocol;
		this.host=host;
		this.domain = domain;
		this.path=path;
		this.httpMethod=method;
	}


	@Override
	public final HttpMethod getMethod()
	{
	    // This is part of the MultipartRequest contract. It also chooses the branch addAuthParams
	    // takes: GET folds request params into the URL, POST only appends the UID/PCID pair.
	    return httpMethod;
	}


	/**
	 * protocol 의 Getter
	 *
	 * @return protocol Http 또는 Https
	 */
	public final Protocol getProtocol()
	{
		return this.protocol;
	}


	@Override
	public final String getBoundary()
	{
		// getBoundary returns the stored host field, not a derived value.
		return host;
	}


	/**
	 * 도메인의 Getter
	 *
	 * @return 도메인
	 */
	public final String getDomain()
	{
		return domain;
	}


	/**
	 * path의 Getter
	 *
	 * @return path
	 */
	public final String getPath()
	{
		return path;
	}
	
	// URL에 UID, PCID 파라미터를 붙인다. 재접속 설정 전에는 PCID를 비워서 보낸다.
	private void addAuthParams(TransferRecord request) {
		// The user id is concatenated without URL encoding, unlike request param values in the GET
		// branch.
		String userid = MemberPrefs.getInstance().getUserId();
		// The device id is hashed with AppsPlayUtil.md5 before being sent. The hash is computed on
		// every call, even on the paths that send PCID empty.
		String devId = AppsPlayUtil.md5(AppsPlayUtil.getDeviceId());
		String pcid = "";

		// The flag is read once, before the switch. The call that enables the setting below still
		// sends an empty PCID, and only calls that start after it see true.
		boolean reconnect = AppSettings.getInstance().isWiseLogReconnect();
			
		// Methods other than GET and POST reach the default case, so their URL keeps no UID or
		// PCID.
		switch(httpMethod) {
		case GET:
			// Request params are appended in the iteration order of request.info.params's key set,
			// and each value is cast to String. The params are copied into the URL; this method
			// does not touch the map itself.
			Iterator<String> i = request.info.params.keySet().iterator();
			StringBuffer sb = new StringBuffer(request.info.url);
			String param = null;
			// When params exist, "?" goes in front of them and the UID pair starts with "&".
			// Example: params {a=1, b=2} with reconnect true give url +
			// "?a=1&b=2&UID=u&PCID=<hash>".
			if (i.hasNext()) {
				sb.append('?');
				// On the first call, PCID is sent empty and the setting is enabled here, so later
				// calls take the else branch.
				if(!reconnect) {
					param = "&UID="+userid+"&PCID=";
					//최초 1회만 wise-log 쓰게...
					AppSettings.getInstance().enableWiseLogReconnect();
				} else {
					param = "&UID="+userid+"&PCID="+devId;
				}
			} else {
				// With no params, the UID pair brings its own "?". Example: an empty map and
				// reconnect false give url + "?UID=u&PCID=".
				if(!reconnect) {
					param = "?UID="+userid+"&PCID=";
					//최초 1회만 wise-log 쓰게...
					AppSettings.getInstance().enableWiseLogReconnect();
				} else {
					param = "?UID="+userid+"&PCID="+devId;
				}
			}
				
					
			// The "&" is written only between pairs, because the UID pair in param already starts
			// with "&" when params exist.
			while (i.hasNext()) {
				String key = i.next();
				String value = (String) request.info.params.get(key);
				sb.append(key);
				sb.append('=');
				// Only values are encoded, using the single-argument URLEncoder.encode. Keys are
				// appended as they are.
				sb.append(URLEncoder.encode(value));
				if (i.hasNext())
					sb.append('&');
			}
			
			// param is appended after all params, so UID and PCID always come last in a GET URL.
			request.info.url = sb.toString()+""+param;
			
			break;
		case POST:	
			// POST params are not written into the URL here. Only the UID/PCID pair is added, and
			// the other params stay in request.info.params.
			StringBuffer sb2 = new StringBuffer(request.info.url);
			if(!reconnect) {
				//최초 1회 시도시에는 기기 ID가 넘어가지 않도록..
				AppSettings.getInstance().enableWiseLogReconnect();
			
				// The separator depends on whether the URL already has a "?", so paths that carry
				// their own query get "&" instead.
				request.info.url = sb2.toString()+(sb2.indexOf("?") < 0 ? "?" : "&")+"UID="+userid+"&PCID=";
			} else {
				request.info.url = sb2.toString()+(sb2.indexOf("?") < 0 ? "?" : "&")+"UID="+userid+"&PCID="+devId;
			}

			break;
		// Any other method leaves the URL exactly as addPart or addPartNamed set it, and does not
		// change the reconnect setting.
		default:
			break;
		}
	}


	@Override
	public final void addPart(TransferRecord request)
	{
		// This overwrites any URL already in the request, so it must run before addAuthParams,
		// which reads and extends request.info.url.
		request.info.url = protocol.toString().toLowerCase()+"://"+this.host+this.domain+this.path;

		// When AppConfig.forceHttp is set, String.replace swaps every occurrence of "https" in the
		// URL for "http", which turns the scheme into http. This runs before the query is
		// appended, so UID and PCID values are never affected.
		if(AppConfig.forceHttp) {
			if(request.info.url.contains("https")) {
				request.info.url = request.info.url.replace("https", "http");
			}
		}
		// Adding the auth params here means every call to addPart also advances the shared
		// reconnect setting when it was still off.
		addAuthParams(request);
	}


	@Override
	public final void addPartNamed(TransferRecord request, String host)
	{
		// Same as addPart, but the caller's host replaces the stored one while this constant's
		// domain and path are kept. This is what makes the empty-host constants usable.
		request.info.url = protocol.toString().toLowerCase()+"://"+host+this.domain+this.path;
		
		if(AppConfig.forceHttp) {
			if(request.info.url.contains("https")) {
				request.info.url = request.info.url.replace("https", "http");
			}
		}
		// The URL gets the same UID/PCID handling as in addPart, including the one-time empty
		// PCID.
		addAuthParams(request);
	}
}
