/*
 * Static helpers shared across the app: device and telephony lookups through lazily cached system
 * services, network and login checks, date, age and rating formatting, parsing of server JSON into
 * ContentItem2 objects and merging them with stored items by modification date, and routing of
 * links and category ids to screens through ActivityStackManager. The two cached managers are
 * filled on first use from the application context and reused afterwards. The category helpers all
 * read the shared AppConfig.CategoryList, which may be null, so they bound their loops with
 * getCategoryCount. JSON fields are read through getJsonString, so absent keys surface as the text
 * "NULL" rather than null.
 */
package com.almero.app.appsplay.util;

import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.almero.app.appsplay.AppConfig;
import com.almero.app.appsplay.AppsPlayApplication;
import com.almero.app.appsplay.PhoneModel;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ServerConfig;
import com.almero.app.appsplay.network.AtlasApplication;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.network.net.UploadQueueDatabase;
import com.almero.app.appsplay.ui.activity.CategoryResultActivity;
import com.almero.app.appsplay.ui.activity.CategorySubActivity;
import com.almero.app.appsplay.ui.activity.CategorySubChannelActivity;
import com.almero.app.appsplay.ui.activity.CategoryVegaAppResultActivity;
import com.almero.app.appsplay.ui.activity.DesignhomeUploadActivity;
import com.almero.app.appsplay.ui.activity.EventWebActivity;
import com.almero.app.appsplay.ui.activity.RedirectActivity;
import com.almero.app.appsplay.ui.content.CategoryItem;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.ui.manager.SkyAccountManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppsPlayUtil
{
	/**
	 * Filled on first call by getTelephonyManager and reused. It is volatile so a value stored by
	 * one thread is seen by others, but it is filled without a lock.
	 */
	private static volatile TelephonyManager sTelephonyManager;
	/**
	 * Filled lazily inside getDeviceId and reused on later calls.
	 */
	private static volatile WifiManager sWifiManager;

	/**
	 * Holds 19 characters, one per lead-consonant index 0 to 18 computed in getInitialChar.
	 */
	private static final char[] hanguls_Ai = {
		0x3131,0x3132,0x3134,0x3137,0x3138,0x3139,0x3141,0x3142,0x3143,0x3145,0x3146,
		0x3147,0x3148,0x3149,0x314A,0x314B,0x314C,0x314D,0x314E
	};

	/**
	 * Hashes the string's bytes, taken in the platform default charset, and writes each digest
	 * byte as two uppercase hex digits, high nibble first, so the result is always 32 characters
	 * long. Returns null if the MD5 algorithm is unavailable. Example: byte 0xAF gives f = 10,
	 * written as 'A', and b = 15, written as 'F', appending "AF".
	 */
	public static String md5(String value) {
		MessageDigest md;
		String result = null;
		try {
			md = MessageDigest.getInstance("MD5");
			byte[] results = md.digest(value.getBytes());
			StringBuffer resultString = new StringBuffer();
			for(int i=0;i<results.length;i++){
				// The & 0xf mask makes the unsigned shift work on negative bytes: byte -81 widens
				// to 0xFFFFFFAF, shifts to 0x0FFFFFFA, and masks to 10.
				int f = (results[i]>>>4)&0xf;
				int b = results[i]&0xf;
				if(f<10){
					f = f + '0';
					resultString.append((char)f);
				}else{
					f = f-10 + 'A';
					resultString.append((char)f);
				}

				if(b<10){
					b = b + '0';
					resultString.append((char)b);
				}else{
					b = b-10 + 'A';
					resultString.append((char)b);
				}
			}
			result = resultString.toString();
		} catch (NoSuchAlgorithmException e) {
			e.toString();
			Logger.tm();
		}
		return result;
	}
	
	/**
	 * Maps a rating onto five star views in half-star bands. Stars below the band are full
	 * (res[2]). The star at the band is half (res[0]) when the band's upper bound ends in .5 and
	 * full otherwise, and the stars after it are empty (res[1]). Example: rat 2.3 falls in (2,
	 * 2.5] and gives full, full, half, empty, empty. Values above 4.5 reach the final else, as do
	 * negatives and NaN, which match no band, and all of them show five full stars. lnl must
	 * contain views rating01 to rating05, and res needs at least three entries.
	 */
	public static void setRatingImages(LinearLayout lnl, float rat, int[]res){
		ImageView iv01 = (ImageView)lnl.findViewById(R.id.rating01);
		ImageView iv02 = (ImageView)lnl.findViewById(R.id.rating02);
		ImageView iv03 = (ImageView)lnl.findViewById(R.id.rating03);
		ImageView iv04 = (ImageView)lnl.findViewById(R.id.rating04);
		ImageView iv05 = (ImageView)lnl.findViewById(R.id.rating05);
		// res[0]: half star, res[1]: empty star, res[2]: full star
		
		if(rat == 0){
			iv01.setBackgroundResource(res[1]);
			iv02.setBackgroundResource(res[1]);
			iv03.setBackgroundResource(res[1]);
			iv04.setBackgroundResource(res[1]);
			iv05.setBackgroundResource(res[1]);
		} else if(rat > 0 && rat <= 0.5){
			iv01.setBackgroundResource(res[0]);
			iv02.setBackgroundResource(res[1]);
			iv03.setBackgroundResource(res[1]);
			iv04.setBackgroundResource(res[1]);
			iv05.setBackgroundResource(res[1]);
		} else if(rat > 0.5 && rat <= 1){
			iv01.setBackgroundResource(res[2]);
			iv02.setBackgroundResource(res[1]);
			iv03.setBackgroundResource(res[1]);
			iv04.setBackgroundResource(res[1]);
			iv05.setBackgroundResource(res[1]);
		} else if(rat > 1 && rat <= 1.5){
			iv01.setBackgroundResource(res[2]);
			iv02.setBackgroundResource(res[0]);
			iv03.setBackgroundResource(res[1]);
			iv04.setBackgroundResource(res[1]);
			iv05.setBackgroundResource(res[1]);
		} else if(rat > 1.5 && rat <= 2){
			iv01.setBackgroundResource(res[2]);
			iv02.setBackgroundResource(res[2]);
			iv03.setBackgroundResource(res[1]);
			iv04.setBackgroundResource(res[1]);
			iv05.setBackgroundResource(res[1]);
		} else if(rat > 2 && rat <= 2.5){
			iv01.setBackgroundResource(res[2]);
			iv02.setBackgroundResource(res[2]);
			iv03.setBackgroundResource(res[0]);
			iv04.setBackgroundResource(res[1]);
			iv05.setBackgroundResource(res[1]);
		} else if(rat > 2.5 && rat <= 3){
			iv01.setBackgroundResource(res[2]);
			iv02.setBackgroundResource(res[2]);
			iv03.setBackgroundResource(res[2]);
			iv04.setBackgroundResource(res[1]);
			iv05.setBackgroundResource(res[1]);
		} else if(rat > 3 && rat <= 3.5){
			iv01.setBackgroundResource(res[2]);
			iv02.setBackgroundResource(res[2]);
			iv03.setBackgroundResource(res[2]);
			iv04.setBackgroundResource(res[0]);
			iv05.setBackgroundResource(res[1]);
		} else if(rat > 3.5 && rat <= 4){
			iv01.setBackgroundResource(res[2]);
			iv02.setBackgroundResource(res[2]);
			iv03.setBackgroundResource(res[2]);
			iv04.setBackgroundResource(res[2]);
			iv05.setBackgroundResource(res[1]);
		} else if(rat > 4 && rat <= 4.5){
			iv01.setBackgroundResource(res[2]);
			iv02.setBackgroundResource(res[2]);
			iv03.setBackgroundResource(res[2]);
			iv04.setBackgroundResource(res[2]);
			iv05.setBackgroundResource(res[0]);
		} else {
			iv01.setBackgroundResource(res[2]);
			iv02.setBackgroundResource(res[2]);
			iv03.setBackgroundResource(res[2]);
			iv04.setBackgroundResource(res[2]);
			iv05.setBackgroundResource(res[2]);
		}
	}
	
	/**
	 * Prefers the telephony device id and falls back to the Wi-Fi MAC address. Returns "" when
	 * neither is available, so callers never get null.
	 */
	public static String getDeviceId() {
		String deviceId = "";
		String macAddr = "";
		deviceId = getTelephonyManager().getDeviceId();
		if(sWifiManager == null){
			sWifiManager = (WifiManager) AppsPlayApplication.getContext().getSystemService(Context.WIFI_SERVICE);
		}
		
		// The MAC is read on every call, even when a device id is already present.
		macAddr = sWifiManager.getConnectionInfo().getMacAddress();
		
		if (deviceId != null && deviceId.length() > 0) {
    		deviceId = deviceId;
    	} else if (macAddr != null && macAddr.length() > 0) {
    		deviceId = macAddr;
    	} else {
    		deviceId = "";
    	}
		
		String msg = "getDeviceId() : " + deviceId;
		Logger.f();
		return deviceId;
	}
	
	/**
	 * Returns the line 1 number with a leading Korean country code replaced by "01".
	 */
	public static String getPhoneNumber() {
		String line1Number = getTelephonyManager().getLine1Number();
		if (line1Number != null) {
			// The longer "+8201" and "8201" prefixes are tested before "+821" and "821", so a
			// number that already carries the 0 does not get a second one. Example:
			// "+821012345678" matches "+821" and becomes "01012345678". "8201012345678" matches
			// "8201" and keeps substring(4), which also gives "01012345678".
			if (line1Number.startsWith("+8201")) {
				line1Number = line1Number.replace("+8201", "01");
			} else if (line1Number.startsWith("+821")) {
				line1Number = line1Number.replace("+821", "01");
			} else if (line1Number.startsWith("8201")) {
				line1Number = "01" + line1Number.substring(4);
			} else if (line1Number.startsWith("821")) {
				line1Number = "01" + line1Number.substring(3);
			}
		}
		return line1Number;
	}

	/**
	 * Splits the normalized number into prefix, middle and last parts and returns the one at index
	 * 0 to 2, or "" for any other index. Defaults are "010", "", "". A missing number or an
	 * unrecognized prefix therefore still yields "010" for index 0. A recognized prefix with a
	 * length other than 10 or 11 fills only part 0. Example: "0161234567", which is 10 digits,
	 * gives "016", "123", "4567".
	 */
	public static String getPhoneNumberPart(int index) {
		String phoneNumber = getPhoneNumber();
		String[] numberParts = new String[] { "010", "", "" };
		if (index >= 0 && index < numberParts.length) {
			if (phoneNumber != null && phoneNumber.length() > 0) {
				if (phoneNumber.startsWith("010") || phoneNumber.startsWith("011") || phoneNumber.startsWith("016")
                        || phoneNumber.startsWith("017") || phoneNumber.startsWith("018") || phoneNumber.startsWith("019")) {
					numberParts[0] = phoneNumber.substring(0, 3);
					if (phoneNumber.length() == 10) { // 010-123-1234
						numberParts[1] = phoneNumber.substring(3, 6);
						numberParts[2] = phoneNumber.substring(6, 10);
					} else if (phoneNumber.length() == 11) { // 010-1234-1234
						numberParts[1] = phoneNumber.substring(3, 7);
						numberParts[2] = phoneNumber.substring(7, 11);
					}
				}
			}
			return numberParts[index];
		}
		return "";
	}
	
	/**
     * Returns false only on a USIM model whose SIM card is absent.
     */
    public static boolean isSimNotReady() {
        // Non-USIM models short-circuit to true without querying the SIM state.
        if (!PhoneModel.isUsimModel() || getTelephonyManager().getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
            return true;
        }
        return false;
    }

    /**
     * Every telephony helper in this class goes through here, so the system service is looked up
     * from the application context once and then reused.
     */
    private static TelephonyManager getTelephonyManager() {
        if (sTelephonyManager == null) {
            sTelephonyManager = (TelephonyManager) AppsPlayApplication.getContext().getSystemService(
                    Context.TELEPHONY_SERVICE);
        }
        return sTelephonyManager;
    }

	/**
	 * getNetworkInfo can return null when the device has no mobile network type; that case reports
	 * false.
	 */
	public static boolean isMobileConnected() {
		ConnectivityManager connManager = (ConnectivityManager) AppsPlayApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo 		mobile 		= connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return mobile != null && mobile.isConnected();
	}

	/**
	 * Reports only the Wi-Fi network's connected state, independent of any mobile connection.
	 */
	public static boolean isWifiConnected() {
		ConnectivityManager connManager = (ConnectivityManager) AppsPlayApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo 		wifi 		= connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return wifi.isConnected();
	}

	/**
	 * Logged in means both an auth token from SkyAccountManager and the stored member login flag.
	 * A stored login without a token is treated as stale, and the member info is cleared as a side
	 * effect, so calling this can change MemberPrefs. A token without the stored flag returns
	 * false and clears nothing.
	 */
	public static boolean isLoggedIn() {
		boolean result = false;

		String authToken = SkyAccountManager.getInstance().getAuthToken();
		MemberPrefs prefs = MemberPrefs.getInstance();
		if (authToken != null) {
			if (prefs.isLoggedIn()) {
				result = true;
			}
		} else {
			if (prefs.isLoggedIn()) {
				prefs.clearMemberInfo();
			}
		}

		String msg = "Util.getLoginStatus result= " + result;
		Logger.tm();
		return result;
	}

	/**
	 * Compares the account name from SkyAccountManager with the user id in MemberPrefs. A null
	 * account name is turned into "" first, so the equals call cannot throw. As a result, a null
	 * stored user id gives false, and an empty stored id matches a missing account.
	 */
	public static boolean isVegaIdSameAsAppsPlayId() {
		boolean result = false;
		
		String sVegaID = "";
		String sAppsPlayID = "";
		
		sVegaID = SkyAccountManager.getInstance().getAccountName();
		sAppsPlayID = MemberPrefs.getInstance().getUserId();
		
		if(sVegaID == null)
			sVegaID = "";
	
		String msg = "equalsAppsPlayIDVegaID :: sVegaID=" + sVegaID + ";sAppsPlayID=" + sAppsPlayID;
		Logger.tm();
		
		if(sVegaID.equals(sAppsPlayID)){
			result = true;
		}
		
		return result;
	}
	
    /**
     * Accepts two shapes. An 8-character string without dots is read as yyyyMMdd and shown in the
     * device's locale date format; if it holds non-digits, the input is returned. A dotted string
     * with at least three parts is read as a two-digit year, an English month abbreviation and a
     * day, shifted into the 2000s and shown as yyyy-MM-dd; for example, a year part "12" becomes
     * 2012. Fewer than three parts, or an undotted string of another length, comes back unchanged.
     * An empty string gives "".
     */
    public static String formatDate(Context context, String dateToFormat){
	    String retDate = "";
	    
	    try{
			// A dotted 8-character input skips this branch and goes to the split branch.
			if (!dateToFormat.contains(".") && dateToFormat.length() == 8) {
				int yy = 0, mm = 0, dd = 0;
				try {
					yy = Integer.parseInt(dateToFormat.substring(0, 4));
					mm = Integer.parseInt(dateToFormat.substring(4, 6));
					dd = Integer.parseInt(dateToFormat.substring(6));
					
					java.text.DateFormat dateFormat = DateFormat.getDateFormat(context);
					// The older Date constructor counts years from 1900 and months from 0, hence
					// both adjustments.
					Date dateVal = new Date(yy - 1900, mm - 1, dd);
					retDate = dateFormat.format(dateVal);
				} catch (Exception e) {
					String msg = "dateToFormat Exception : " + e;
					Logger.tw();
					// fall back to the unformatted input
					retDate = dateToFormat;
				}
			} else {
				if(dateToFormat.length() > 0){
					String[] dates = dateToFormat.split("\\.");
	
					if(dates.length >= 3){
						SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
						String tmpStr = "";
						Date returnDate = null;
						
						int year;
						try {
							year = Integer.parseInt(dates[0]);
						} catch (Exception e) {
							e.toString();
							// A non-numeric year part becomes 0, which the next line turns into
							// 2000.
							year = 0;
							Logger.tm();
						}
						year += 2000;
						tmpStr = year + "." + dates[1] + "." + dates[2];
						
						try {
							// MMM with Locale.ENGLISH means the month part must be an English
							// abbreviation such as "Mar", whatever the device language.
							returnDate = new SimpleDateFormat("yyyy.MMM.dd", Locale.ENGLISH).parse(tmpStr);
						} catch (ParseException e) {
							e.printStackTrace();
							String msg = "dateToFormat ParseException : " + e;
							Logger.tw();
						} catch (Exception e) {
							String msg = "dateToFormat Exception : " + e;
							Logger.tw();
						}
						
						// When parsing failed, returnDate is still null and formatting it throws.
						// The outer catch then leaves the result as "".
						retDate = sdf2.format(returnDate);
					} else {
						retDate = dateToFormat;
					}
				}
			}
		}catch(Exception e){
			String msg = "dateToFormat Exception : " + e;
			Logger.tw();
	    }
		
	    return retDate;
	}
	
	/**
	 * Picks an age-grade label from sPermAge, choosing the string family by the age code. Codes 1,
	 * 2, 3, 7 and 8 use grade04 to grade06, and codes 0, 6, 9 and 10 use grade01 to grade03.
	 * Within a family, 0 picks one fixed string, 18 or more picks another, and any other value is
	 * formatted into the template. Example: code 6 with "12" formats grade01 with "12". A null
	 * sPermAge returns "", and non-numeric text throws NumberFormatException from Integer.valueOf.
	 */
	public static String getAgeGradeText(String sPermAge, int age) {
        String sTmp = "";
        if (sPermAge != null) {
        	int iPermAge = Integer.valueOf(sPermAge);
        	switch (age) {
        	case 1:
	    	case 2:
	    	case 3:
	    	case 7:
	    	case 8:
	    		if(iPermAge == 0) {
	    			sTmp = AppsPlayApplication.getContext().getString(R.string.common_age_grade05);
	    		} else if(iPermAge >= 18) {
	    			sTmp = AppsPlayApplication.getContext().getString(R.string.common_age_grade06);
	    		} else {
	    			sTmp = String.format(AppsPlayApplication.getContext().getString(R.string.common_age_grade04), sPermAge);
	    		}
	    		break;
	    	case 0:
	    	case 6:
	    	case 9:
	    	case 10:
	    		if(iPermAge == 0) {
	    			sTmp = AppsPlayApplication.getContext().getString(R.string.common_age_grade02);
	    		} else if(iPermAge >= 18) {
	    			sTmp = AppsPlayApplication.getContext().getString(R.string.common_age_grade03);
	    		} else {
	    			sTmp = String.format(AppsPlayApplication.getContext().getString(R.string.common_age_grade01), sPermAge);
	    		}
	    		break;
	    	default:
	    		// For any other code, only a '1' anywhere in the text matters: "15" formats
	    		// grade01, while "7" or "0" shows grade02.
	    		if(sPermAge.contains("1")) {
	    			sTmp = String.format(AppsPlayApplication.getContext().getString(R.string.common_age_grade01), sPermAge);
	    		} else {
	    			sTmp = AppsPlayApplication.getContext().getString(R.string.common_age_grade02);
	    		}
	    		break;
                }
            }
            return sTmp;
        }

	/**
	 * Builds a placeholder entry of kind LINK, marked not installed and named from a fixed string
	 * resource. The given URL is stored as its thumbnail, and hotCategoryKey becomes its category
	 * id.
	 */
	public static ContentItem2 createLinkItem(String hotCategoryKey, String URL){
		ContentItem2 oneItem = new ContentItem2();
		oneItem.setContentId("");
		oneItem.setContentName(AppsPlayApplication.getContext().getString(R.string.mango_order_list_title));
		oneItem.setContentType("N");
		oneItem.setCategoryId(hotCategoryKey);
		oneItem.setCategoryName("");
		oneItem.setThumbnailUrl(URL);
		oneItem.setInstallFlag("N");
		oneItem.setKindType("LINK");
		
		return oneItem;
	}
	
	/**
	 * Turns a queued upload record into a FILE item for display. Title, category, description and
	 * cell size come from the record's params map, items[0] and items[1] hold the thumbnail and
	 * file URLs, and info.result must be a ContentItem to supply the modify date. State is fixed
	 * at 6, and the total status is taken from the upload queue.
	 */
	public static ContentItem2 createFileItem(TransferRecord wrappedContent) {
		ContentItem2 oneItem = new ContentItem2();

		ContentItem content = (ContentItem) wrappedContent.info.result;

		oneItem.setContentId(wrappedContent.info.tag);
		oneItem.setContentName((String) wrappedContent.info.params.get("title"));
		oneItem.setContentType("N");
		oneItem.setCategoryId((String) wrappedContent.info.params.get("nid_1"));
		oneItem.setThumbnailUrl((String) wrappedContent.info.items.get(0)); // thumbnailUrl
		oneItem.setExternalDownUrl((String) wrappedContent.info.items.get(1));  // fileUrl
		oneItem.setKindType("FILE");
		oneItem.setDescription((String) wrappedContent.info.params.get("description"));
		oneItem.setCellWidth((String) wrappedContent.info.params.get("cell_width"));
		oneItem.setCellHeight((String) wrappedContent.info.params.get("cell_height"));
		oneItem.setModifyDate(content.getModifyDate());
		oneItem.setState(6);
		
		// upload state of the queued file
		int uploadFileStatus = 0;
		String contentId = wrappedContent.info.tag;
        UploadQueueDatabase uploadDB = new UploadQueueDatabase(AtlasApplication.getContext());
        // Maps the queue status for this content id to a display code: start or progress gives
        // 101, error gives 100, waiting gives 102, and anything else gives 0. A new
        // UploadQueueDatabase is created on each call.
        switch (uploadDB.getStatus(contentId)) {
            case UPLOAD_START:
            case UPLOAD_PROGRESS:
            	uploadFileStatus = 101;
                break;
            case UPLOAD_ERROR:
                uploadFileStatus = 100;
                break;
            case UPLOAD_WAIT:
                uploadFileStatus = 102;
		        break;
            default:
                uploadFileStatus = 0;
                break;
	     }
		oneItem.setTotalStatus(uploadFileStatus);
		
		// The category path is derived from the same nid_1 parameter that set the category id
		// above.
		oneItem.setCategoryFullName(getDesignHomeCategoryName((String) wrappedContent.info.params.get("nid_1")));
		
		return oneItem;
    }
    
    /**getDesignHomeCategoryName
    - Returns the design home category path for the given category id
    @param cid
    @return 
    **/
    public static String getDesignHomeCategoryName(String cid){
       
       // The result is always the design-home label, then '>', then a subcategory label. A null or
       // unlisted id gets the etc label. Example: "74030000" gives the design-home text followed
       // by ">" and the life label.
       String retStr = null;
       
       retStr = AppsPlayApplication.getContext().getString(R.string.ranking_design_home);
       retStr = retStr + ">";
       
       if(cid == null){
        retStr += AppsPlayApplication.getContext().getString(R.string.design_home_cate_etc);
       }else if(cid.equals("74010000")){
        retStr += AppsPlayApplication.getContext().getString(R.string.design_home_cate_portrait);
       }else if(cid.equals("74020000")){
        retStr += AppsPlayApplication.getContext().getString(R.string.design_home_cate_nature);
       }else if(cid.equals("74030000")){
        retStr += AppsPlayApplication.getContext().getString(R.string.design_home_cate_life);
       }else if(cid.equals("74040000")){
        retStr += AppsPlayApplication.getContext().getString(R.string.design_home_cate_sports);
       }else if(cid.equals("74050000")){
        retStr += AppsPlayApplication.getContext().getString(R.string.design_home_cate_music);
       }else if(cid.equals("74060000")){
        retStr += AppsPlayApplication.getContext().getString(R.string.design_home_cate_game);
       }else if(cid.equals("74070000")){
        retStr += AppsPlayApplication.getContext().getString(R.string.design_home_cate_animal);
       }else if(cid.equals("74080000")){
        retStr += AppsPlayApplication.getContext().getString(R.string.design_home_cate_arts);
       }else{
        retStr += AppsPlayApplication.getContext().getString(R.string.design_home_cate_etc);
       }
       
       return retStr;
    }

	/**
	 * Parses every array element through parseItem, keeping array order. The list is raw-typed but
	 * holds only ContentItem2 objects. An element that is not an object makes getJSONObject throw
	 * JSONException to the caller.
	 */
	public static ArrayList parseItemList(JSONArray items) throws JSONException{
		ArrayList itemList = new ArrayList();
		
		for(int i=0; i<items.length(); i++){
			ContentItem2 curItem = new ContentItem2();
			curItem = parseItem(items.getJSONObject(i));
			itemList.add(curItem);
		}
		return itemList;
	}
	
	/**
	 * Keeps only elements whose preload_yn is exactly "Y". An element without that key makes
	 * getString throw JSONException instead of being skipped.
	 */
	public static ArrayList parsePreloadList(JSONArray items) throws JSONException{
		
		ArrayList itemList = new ArrayList();
		
		for(int i=0; i<items.length(); i++){
			ContentItem2 curItem = new ContentItem2();
			JSONObject obj = items.getJSONObject(i);
			if(obj.getString("preload_yn").equals("Y")){
				curItem = parseItem(obj);
				itemList.add(curItem);
			}
		}
		return itemList;
	}
	
	/**
	 * Merges stored items and server items into one list ordered newest first, assuming both
	 * inputs are already sorted that way. Dates are compared as numbers after dashes are stripped.
	 * For each server item, every stored item not older than it is emitted first, so on equal
	 * dates the stored item comes first. Example: stored dates 30 and 10 with server date 20 give
	 * stored 30, server 20, stored 10. A server item without mod_date yields "NULL", which makes
	 * Long.parseLong throw NumberFormatException.
	 */
	public static ArrayList mergeByModDate(JSONArray jItems, ArrayList dbItems, boolean isMergeMyPhone) throws JSONException{
		
		ArrayList itemList = new ArrayList();
		// Holds each stored item's date with dashes removed, indexed in step with dbItems.
		ArrayList dbMillis = new ArrayList();

		for(int i=0; i<dbItems.size(); i++){
			dbMillis.add(removeDashes(((ContentItem2) dbItems.get(i)).getModifyDate()));
		}
		
		int j, k;
		
		ContentItem2 lowItem = null;
		
		// j walks the server items, and k, the stored-item cursor, carries over between
		// iterations. The bound dbItems.size() + jItems.length() is only an upper limit, because
		// the break below ends the loop once the server items run out.
		for(j=0,k=0; j<dbItems.size()+jItems.length(); j++){

			lowItem = new ContentItem2();
			JSONObject jItem = null;
			if(j < jItems.length()){
				jItem = jItems.getJSONObject(j);
			}
			
			long curJLong = 0; 
			if(jItem != null){
			  curJLong = Long.parseLong(removeDashes(getJsonString(jItem, "mod_date")));
			}
			
			// After the server items run out, curJLong is 0, so with isMergeMyPhone false this
			// loop flushes every remaining stored item. With isMergeMyPhone true, the j <
			// jItems.length() guard fails at that point, so stored items older than the last
			// server item are left out.
			for(;(k<dbItems.size()) && (Long.parseLong((String) dbMillis.get(k)) >= curJLong) && (!isMergeMyPhone || (j<jItems.length())); k++){
				lowItem = (ContentItem2) dbItems.get(k);
				itemList.add(lowItem);
			}
			
			if(jItem == null) break;
			
			ContentItem2 jContent = parseItem(jItem);
			itemList.add(jContent);
			
		}
		return itemList;
	}
	
	/**
	 * Copies each known key of a server item into a ContentItem2 through getJsonString. A missing
	 * key therefore becomes the literal text "NULL", not null or "", and callers see that text in
	 * the getters.
	 */
	public static ContentItem2 parseItem(JSONObject jItem){

		ContentItem2 content = new ContentItem2();
		
		// Parsing-JSONObject to ContentItem2
		content.setContentId(getJsonString(jItem, "cid"));
		content.setContentName(getJsonString(jItem, "cid_nm"));
		content.setContentType(getJsonString(jItem, "ctype"));
		
		content.setPlusFlag(getJsonString(jItem, "plus_yn"));
		content.setCouponYn(getJsonString(jItem, "coupon_yn"));   
		content.setSaleYn(getJsonString(jItem, "sale_yn"));
		content.setPackageTotalCount(getJsonString(jItem, "package_tot_count"));
		
		content.setCategoryId(getJsonString(jItem, "nid"));
		content.setCategoryName(getJsonString(jItem, "nid_nm"));
		content.setCategoryFullName(getJsonString(jItem, "nid_nm_full"));
		content.setSellerName(getJsonString(jItem, "seller_name"));
		content.setOriginalPrice(getJsonString(jItem, "price_ori"));
		content.setSalePrice(getJsonString(jItem, "price_sale"));
		content.setWishFlag(getJsonString(jItem, "me_wish_yn"));
		content.setGiftReceiverName(getJsonString(jItem, "gift_target_name"));
		content.setThumbnailUrl(getJsonString(jItem, "image_icon"));
		content.setRating(getJsonString(jItem, "rating"));
		content.setExternalDownUrl(getJsonString(jItem, "external_down_url"));
		content.setPackageName(getJsonString(jItem, "package_name"));
		content.setPackageGubunCode(getJsonString(jItem, "package_gubun_cd"));
		content.setVersionCode(getJsonString(jItem, "version_code"));
		content.setOwnerFlag(getJsonString(jItem, "owner_yn"));
		content.setGiftType(getJsonString(jItem, "gift_type"));
		
		// Keeps the first eight characters, so a timestamp such as "yyyyMMddHHmmss" is reduced to
		// yyyyMMdd. A missing date stays "NULL" because that text is only four characters long.
		String purchaseDate = getJsonString(jItem, "purchase_date");
		if(purchaseDate.length() > 8)
			purchaseDate = purchaseDate.substring(0, 8);
		
		content.setPurchaseDate(purchaseDate);
		content.setDownloadFlag(getJsonString(jItem, "down_yn"));
		content.setInstallFlag(getJsonString(jItem, "install_yn"));
		
		content.setSummary(getJsonString(jItem, "summary"));
		content.setDescription(getJsonString(jItem, "description"));
		content.setGroupItemId(getJsonString(jItem, "pno"));
		content.setSortNo(getJsonString(jItem, "sort_no"));
		content.setSellerNo(getJsonString(jItem, "seller_no"));
		content.setFacebookPostId(getJsonString(jItem, "fb_postid"));
		content.setKindType(getJsonString(jItem, "kind_type"));
		content.setPermissionGrade(getJsonString(jItem, "grade"));
		content.setSinger(getJsonString(jItem, "artist_nm"));
		content.setWishChangePriceFlag(getJsonString(jItem, "change_price_yn"));
		
		// VOD
		content.setVodFileSizeSmall(getJsonString(jItem, "vod_filesize_s"));
		content.setVodFileSizeLarge(getJsonString(jItem, "vod_filesize_l"));
		content.setVodResolutionSmall(getJsonString(jItem, "vod_resol_s"));
		content.setVodResolutionLarge(getJsonString(jItem, "vod_resol_l"));
		
		content.setTotalStatus(getJsonString(jItem, "total_status"));
		content.setModifyDate(getJsonString(jItem, "mod_date"));
		
		content.setNotifyCount(getJsonString(jItem, "notify_cnt"));
		content.setCellWidth(getJsonString(jItem, "cell_width"));
		content.setCellHeight(getJsonString(jItem, "cell_height"));
		content.setEstimateCount(getJsonString(jItem, "estimate_cnt"));
		content.setWishCount(getJsonString(jItem, "wish_cnt"));
		content.setDownloadCount(getJsonString(jItem, "down_cnt"));
		content.setPreloadYN(getJsonString(jItem, "preload_yn"));

		return content;
	}	
	
	
	/**
	 * Drops every '-' and keeps all other characters in order, which turns a dashed date into a
	 * digit string for Long.parseLong. Example: "12-34" becomes "1234".
	 */
	private static String removeDashes(String inputString){
		String retStr = "";
		for(int i=0; i<inputString.length(); i++){
			if(inputString.charAt(i) != '-'){
				retStr = retStr + inputString.charAt(i);
			}
		}
		return retStr;
	}
	
	/**
	 * Returns the value under key as text, or the marker "NULL" when the key is absent or the
	 * lookup fails for any reason. org.json's getString also converts non-string values such as
	 * numbers to their text form.
	 */
	private static String getJsonString(JSONObject json, String key){
		String retStr = "NULL";
		try{
			retStr = json.getString(key).toString();
		}catch(Exception e){
		}
		return retStr;
	}
	
	/**
	 * Returns an index character for grouping: the lead consonant for a Hangul syllable, the
	 * uppercase letter for a to z, the digit itself for a digit, and "#" for anything else or an
	 * empty string. Example: "apple" gives "A", "7up" gives "7", and "!x" gives "#". A null str
	 * throws NullPointerException.
	 */
	public static String getInitialChar(String str) {
		String initialChar = "#";
		
		if(str.length() > 0) {
			char firstChar = str.charAt(0);
			boolean isHangul = false;
			
			// 0xAC00 to 0xD7A3 is the Unicode Hangul syllables block.
			if(0xac00<=firstChar && firstChar<=0xd7a3) { //HANGUL
				isHangul = true;
			}
            if (isHangul) {
                // Unicode orders syllables so that each lead consonant spans 21 vowels times 28
                // finals, or 588 syllables. Dividing the offset by 588 therefore gives the lead
                // index 0 to 18: 0xAC00 gives 0, and 0xAC00 + 588 gives 1.
                int index = (firstChar - 0xac00) / (21 * 28);
                initialChar = "" + hanguls_Ai[index];
                // fold double consonants into their single form
                if (initialChar.equals("\u3132")){
                	initialChar = "\u3131"; 
                } else if (initialChar.equals("\u3138")) {
                	initialChar = "\u3137";
                } else if (initialChar.equals("\u3143")) {
                	initialChar = "\u3142";
                } else if (initialChar.equals("\u3146")) {
                	initialChar = "\u3145";
                } else if (initialChar.equals("\u3149")) {
                	initialChar = "\u3148";
                }
			} else {
				boolean isEnglish = false;
				if(str.length() > 0) {
					// Lowercasing first lets uppercase Latin letters pass the a to z test. Letters
					// outside basic Latin still fall through to the digit check or "#".
					char chkChar = str.toLowerCase().charAt(0);
					if('a'<=chkChar && chkChar<='z') { //ENGLISH
						isEnglish = true;
					}
				}

				if(isEnglish) {
					initialChar = str.substring(0,1).toUpperCase();
				} else if(Character.isDigit(firstChar)) {
					initialChar = Character.toString(firstChar);
				}
			}
		}
		return initialChar;
	}
	
	/**
	 * Reads versionName of this app's own package and returns "" if the package lookup fails.
	 */
	public static String getAppVersionName() {
		String result = "";
		
		try {
			PackageInfo packinfo = AppsPlayApplication.getContext().getPackageManager().getPackageInfo(AppsPlayApplication.getContext().getPackageName(), 0);
			result = packinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.getMessage();
			Logger.tw();
		}
		
		return result;
	}
	
	/**
	 * Reads versionCode of this app's own package and returns 0 if the package lookup fails.
	 */
	public static int getAppVersionCode() {
		int result = 0;
		
		try {
			PackageInfo packinfo = AppsPlayApplication.getContext().getPackageManager().getPackageInfo(AppsPlayApplication.getContext().getPackageName(), 0);
			result = packinfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.getMessage();
			Logger.tw();
		}
		
		return result;
	}
	
	/**
	 * Decides whether someone with birthDate, whose first two characters are a two-digit year, has
	 * reached age today. centuryCode 1 or 2 places the year in the 1900s, and 3 or 4 in the 2000s.
	 * Any other code leaves birthYear at 0, so the year gap equals the current year and the check
	 * passes for any realistic age. When the gap equals age exactly, the text after the year is
	 * compared with today's MMdd. A birthday on or before today counts: today "0310" against birth
	 * "0315" gives false. Parse failures return false.
	 */
	public static boolean isAgeAtLeast(String birthDate, int age,
			int centuryCode) {
		boolean isPossible = false;
		try {
			Date theDate = new Date(System.currentTimeMillis());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			String curDate = sdf.format(theDate);

			int birthYear = 0;
			int currYear = 0;

			switch (centuryCode) {
			case 1: // born in the 1900s
			case 2: // born in the 1900s
				birthYear = Integer.parseInt("19" + birthDate.substring(0, 2));

				break;
			case 3: // born in the 2000s
			case 4: // born in the 2000s
				birthYear = Integer.parseInt("20" + birthDate.substring(0, 2));
				break;
			}
			currYear = Integer.parseInt(curDate.substring(0, 4));

			if ((currYear - birthYear) > age) {
				isPossible = true;
			} else if ((currYear - birthYear) == age) {
				// 생년월일 월과 일까지 고려하여 age세 성년인지 확인
				if ((curDate.substring(4)).compareTo(birthDate.substring(2)) > 0
						|| curDate.substring(4).compareTo(
								birthDate.substring(2)) == 0) {

					isPossible = true;
				}
			}
		} catch (Exception e) {
			e.toString();
			Logger.tm();
		}
		return isPossible;
	}
	
	/**
	 * Compares whole years only. It returns true when the current year minus the first four
	 * characters of birthDate is at least age, ignoring month and day, so someone turning age
	 * later this year already passes. An unparsable birthDate returns false.
	 */
	public static boolean isBirthYearOlderThan(String birthDate, int age) {
		boolean isPossible = false;
		Date theDate = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String curDate = sdf.format(theDate);

		try {
			int currYear = 0;
			int birthYear = 0;

			currYear = Integer.parseInt(curDate.substring(0, 4));
			birthYear = Integer.parseInt(birthDate.substring(0, 4));

			if ((currYear - birthYear) >= age)
				isPossible = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isPossible;
	}

	/**
	 * Treats age as a whole-number string. The threshold is 18, raised to 19 for gifts. Empty
	 * text, "No Data" or non-numeric text gives false. Example: "18" passes for a purchase but not
	 * for a gift. A null age throws NullPointerException at the length check.
	 */
	public static boolean isAdult(String age, boolean isGift) {
		boolean retVal = false;

		int adultAge = 18;
		if (isGift) {
			adultAge = 19;
		}

		if (age.length() == 0) {
			return false;
		}

		if (age.equals("No Data")) {
			return false;
		}

		try {
			retVal = (Integer.parseInt(age) >= adultAge) ? true : false;
		} catch (Exception e) {
			String msg = "Exception : " + e;
			Logger.tw();
		}

		return retVal;
	}

	/**
	 * Sends the package name under the "package" extra with a custom action, to be picked up by
	 * any receiver registered for that action. Nothing here waits for or checks a reply.
	 */
	public static void sendPackageShortcutBroadcast(Context context, String packageName) {
		Bundle localBundle = new Bundle();
		localBundle.putString("package", packageName); // package name
		Intent localIntent = new Intent(
				"com.almero.app.apkmanager.action.SHORTCUT_GETPACKAGE"); // custom action name
		localIntent.putExtras(localBundle);
		context.sendBroadcast(localIntent);
	}

	/**
	 * Scans the installed authenticator types for one fixed type string. This shows that such an
	 * authenticator is registered, not that an account of that type exists.
	 */
	public static boolean hasFacebookAccount() {
		AccountManager accMgr = AccountManager.get(AppsPlayApplication.getContext());
		AuthenticatorDescription[] description = accMgr.getAuthenticatorTypes();

		if (description.length > 0) {
			for (int i = 0; i < description.length; i++) {
				String type = description[i].type;
				if (type.equals("com.almero.sns.socialplus.facebook")) {
					return true;
				}
			}
			return false;
		}

		return false;
	}

    /**
     * Escapes every character that is not a digit or a cased letter, including spaces, '-', '.'
     * and '/'. Characters below 256 become % plus lowercase hex, zero-padded below 0x10. Higher
     * characters become %u plus their hex code. Example: "a b" gives "a%20b", and '\n' gives
     * "%0a". Accented Latin letters are cased and pass through unchanged, while caseless Hangul
     * syllables are escaped, so U+AC00 gives "%uac00".
     */
    public static String urlEncode(String urlString) {
        StringBuffer encodeBuf = new StringBuffer();
        // Six characters per input character covers the longest escape, %u followed by four hex
        // digits.
        encodeBuf.ensureCapacity(urlString.length() * 6);
        char c;
        for (int i = 0; i < urlString.length(); i++) {
            c = urlString.charAt(i);

            if (!( Character.isDigit(c) || Character.isLowerCase(c) || Character.isUpperCase(c) )) {
                if (c < 256) {
                    encodeBuf.append("%");
                    if (c < 0x10)
                        encodeBuf.append("0");
                    encodeBuf.append(Integer.toString(c, 16));
                } else {
                    encodeBuf.append("%u");
                    encodeBuf.append(Integer.toString(c, 16));
                }
            } else {
                encodeBuf.append(c);
            }
        }
        return encodeBuf.toString();
    }

	/**
	 * Runs a case-insensitive prefix test against the link forms that openUrl rewrites or opens
	 * directly. Uppercasing with Locale.ROOT keeps the comparison independent of the device
	 * locale. A null URL gives false.
	 */
	public static boolean isAppsPlayLink(final String urlStr) {
		boolean ret = false;
		if (urlStr != null) {
			if (urlStr.toUpperCase(Locale.ROOT).startsWith("HTTP://SHOPLINK-MOBILE.EXAMPLE/APPS/APPS_FORWARDING.JSP?")
					|| urlStr.toUpperCase(Locale.ROOT).startsWith("APPSPLAYLINK://DETAIL?")
					|| urlStr.toUpperCase(Locale.ROOT).startsWith("APPSPLAYLINK://SELLER?")
					|| urlStr.toUpperCase(Locale.ROOT).startsWith("DETAIL://") || urlStr.toUpperCase(Locale.ROOT).startsWith("BRAND://")) {
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * Normalizes known link forms into the lowercase appsplaylink detail?cid= or seller?mno= form,
	 * then dispatches. Any URL in the appsplaylink scheme goes out as an ACTION_VIEW intent.
	 * Anything else opens in EventWebActivity at stack depth 13, including a forwarding URL whose
	 * cmd is missing or unrecognized. A null URL does nothing.
	 */
	public static void openUrl(Context context, final String openUrl) {
		String newUrl = openUrl;

		if (newUrl != null) {
			String firstMsg = "dev - URL 1 : " + newUrl;
			Logger.f();

			// convert forwarding, DETAIL:// and BRAND:// urls to the apps-play-link format
			if (newUrl.toUpperCase(Locale.ROOT).startsWith("HTTP://SHOPLINK-MOBILE.EXAMPLE/APPS/APPS_FORWARDING.JSP?")) {
				// The forwarding prefix already ends in '?', so everything after it is the query
				// string passed to RedirectActivity.parseQuery.
				int questionCharIndex = "HTTP://SHOPLINK-MOBILE.EXAMPLE/APPS/APPS_FORWARDING.JSP?".length();
				Map parameters = RedirectActivity.parseQuery(newUrl
						.substring(questionCharIndex));
				if (parameters.get("cmd") != null) {
					String cmdStr = (String) parameters.get("cmd");
					if (cmdStr != null) {
						if (cmdStr.equalsIgnoreCase("DETAIL")) {
							// Only the scheme prefix is lowercased. The cid value is appended as
							// parsed, and a missing cid becomes the text "null".
							newUrl = "APPSPLAYLINK://DETAIL?".toLowerCase(Locale.ROOT) + "cid="
									+ (String) parameters.get("cid");
						} else if (cmdStr.equalsIgnoreCase("SELLER")) {
							newUrl = "APPSPLAYLINK://SELLER?".toLowerCase(Locale.ROOT) + "mno="
									+ (String) parameters.get("mno");
						}
					}
				}
			} else if (newUrl.toUpperCase(Locale.ROOT).startsWith("DETAIL://")) {
				final String detailKey = "DETAIL://";
				
				int questionCharIndex = detailKey.length();
				String tempStr = newUrl.substring(questionCharIndex);
				StringTokenizer t = new StringTokenizer(tempStr, ":");
				
				String keyStr;
				if(t.hasMoreTokens()){
					keyStr = t.nextToken();
				}else{
					keyStr = null;
				}
				
				String valueStr;
				if(t.hasMoreTokens()){
					valueStr = t.nextToken();
				}else{
					valueStr = null;
				}
				
				if(keyStr != null){
					if (keyStr.equalsIgnoreCase("cid")) {
						newUrl = "APPSPLAYLINK://DETAIL?".toLowerCase(Locale.ROOT) + "cid=" + valueStr;
					}
				}
				
			} else if (newUrl.toUpperCase(Locale.ROOT).startsWith("BRAND://")) {
				// Same handling as the DETAIL form, but the key must be mno, and the URL becomes a
				// seller link.
				final String brandKey = "BRAND://";
				
				int questionCharIndex = brandKey.length();
				String tempStr = newUrl.substring(questionCharIndex);
				StringTokenizer t = new StringTokenizer(tempStr, ":");
				
				String keyStr;
				if(t.hasMoreTokens()){
					keyStr = t.nextToken();
				}else{
					keyStr = null;
				}
				
				String valueStr;
				if(t.hasMoreTokens()){
					valueStr = t.nextToken();
				}else{
					valueStr = null;
				}
				
				if(keyStr != null){
					if (keyStr.equalsIgnoreCase("mno")) {
						newUrl = "APPSPLAYLINK://SELLER?".toLowerCase(Locale.ROOT) + "mno=" + valueStr;
					}
				}
			}

			String secondMsg = "dev - URL 2 : " + newUrl;
			Logger.f();
			// The test is case-insensitive, so links already in the scheme and links rewritten
			// above both take the intent path. The system resolves the target of that ACTION_VIEW
			// intent from the URI.
			if (newUrl.toUpperCase(Locale.ROOT).startsWith("APPSPLAYLINK://")) {
				Intent openIntent = new Intent(Intent.ACTION_VIEW);
				openIntent.setData(Uri.parse(newUrl));
				context.startActivity(openIntent);
			} else {
				Intent openIntent = new Intent(context, EventWebActivity.class);
				openIntent.putExtra("EVENT_WEBVIEW_URL", newUrl);
				ActivityStackManager.getInstance().startActivityAtDepth(context, openIntent, 13);
			}
		}
	}

	/**
	 * Returns the TelephonyManager call state constant from the cached manager.
	 */
	public static int getCallState() {
		return getTelephonyManager().getCallState();
	}
	
	/**
	 * Compares classPath with the class name of the top activity in the most recent running task.
	 * A SecurityException or an empty task list yields false.
	 */
	public static boolean isTopActivity(Context context, String classPath) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService( Context.ACTIVITY_SERVICE );
		boolean isTop = false;
		try {
			isTop = classPath.equals(activityManager.getRunningTasks(1)
					.get(0).topActivity.getClassName());
		} catch (SecurityException e) {

		} catch (IndexOutOfBoundsException e) {

		}
		
		return isTop;
	}
	
	/**
	 * Types 1 to 5 and 8 map to fixed category ids and go through openCategory. Types 6 and 7 open
	 * the upload screen. Any other type has no id and returns false at once. If openCategory finds
	 * no match, the server's category-check page opens in EventWebActivity instead, after clearing
	 * the whole activity stack when isFinish is true. Every path except an unmapped type returns
	 * true.
	 */
	public static boolean openDesignHomeCategory(Context context, int type, ArrayList items, boolean isFinish, ContentItem2 item) {
		// initialize url by categoryID
		String newUrl = "";
		String categoryID = "";
			
		boolean isProgress = false;
		boolean result = true;
		switch(type) {
		case 1:
			categoryID = "50000000";
			break;
		case 2:
			categoryID = "30000000";
			break;
		case 3:
			categoryID = "60000000";
			break;
		case 4:
			categoryID = "72000000";
			break;
		case 5:
			categoryID = "74000000";
			break;
		case 8:
			categoryID = "80000000";
			break;
		default:
			break;
		}
		
		// The upload-showing check below is reached only for types 6 and 7, because every other
		// type takes this first branch.
		if(type != 6 && type != 7) {
			if (TextUtils.isEmpty(categoryID))
				return false;
			
			// check if this is an internal category
			isProgress = openCategory(context, categoryID, null);
		} else if(DesignHomeLauncher.isDesignhomeUploadShowing((Activity) null)) {
			// When the upload screen is already showing, a toast is shown and the activity
			// returned by popActivity is finished, and no new screen opens.
			Toast.makeText(context, R.string.designhome_upload_duple, Toast.LENGTH_LONG).show();
			ActivityStackManager.getInstance().popActivity().activity.finish();
			isProgress = true;
		} else if(type == 6 || type == 7) {
			// Upload activity
			if(items != null && !items.isEmpty()) {
				Intent openIntent = new Intent(context, DesignhomeUploadActivity.class);
				
				openIntent.putExtra("EX_LIST", items);
				ActivityStackManager.getInstance().startActivityAtDepth(context, openIntent, 12);
				isProgress = true;
			} else {
				Intent openIntent = new Intent(context, DesignhomeUploadActivity.class);
				
				Bundle bundle = new Bundle();
                bundle.putSerializable("object", item);
                openIntent.putExtra("LIST_DATA", bundle);

                ActivityStackManager.getInstance().startActivityForResultAtDepth(context, openIntent, 12, 0);
				isProgress = true;
			}
		}
			
		if(!isProgress) {
			if(isFinish)
				ActivityStackManager.getInstance().finishAllActivities();
			
			// Build.MODEL is appended as is, without URL encoding.
			newUrl = ServerConfig.categoryCheckUrl + "nid="
					+ categoryID + "&device_model="
					+ Build.MODEL;		
			
			// request to open the url built above
			Intent openIntent = new Intent(context, EventWebActivity.class);
			openIntent.putExtra("EVENT_WEBVIEW_URL", newUrl);
			ActivityStackManager.getInstance().startActivityAtDepth(context, openIntent, 13);
		} else {
			result = isProgress;
		}
		
		return result;
	}
	
	/**
	 * Looks the id up in AppConfig.CategoryList and starts a screen at stack depth 2 according to
	 * the id. 71000000 and 73000000 open the sub-channel screen with a URL; 71000000 uses
	 * categoryUrl when it is given and a fixed URL otherwise. 80000000 opens its own result
	 * screen. Enabled categories open CategoryResultActivity, and the rest open
	 * CategorySubActivity. Returns whether any entry matched. The loop keeps going after a match,
	 * so each duplicate id in the list starts one more screen.
	 */
	public static boolean openCategory(Context context, String categoryID, String categoryUrl) {
		boolean isFound = false;
		for(int i=0; i<getCategoryCount(); i++){
			if(((CategoryItem) AppConfig.CategoryList.get(i)).getCategoryId().equals(categoryID)){
				if(categoryID.equals("71000000")){
					Intent goCSC = new Intent(context, CategorySubChannelActivity.class);
					goCSC.putExtra("CATEGORY_TITLE", context.getResources().getString(((CategoryItem) AppConfig.CategoryList.get(i)).getNameRes()));
					goCSC.putExtra("CATEGORY_NID", categoryID);
					
					if(categoryUrl != null){
						goCSC.putExtra("CATEGORY_URL", categoryUrl);
					}else{
						goCSC.putExtra("CATEGORY_URL", "http://www.channel.example/mobile/main.html");
					}
					ActivityStackManager.getInstance().startActivityAtDepth(context, goCSC, 2);
				}else if(categoryID.equals("73000000")){
					Intent goCSC = new Intent(context, CategorySubChannelActivity.class);
					goCSC.putExtra("CATEGORY_TITLE", context.getResources().getString(((CategoryItem) AppConfig.CategoryList.get(i)).getNameRes()));
					goCSC.putExtra("CATEGORY_NID", categoryID);
					goCSC.putExtra("CATEGORY_URL", "http://m.shop.example/main/main.do?partnership=PARTNER_ID");
					ActivityStackManager.getInstance().startActivityAtDepth(context, goCSC, 2);
				}else if(categoryID.equals("80000000")){
					Intent goRes = new Intent(context, CategoryVegaAppResultActivity.class);
					goRes.putExtra("SUBCATEGORY_TITLE", context.getResources().getString(((CategoryItem) AppConfig.CategoryList.get(i)).getNameRes()));
					
					// Inside this branch the id is always 80000000, so the prefixed title always
					// replaces the plain one set just above.
					if(((CategoryItem) AppConfig.CategoryList.get(i)).getCategoryId().equals("70000000") ||
						((CategoryItem) AppConfig.CategoryList.get(i)).getCategoryId().equals("80000000"))
						goRes.putExtra("SUBCATEGORY_TITLE", "VEGA " + context.getResources().getString(((CategoryItem) AppConfig.CategoryList.get(i)).getNameRes()));
					
					goRes.putExtra("CATEGORY_NID", ((CategoryItem) AppConfig.CategoryList.get(i)).getCategoryId());
					goRes.putExtra("CATEGORYRESULT_TITLE", "");
					goRes.putExtra("SUBCATEGORY_NID", ((CategoryItem) AppConfig.CategoryList.get(i)).getCategoryId());
					ActivityStackManager.getInstance().startActivityAtDepth(context, goRes, 2);
				}
				else if (((CategoryItem) AppConfig.CategoryList.get(i)).getMode() == CategoryItem.MODE_ENABLED) {
					Intent goRes = new Intent(context, CategoryResultActivity.class);
					goRes.putExtra("SUBCATEGORY_TITLE", context.getResources().getString(((CategoryItem) AppConfig.CategoryList.get(i)).getNameRes()));
					
					// Only 70000000 can match here, because 80000000 is handled in the branch
					// above; its title gets the same prefix.
					if(((CategoryItem) AppConfig.CategoryList.get(i)).getCategoryId().equals("70000000") ||
						((CategoryItem) AppConfig.CategoryList.get(i)).getCategoryId().equals("80000000"))
						goRes.putExtra("SUBCATEGORY_TITLE", "VEGA " + context.getResources().getString(((CategoryItem) AppConfig.CategoryList.get(i)).getNameRes()));
					
					goRes.putExtra("CATEGORY_NID", ((CategoryItem) AppConfig.CategoryList.get(i)).getCategoryId());
					goRes.putExtra("CATEGORYRESULT_TITLE", "");
					goRes.putExtra("SUBCATEGORY_NID", ((CategoryItem) AppConfig.CategoryList.get(i)).getCategoryId());
					ActivityStackManager.getInstance().startActivityAtDepth(context, goRes, 2);
				} else {
					Intent goCS = new Intent(context, CategorySubActivity.class);
					goCS.putExtra("CATEGORY_TITLE", context.getResources().getString(((CategoryItem) AppConfig.CategoryList.get(i)).getNameRes()));
					goCS.putExtra("CATEGORY_NID", ((CategoryItem) AppConfig.CategoryList.get(i)).getCategoryId());
					ActivityStackManager.getInstance().startActivityAtDepth(context, goCS, 2);
				}
			
				isFound = true;
			}
		}

		return isFound;
	}
	
	public static String getPackageLabel(Context context, String pkgName) {
		// Which package counts as the account package depends on PhoneModel.isNewPhone. Only three
		// packages get a label: the push package, the account package and this app's own package;
		// any other package returns null.
		String accountPackage = PhoneModel.isNewPhone ? "com.almero.app.serviceid" : "com.almero.app.skyaccount";
		String retName = null;
		if(pkgName.equals("com.almero.app.c2dm")) {
			retName = "Vega Push";
		} else if(pkgName.equals(accountPackage)) {
			retName = "Vega ID";
		} else if(context.getPackageName().equals(pkgName)) {
			retName = "AppsPlay";
		}
		return retName;
	}

	public static int getCategoryCount() {
		
		// Returns 0 for a null list, which lets the loops in the other category helpers run zero
		// times instead of dereferencing null.
		if(AppConfig.CategoryList != null)
			return AppConfig.CategoryList.size();
		
		return 0;
	}

	/**
	 * Counts the categories that are not fixed, and returns 0 when the list is null.
	 */
	public static int getHiddenCategoryCount() {
		
		int n = 0;
		if(AppConfig.CategoryList != null) {
			ArrayList<CategoryItem> list = AppConfig.CategoryList;
			for(CategoryItem item : list) {
				if(!item.isFixed())
					n++;
			}
		}
		
		return n;
	}
	
	/**
	 * Returns the first entry with a matching id, or null when none matches or the list is null.
	 */
	public static CategoryItem findCategory(String categoryID) {
		for(int i=0; i<getCategoryCount(); i++){
			if(((CategoryItem) AppConfig.CategoryList.get(i)).getCategoryId().equals(categoryID)){
				return (CategoryItem) AppConfig.CategoryList.get(i); 
			}
		}
		return null;
	}

	/**
	 * Six ids are always visible. Three more are gated by DesignHomeLauncher feature flags 0, 1
	 * and 2, 70000000 by isBdCatalog, and 80000000 by PhoneModel.isHighLevel. A null id throws
	 * NullPointerException from the first equals call.
	 */
	public static boolean isCategoryVisible(String categoryID) {
		
		return (
				categoryID.equals("10000000") ||
				categoryID.equals("30000000") ||
				categoryID.equals("40000000") ||
				categoryID.equals("50000000") ||
				categoryID.equals("71000000") ||
				categoryID.equals("73000000") ||
				(categoryID.equals("60000000") && DesignHomeLauncher.isFeatureEnabled(0)) ||
				(categoryID.equals("72000000") && DesignHomeLauncher.isFeatureEnabled(1)) ||
				(categoryID.equals("74000000") && DesignHomeLauncher.isFeatureEnabled(2)) ||
				(categoryID.equals("70000000") && isBdCatalog()) ||
				(PhoneModel.isHighLevel() && categoryID.equals("80000000"))
		);
		
	}

	/**
	 * Returns the first bracketed run made only of digits, or "" when there is none. The text is
	 * split on '[' and each piece is read up to its first ']'. Example: "abc[x1][42]" splits into
	 * "abc", "x1]" and "42]". "abc" has no ']', "x1" contains a letter, so "42" is returned.
	 * endIdx > 0 skips empty brackets.
	 */
	public static String extractFirstBracketNumber(String orign){
		String demo = "";
		String[] params = orign.split("\\[");
		
		for (int i = 0; i < params.length; i++) {
			String param = params[i];
			if (param.isEmpty())
				continue;

			int endIdx = param.indexOf("]");
			if (endIdx > 0) {
				String tmp = param.substring(0, endIdx);
				
				int digitCount = 0;
				for (int j = 0; j < tmp.length(); j++){
					if (Character.isDigit(tmp.charAt(j)) == false)
						break;
					digitCount++;
				}
				
				if (digitCount == tmp.length()){
					return tmp;
				}
			}
		}
		return demo;
	}

	/**
	 * Gives the same result as extractFirstBracketNumber: the count stops at the first non-digit,
	 * and a match needs the whole bracket content to be digits. Character.isDigit also accepts
	 * digits outside ASCII.
	 */
	public static String extractBracketNumber(String orign){
		String demo = "";
		String[] params = orign.split("\\[");		
		for (int i = 0; i < params.length; i++) {
			String param = params[i];
			if (param.isEmpty())
				continue;
	
			int endIdx = param.indexOf("]");
			if (endIdx > 0) {
				String tmp = param.substring(0, endIdx);
				int len = 0;
				for (int j = 0; j < tmp.length(); j++) {
					if (Character.isDigit(tmp.charAt(j)) == true)
						len++;
					else
						break;
				}
				if (len == tmp.length()) 
					return tmp;
			}
		}
		return demo;
	}
	
	/**
	 * True only when the member type code is exactly "BD"; null or empty gives false.
	 */
	public static boolean isBdCatalog() {
		MemberPrefs prefs = MemberPrefs.getInstance();
        String isCatalogID = prefs.getTypeCd();
		
		String msg = "isCatalogID: " + isCatalogID;
		Logger.tm();
		if(TextUtils.isEmpty(isCatalogID) || !isCatalogID.equals("BD"))
			return false;
		else
			return true;
	}
	
	/**
	 * Matches on the first two characters of the category id, so any id starting with "70" counts.
	 * An id shorter than two characters throws StringIndexOutOfBoundsException from substring.
	 */
	public static boolean isGroup70Item(ContentItem item) {
		boolean result = false;
		if(item != null) {
			String itemCategoryId = item.getCategoryId();
			if(!TextUtils.isEmpty(itemCategoryId)) {
				String group = itemCategoryId.substring(0, 2);
				String group70 = "70000000".substring(0, 2);
				if(group.equals(group70)) 
					result = true;
			}
		}
		
		return result;
			
    }
	/**
	 * A null item gives false. Otherwise the item's category id goes through isGroup80Id.
	 */
	public static boolean isGroup80Item(ContentItem item) {
		if(item != null) {
			String itemCategoryId = item.getCategoryId();
			return isGroup80Id(itemCategoryId);
		}
		return false;
	}
	
	/**
	 * True for any id whose first two characters are "80". An empty or null id gives false, and a
	 * one-character id throws from substring.
	 */
	public static boolean isGroup80Id(String categoryId) {
		if(!TextUtils.isEmpty(categoryId)) {
			String group = categoryId.substring(0, 2);
			String group80 = "80000000".substring(0, 2);
			if(group.equals(group80)) 
				return true;
		}
		return false;
	}

    /**
     * Uses the text-only clipboard API from android.text and does nothing if the service lookup
     * returns null.
     */
    public static void copyToClipboard(String text) {
        ClipboardManager cb = (ClipboardManager) AppsPlayApplication.getContext().getSystemService(
                Context.CLIPBOARD_SERVICE);
        if (cb != null) {
            cb.setText(text);
            String msg = "Copy to clipboard: [" + text + "]";
            Logger.tm();
        }
    }
 	
	/**
	 * Returns the position of the first entry with this id in AppConfig.CategoryList, or -1 when
	 * the id is absent or the list is null.
	 */
	public static int indexOfCategory(String categoryID) {
		for(int i=0; i<getCategoryCount(); i++){
			if(((CategoryItem) AppConfig.CategoryList.get(i)).getCategoryId().equals(categoryID)){
				return i;
			}
		}
		return -1;
	}
}
